/*
 * Base for modal, fixed 480x661, unmovable popup windows with an empty title and a shared default
 * font; each subclass supplies its own enter and quit.
 */
package com.torvivio.doodle.ui.window;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.torvivio.doodle.CandyGame;

public abstract class AbstractWindow extends Window{
	protected CandyGame game;

	public AbstractWindow(CandyGame game) {
		super("",new WindowStyle(font,Color.BLACK,null));
		this.game=game;
		this.setTransform(false);
		this.setModal(true);
		this.setMovable(false);
		this.setKeepWithinStage(false);
		this.setClip(false);
		this.setSize(480,661);
	}

	/**
	 * Maps vertical position to a dim level from 0.4 upward: centered gives 0.4, while at y=800
	 * with height 661 percent is 0.913 and the result about 0.95.
	 */
	public float calculateWindowPercent(){
		float percent=(this.getY()-(800-this.getHeight())/2)/800;
		return 1-(1-percent)*0.6f;
	}


	public abstract void enter();

	public abstract void quit();

	public void init(){};

	public static final BitmapFont font=new BitmapFont();

	public CandyGame getGame() {
		return game;
	}
}
