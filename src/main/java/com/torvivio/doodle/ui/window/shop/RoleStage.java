/*
 * A clipped carousel that keeps four role images in a list whose index is the slot. Slot 0 sits
 * left at (-30,30) scaled 0.75, slot 1 is the active centre at (95,0) at full size, slot 2 sits
 * right at (250,30), and slot 3 is hidden outside the clip. priv and next rotate the list one step
 * and animate every image to its new slot over 0.35 s. show rotates without animation and snaps
 * the positions. The inAction flag blocks another rotation until the reset action on slot 0 fires,
 * and init must run before draw.
 */
package com.torvivio.doodle.ui.window.shop;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.ui.screen.role.Role;
import com.torvivio.doodle.ui.window.ShopWindow;

import java.util.ArrayList;
import java.util.List;

public class RoleStage extends WidgetGroup {
	private RoleImage boy;
	private RoleImage girl;
	private RoleImage cat;
	private RoleImage dog;
	private List<RoleImage> imgs=new ArrayList<RoleImage>();
	private ShopWindow shopWindow;
	private TextureRegion bg;
	private boolean inAction;
	public RoleStage(ShopWindow shopWindow){
		this.shopWindow=shopWindow;
		this.setTouchable(Touchable.disabled);
		this.setBounds(40, 275, 359, 239);
		girl=new RoleImage(this,Role.girl);
		boy=new RoleImage(this,Role.boy);
		cat=new RoleImage(this,Role.cat);
		dog=new RoleImage(this,Role.dog);
		// The starting order is boy, girl, cat, dog, so girl begins in the centre.
		imgs.add(boy);
		imgs.add(girl);
		imgs.add(cat);
		imgs.add(dog);
		
		imgs.get(0).setPosition(-30,30);
		imgs.get(0).setScale(0.75f);
		imgs.get(0).setActive(false);
		this.addActor(imgs.get(0));
		imgs.get(1).setPosition(95,0);
		imgs.get(1).setScale(1);
		imgs.get(1).setActive(true);
		this.addActor(imgs.get(1));
		imgs.get(2).setPosition(250,30);
		imgs.get(2).setScale(0.75f);
		imgs.get(2).setActive(false);
		this.addActor(imgs.get(2));
		imgs.get(3).setPosition(400,30);
		imgs.get(3).setScale(0.75f);
		imgs.get(3).setActive(false);
		this.addActor(imgs.get(3));
		
		
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(bg, this.getX(),this.getY());
		// The background is flushed before the scissor clip starts, so it is drawn unclipped.
		batch.flush();

		// The 4-pixel inset on each side keeps the off-stage images at x 400 and -180 out of view.
		clipBegin(this.getX()+4,this.getY(), this.getWidth()-8, this.getHeight());
		super.draw(batch, parentAlpha);
		clipEnd();
	}
	public void init(){
		girl.init(Resource.getShopRegion("girl"));
		boy.init(Resource.getShopRegion("boy"));
		cat.init(Resource.getShopRegion("wiich"));
		dog.init(Resource.getShopRegion("oldman"));
		bg=Resource.getShopRegion("cbg");
	}
	/**
	 * This runs on slot 0 after its 0.35 s move, so a new rotation is accepted only once every
	 * move has ended.
	 */
	class ResetInAction implements Runnable{

		@Override
		public void run() {
			inAction=false;
		}
		
	}
	public void priv(){
		if(!inAction){
			inAction=true;
			// Every image shifts one slot left: boy, girl, cat, dog becomes girl, cat, dog, boy,
			// with cat in the centre. The hidden image starts at x 400 so it slides in from the
			// right.
			RoleImage temp=imgs.get(3);
			temp.setPosition(400,30);
			imgs.set(3,imgs.get(0));
			imgs.set(0,imgs.get(1));
			imgs.set(1,imgs.get(2));
			imgs.set(2,temp);
			
			
			imgs.get(0).addAction(Actions.parallel(Actions.moveTo(-30,30,0.35f),Actions.scaleTo(0.75f,0.75f,0.35f),Actions.delay(0.35f,Actions.run(new ResetInAction()))));
			imgs.get(0).setActive(false);
			imgs.get(1).addAction(Actions.parallel(Actions.moveTo(95,0,0.35f),Actions.scaleTo(1f,1f,0.35f)));
			imgs.get(1).setActive(true);
			imgs.get(2).addAction(Actions.parallel(Actions.moveTo(250,30,0.35f),Actions.scaleTo(0.75f,0.75f,0.35f)));
			imgs.get(2).setActive(false);
			// The old left image moves out to x -180, beyond the clip.
			imgs.get(3).addAction(Actions.parallel(Actions.moveTo(-180,30,0.35f),Actions.scaleTo(0.75f,0.75f,0.35f)));
		}
	}
	public void show(Role r){
		// The list rotates right until r is in the centre, taking at most three steps for any of
		// the four held roles.
		while(imgs.get(1).getRole()!=r){
			RoleImage temp=imgs.get(3);
			imgs.set(3,imgs.get(2));
			imgs.set(2,imgs.get(1));
			imgs.set(1,imgs.get(0));
			imgs.set(0,temp);
		}
		
		imgs.get(0).setPosition(-30,30);
		imgs.get(0).setScale(0.75f);
		imgs.get(0).setActive(false);
		imgs.get(1).setPosition(95,0);
		imgs.get(1).setScale(1);
		imgs.get(1).setActive(true);
		imgs.get(2).setPosition(250,30);
		imgs.get(2).setScale(0.75f);
		imgs.get(2).setActive(false);
		imgs.get(3).setPosition(400,30);
		imgs.get(3).setScale(0.75f);
		imgs.get(3).setActive(false);
				
		
		
	}
	public void next(){
		if(!inAction){
			inAction=true;
			// This mirrors priv: the hidden image starts at x -180 and enters on the left, while
			// the right image leaves to x 400. From boy, girl, cat, dog, boy becomes the centre.
			RoleImage temp=imgs.get(3);
			temp.setPosition(-180,30);
			imgs.set(3,imgs.get(2));
			imgs.set(2,imgs.get(1));
			imgs.set(1,imgs.get(0));
			imgs.set(0,temp);
			imgs.get(0).addAction(Actions.parallel(Actions.moveTo(-30,30,0.35f),Actions.scaleTo(0.75f,0.75f,0.35f),Actions.delay(0.35f,Actions.run(new ResetInAction()))));
			imgs.get(0).setActive(false);
			imgs.get(1).addAction(Actions.parallel(Actions.moveTo(95,0,0.35f),Actions.scaleTo(1f,1f,0.35f)));
			imgs.get(1).setActive(true);
			imgs.get(2).addAction(Actions.parallel(Actions.moveTo(250,30,0.35f),Actions.scaleTo(0.75f,0.75f,0.35f)));
			imgs.get(2).setActive(false);
			imgs.get(3).addAction(Actions.parallel(Actions.moveTo(400,30,0.35f),Actions.scaleTo(0.75f,0.75f,0.35f)));
		}
	}
	ShopWindow getShopWindow() {
		return shopWindow;
	}
	public Role getRecentRole(){
		return imgs.get(1).getRole();
	}
}
