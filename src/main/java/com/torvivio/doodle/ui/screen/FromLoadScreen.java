/*
 * Screen base that holds a fromLoad flag, set from outside, for subclasses.
 */
package com.torvivio.doodle.ui.screen;

import com.badlogic.gdx.Screen;

public abstract  class FromLoadScreen implements Screen {

	protected boolean fromLoad;
	
	public void setFromLoad(boolean fromLoad) {
		this.fromLoad = fromLoad;
	}
	
	

}
