// Stand-in for the phone's media player (a Robolectric shadow): Robolectric's own, except that a
// track that starts drops the playback events still pending for it. At its end a looping track
// starts again and Robolectric schedules its next end twice, so without this their number would
// double with each loop until the main thread did nothing else.
package com.torvivio.doodle.device;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

@Implements(MediaPlayer.class)
public class ShadowLoopingMediaPlayer extends ShadowMediaPlayer {
	@Override
	public void doStart() {
		// This drops all pending playback events, not only the repeated end.
		getHandler().removeMessages(MEDIA_EVENT);
		super.doStart();
	}
}
