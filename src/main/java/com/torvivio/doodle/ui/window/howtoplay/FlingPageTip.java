/*
 * Draws the page-indicator dot below the panel at 185 plus 20.5 px per page, from the current
 * page's offset, fading it out of its slot as the page is dragged away and into the neighbour's
 * slot past 240 px.
 */
package com.torvivio.doodle.ui.window.howtoplay;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;

public class FlingPageTip {
	private FlingPanel panel;
	private TextureRegion dou;
	
	public FlingPageTip(FlingPanel panel){
		this.panel = panel;
	}
	
	public void init(){
		dou = Resource.getHowtoplayRegion("button");
	}
	
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(1, 1, 1, parentAlpha);
		FlingPage fp = panel.getRecentPage();
		// Within 60 px of rest the dot is opaque; from 60 to 240 px it fades as 1 - |x|/240,
		// unless there is no neighbour on that side.
		if(fp.getX() >= -60 && fp.getX() <= 60){
			batch.draw(dou, 185 + fp.getPageNo() * 20.5f, panel.getY() - 21);
		}
		else if(fp.getX() < -60 && fp.getX() > -240){
			batch.setColor(1, 1, 1, fp.getPageNo() == panel.getPages().size() - 1 ? 1 : (1 - Math.abs(fp.getX())/240));
			batch.draw(dou, 185 + fp.getPageNo() * 20.5f, panel.getY() - 21);
		}
		else if(fp.getX() <= -240){
			// Past 240 px it shows at the next slot, e.g. x = -360 gives alpha -1 + 360/240 = 0.5.
			batch.setColor(1, 1, 1, fp.getPageNo() == panel.getPages().size() - 1 ? 1 : (-1 - fp.getX()/240));
			batch.draw(dou, 185 + (fp.getPageNo() + 1) * 20.5f, panel.getY() - 21);
		}
		else if(fp.getX() > 60 && fp.getX() < 240){
			batch.setColor(1, 1, 1, fp.getPageNo() == 0 ? 1 : (1 - Math.abs(fp.getX())/240));
			batch.draw(dou, 185 + fp.getPageNo() * 20.5f, panel.getY() - 21);
		}
		else if(fp.getX() >= 240){
			batch.setColor(1, 1, 1, (fp.getX()/240 - 1));
			batch.draw(dou, 185 + (fp.getPageNo() - 1) * 20.5f, panel.getY() - 21);
		}
		batch.setColor(Comman.NORMAL_COLOR);
	}
}
