package com.torvivio.doodle;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torvivio.doodle.comman.Resource;

/**
 * Applies loading-view and progress-spinner changes on the thread it was created on, so the render
 * thread can request them by message code.
 */
public class GameThreadHandler extends Handler {

	public static final int REMOVE_LOADING_VIEW = 1;
	public static final int SHOW_PROGRESS = 2;
	public static final int HIDE_PROGRESS = 3;
	public static final int UPDATE_PROGRESS = 4;
	
	private MainActivity activity;
	/**
	 * Created once and reused, so show and dismiss toggle the same spinner dialog.
	 */
	ProgressDialog progressDialog;

	public GameThreadHandler(MainActivity activity) {
		this.activity = activity;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("loading..");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case REMOVE_LOADING_VIEW:
			activity.loadingLayout.setVisibility(View.GONE);
			break;
		case SHOW_PROGRESS:
			progressDialog.show();
			break;
		case HIDE_PROGRESS:
			progressDialog.dismiss();
			break;
		case UPDATE_PROGRESS:
			// Progress is read when the message runs, not when it was sent.
			activity.loadingView.update(Resource.manager.getProgress());
			break;
		}
	}

}
