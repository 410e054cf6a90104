/*
 * Holds the five how-to-play pages and moves them all together. Pages call translate while dragged
 * and decidePage on release, which may switch the current page and sets a starting snap speed; act
 * then eases the current page back to x = 0 while nothing is pressed. init must run first, as it
 * sets the current page.
 */
package com.torvivio.doodle.ui.window.howtoplay;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.torvivio.doodle.comman.Comman;

import java.util.ArrayList;
import java.util.List;

public class FlingPanel extends Group{
	private List<FlingPage> pages = new ArrayList<FlingPage>();
	private FlingPage recentPage;
	private boolean autoFlip = false;
	private float speed = 2.0f;
	private FlingPageTip tip;
	
	public FlingPanel() {
		super();
		pages.add(new FlingPage(this, 0));
		pages.add(new FlingPage(this, 1));
		pages.add(new FlingPage(this, 2));
		pages.add(new FlingPage(this, 3));
		pages.add(new FlingPage(this, 4));
		
		tip = new FlingPageTip(this);
		
		setPosition(60, 340);
		setSize(360, 300);
	}
	
	public void init(){
		for(FlingPage fp : pages){
			fp.init();
			addActor(fp);
		}
		tip.init();
		recentPage = pages.get(0);
	}
	
	/**
	 * Moves every page by deltaX and fades each by its distance from rest: full alpha within 10
	 * px, then 1 - (|x| - 10)/360, so x = 190 gives 0.5.
	 */
	public void translate(float deltaX){
		for(int i=0; i<pages.size(); i++){
			pages.get(i).translate(deltaX, 0);
			if(Math.abs(pages.get(i).getX()) < 10){
				pages.get(i).getColor().a = 1;
			}
			else
				pages.get(i).getColor().a = 1 - (Math.abs(pages.get(i).getX())-10) / 360;
		}
	}
	
	public void act(float delta) {
		super.act(delta);
		actPages(delta);
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		// Clips so neighbouring pages only show inside the panel bounds; the dot sits below them.
		clipBegin();
		super.draw(batch, parentAlpha);
		clipEnd();
		tip.draw(batch, parentAlpha);
	}

	/**
	 * Snap speed is scaled by delta / Comman.RATE and decays by 0.4 per such unit down to 2; any
	 * overshoot past 0 is taken back so the page lands exactly at rest.
	 */
	private void actPages(float delta) {
		autoFlip = true;
		for(int i=0; i<pages.size(); i++){
			if(pages.get(i).isPressed()){
				autoFlip = false;
				break;
			}
		}
		
		if(autoFlip){
			if(recentPage.getX() > 0){
				translate(- speed * delta / Comman.RATE);
				speed -= 0.4f * delta / Comman.RATE;
				if(speed < 2f)
					speed = 2f;
				if(recentPage.getX() < 0)
					translate(- recentPage.getX());
			}
			else if(recentPage.getX() < 0){
				translate(speed * delta / Comman.RATE);
				speed -= 0.4f * delta / Comman.RATE;
				if(speed < 2f)
					speed = 2f;
				if(recentPage.getX() > 0)
					translate(- recentPage.getX());
			}
		}
	}
	
	/**
	 * Dragged over 60 px left (x + 240 < 180) advances, over 60 px right goes back; speed then
	 * follows the new page's distance, e.g. 225/480 × 30 ≈ 14, and is at least 12.
	 */
	public void decidePage(){
		if(recentPage.getX() + 240 < 180){
			if(recentPage.getPageNo() < pages.size() - 1){
				recentPage = pages.get(recentPage.getPageNo() + 1);
				speed = recentPage.getX() / 480 * 30;
			}
			else{
				speed = recentPage.getX() / -480 * 30;
			}
		}
		else if(recentPage.getX() > 60){
			if(recentPage.getPageNo() > 0){
				recentPage = pages.get(recentPage.getPageNo() - 1);
				speed = recentPage.getX() / -480 * 30;
			}
			else{
				speed = recentPage.getX() / 480 * 30;
			}
		}
		speed = Math.max(12, speed);
	}

	public List<FlingPage> getPages() {
		return pages;
	}

	public FlingPage getRecentPage() {
		return recentPage;
	}
}
