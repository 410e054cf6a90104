/*
 * Each page of the swipeable how-to-play carousel is a 325-wide group, placed side by side at
 * pageNo times its width. A capture listener records whether the primary pointer is down and
 * passes its drags on as panel-wide translations, with resistance past the first and last pages.
 * On release it hands back to the panel to pick the page to settle on.
 */
package com.torvivio.doodle.ui.window.howtoplay;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.torvivio.doodle.comman.Resource;

public class FlingPage extends Group{
	private ActorGestureListener flickScrollListener;
	/**
	 * Set on the first pan of a touch so focus is cancelled only once per gesture; touchUp clears
	 * it again.
	 */
	private boolean cancelFocus = false;
	/**
	 * The panel polls this each frame and does not auto-scroll while any page is pressed.
	 */
	private boolean pressed = false;
	private PageListener listener;
	private int pageNo;
	private FlingPanel panel;
	private Image content;

	public FlingPage(FlingPanel panel, int pageNo) {
		super();
		this.panel = panel;
		this.pageNo = pageNo;
		setSize(325, 300);
		setPosition(pageNo * getWidth(), 0);
		setTransform(false);
		flickScrollListener = new ActorGestureListener(){
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				if(!cancelFocus){
					// Asks the stage to cancel touch focus held elsewhere, keeping the page
					// listener, so children stop tracking a touch that has become a swipe.
					getStage().cancelTouchFocus(listener, FlingPage.this);
					cancelFocus = true;
				}
			}
		};
		listener = new PageListener();
		addListener(flickScrollListener);
		addCaptureListener(listener);
	}
	
	/**
	 * Run each time the window is shown: restores full alpha and the home position, and replaces
	 * the image with region "t" plus pageNo+1, inset 20 px and vertically centred.
	 */
	public void init(){
		getColor().a = 1;
		setPosition(pageNo * getWidth(), 0);
		if(content != null)
			content.remove();
		content = new Image(Resource.getHowtoplayRegion("t" + (pageNo + 1)));
		content.setPosition(20f, (getHeight() - content.getHeight()) / 2);
		addActor(content);
	}
	
	public int getPageNo(){
		return pageNo;
	}
	
	public boolean isPressed(){
		return pressed;
	}
	
	class PageListener extends ActorGestureListener{
		public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if(event.getPointer() == 0){
				pressed = true;
			}
		}
		
		public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
			if(event.getPointer() == 0){
				// Rubber-band past 20 px beyond an end: the drag is scaled by 1 - |x|/240, so at x
				// = 120 a 10 px drag moves 5 px, and at 240 it stops.
				if(pageNo == 0 && getX() > 20 && deltaX > 0){
					float per = 1 - getX() / 240;
					panel.translate(per * deltaX);
				}
				else if(pageNo == panel.getPages().size() - 1 && getX() < -20 && deltaX < 0){
					float per = 1 - getX() / -240;
					panel.translate(per * deltaX);
				}
				else{
					panel.translate(0.9f * deltaX);
				}
			}
		}
		
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if(event.getPointer() == 0){
				panel.decidePage();
				cancelFocus = false;
				pressed = false;
			}
		}
	}
}
