/*
 * Window button that tints the batch gray while not clickable, then restores the normal colour so
 * later draws are not left gray.
 */
package com.torvivio.doodle.ui.screen.game.button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvivio.doodle.comman.Comman;

public class BuyExtraLifeButton extends WindowGameButton
{

    public BuyExtraLifeButton(float x, float y)
	{
		super(x, y);
	}
	
	@Override
	public void draw(SpriteBatch spriteBatch, float parentAlpha)
	{
		if(!clickable)
		spriteBatch.setColor(Color.GRAY);
		super.draw(spriteBatch, parentAlpha);
		if(!clickable)
		spriteBatch.setColor(Comman.NORMAL_COLOR);
	}
}
