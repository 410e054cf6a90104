/*
 * A shop button that draws its background tinted with the normal colour, and darkened through the
 * all-dark shader while it is pressed or while the coin tip is on the stage.
 */
package com.torvivio.doodle.ui.window.shop;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.screen.game.button.WindowGameButton;
import com.torvivio.doodle.ui.window.ShopWindow;

public class ShopWindowGameButton extends WindowGameButton{

	private ShopWindow shopWindow;
	public ShopWindowGameButton(ShopWindow shopWindow,float x,float y) {
		super(x,y);
		this.shopWindow=shopWindow;
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		 		
    	batch.setColor(Comman.NORMAL_COLOR);
    	if(listener.isPressed()||shopWindow.getCoinTip().hasParent()){
    		batch.setShader(ShaderUtil.getAllDarkShader());
    	}
    	batch.draw(backGround, this.getX(),this.getY(),this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX()
    			, this.getScaleY(), this.getRotation());
    	this.drawExtra(batch);
    	// The shader is cleared here only after a press; while only the tip is up it stays set,
    	// and CoinTip.draw clears it.
    	if(listener.isPressed()){
 		 batch.setShader(null);
    	}	
	}
	
	
}
