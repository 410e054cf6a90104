/*
 * A non-touchable level panel placed at (42,125) that draws one star for each level of the shop
 * window's current role, up to four.
 */
package com.torvivio.doodle.ui.window.shop;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.ui.window.ShopWindow;

public class InfoLable extends Image {
	private ShopWindow window;
	private TextureRegion star;
	public InfoLable(ShopWindow shopWindow) {
		super(Resource.getShopRegion("levelbg"));
		this.window=shopWindow;
		this.setTouchable(Touchable.disabled);
		this.setPosition(42, 125);
		star=Resource.getShopRegion("star");
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// cases fall through so that one star is drawn per level
		switch (window.getRole().getRoleLevel()) {
		case 4:
			batch.draw(star,this.getX()+171,this.getY()+97);
		case 3:
			batch.draw(star,this.getX()+142,this.getY()+97);
		// Level 2 enters here and draws stars at offsets 114 and 85; levels outside 1 to 4 match
		// no case and draw none.
		case 2:
			batch.draw(star,this.getX()+114,this.getY()+97);
		case 1:
			batch.draw(star,this.getX()+85,this.getY()+97);
			break;
		}
	}
}
