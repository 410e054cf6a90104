/*
 * Button for item1 that shows the owned count, or a more badge when none remain. A click toggles
 * Comman.ITEM_IN_USE or opens the buy window. On top of GameButton's flow it checks the map
 * listener's lock and Comman's study and in-use flags. After its own logic it hands off to the
 * base click handling.
 */
package com.torvivio.doodle.ui.screen.game.button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.FontResource;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.domain.ItemType;
import com.torvivio.doodle.ui.screen.GameScreen;

public class ItemButton extends GameButton
{	
	private BitmapFont itemFont;
	private BitmapFontCache itemFontCache;
	private TextureRegion more;
	private int number;
	private float scale;
	private GameScreen gameScreen;
	
	public ItemButton(GameScreen gs,float x,float y)
	{
		super(x, y);
		this.gameScreen=gs;
	}
	
	public void init(TextureRegion backGround,ItemType itemType)
	{
		init(backGround);
		// -1 never matches a positive count or a real width ratio, so the first drawExtra always
		// builds the text.
		number=-1;
		scale=-1;
		more=Resource.getTopRegion("more");
		itemFont=FontResource.getItemFont();
		itemFontCache=new BitmapFontCache(itemFont);
	}
	
	@Override
	protected void drawExtra(SpriteBatch spriteBatch)
	{
		if(Comman.item1.getNumber(false)>0)
		{
			// Rebuilds the cached text only when the count or the width ratio changes. For
			// example, width 60 over initWidth 80 gives scale 0.75, which puts the digits at x+45,
			// y+18.75.
			if(number!=Comman.item1.getNumber(false)||scale!=getWidth()/initWidth)
				addNumberMsg();
			itemFontCache.draw(spriteBatch);
		}
		else {
			scale=getWidth()/initWidth;
			float x=getX()+scale*48*getScaleX();
			float y=getY()+scale*2*getScaleY();
			spriteBatch.draw(more, x, y, getOriginX(),getOriginY(), scale*more.getRegionWidth(), scale*more.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
		}
	}
	
	private void addNumberMsg() {
		
		scale=getWidth()/initWidth;
		number=Comman.item1.getNumber(false);
		itemFontCache.clear();
		itemFont.setScale(scale);
		itemFontCache.addText(number+"", getX()+scale*60, getY() + scale*25);
	}

	@Override
	public void draw(SpriteBatch spriteBatch, float parentAlpha)
	{
		
		final Color c = getColor();
        spriteBatch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        // While an item is in use this button draws without the shader. Afterwards the dark shader
        // at 0.4 is set again and left on the batch.
        if(Comman.ITEM_IN_USE){
        	spriteBatch.setShader(null);
        }
        // Press darkening is also skipped during study mode and while the map is locked, matching
        // onTouchDown.
        if (listener.isPressed() && !ShaderUtil.allDark&&!Comman.STUDY_IN_USE&&!gameScreen.getGameMap().getListener().isLock())
        {
           spriteBatch.setShader(ShaderUtil.getAllDarkShader());
           ShaderUtil.getAllDarkShader().setUniformf("percent",0.4f);
        }
        spriteBatch.draw(backGround, getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        drawExtra(spriteBatch);
        if(Comman.ITEM_IN_USE){
        	spriteBatch.setShader(ShaderUtil.getAllDarkShader());
            ShaderUtil.getAllDarkShader().setUniformf("percent",0.4f);
        }
        if (listener.isPressed() && !ShaderUtil.allDark&&!Comman.STUDY_IN_USE&&!gameScreen.getGameMap().getListener().isLock())
        {
        	spriteBatch.setShader(null);
        }
	}
	
	@Override
	protected void onClick()
	{
		if(clickable&&listener.useful)
		{	
			if(Comman.item1.getNumber(true)>0)
			{
				boolean isLock=gameScreen.getGameMap().getListener().isLock();
				// A locked map or a pending IN_USE_CHANGE consumes that flag instead of toggling
				// ITEM_IN_USE.
				if(isLock||Comman.IN_USE_CHANGE)
				{
					Comman.IN_USE_CHANGE=false;
				}
				else {
					Comman.ITEM_IN_USE=(Comman.ITEM_IN_USE?false:true);
				}
				
			}
			else {
				gameScreen.getBuyItemWindow().enter();
			}
		}
		// The base method repeats the clickable and useful test before the press-up animation and
		// clickTask.
		super.onClick();
	}
	
	@Override
	protected void onTouchDown()
	{	
		// During study mode or a map lock the press is ignored: no sound, no animation, and useful
		// is not set.
		if(!Comman.STUDY_IN_USE&&!gameScreen.getGameMap().getListener().isLock())
		{
			super.onTouchDown();
		}
	}
}
