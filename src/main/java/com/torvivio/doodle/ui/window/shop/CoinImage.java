/*
 * A shop image that asks the game's handler to buy coins for its slot index when clicked, and for
 * every index except 0 also draws the shop's "adfree" badge over its own picture.
 */
package com.torvivio.doodle.ui.window.shop;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.ui.window.ShopWindow;

public class CoinImage extends Image {
	private int index;
	private ShopWindow shopWindow;
	private TextureRegion adfree;
	public CoinImage(ShopWindow shopWindow,int index){
		this.index=index;
		this.shopWindow=shopWindow;
	
		this.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Only the index given at construction is passed on; the image holds no other
				// purchase data.
				CoinImage.this.shopWindow.getGame().handler.buyCoin(CoinImage.this.index);
			}
		});
	}
	@Override
	public void setDrawable(Drawable drawable) {
		super.setDrawable(drawable);
		if(drawable!=null){
			// The badge is fetched only when a non-null drawable is set, so slots other than 0
			// need a drawable before they are first drawn.
			adfree=Resource.getShopRegion("adfree");
		}	
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(index!=0){
			batch.draw(adfree, this.getX()+50,this.getY()+65);
		}
		
	}
}
