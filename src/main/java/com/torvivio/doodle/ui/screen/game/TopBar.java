/*
 * Top strip of the game screen: a group that paints two background regions and holds the limit and
 * target tips, the life and magic bars, the item button and the current role. The constructor
 * builds and adds the widgets once. init must run before the first draw because it loads the
 * regions that draw paints. reinit refreshes only the target-based tips and the magic bar.
 */
package com.torvivio.doodle.ui.screen.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.domain.ItemType;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.game.button.ItemButton;
import com.torvivio.doodle.ui.screen.game.widget.LifeBar;
import com.torvivio.doodle.ui.screen.game.widget.LimitTip;
import com.torvivio.doodle.ui.screen.game.widget.MagicBar;
import com.torvivio.doodle.ui.screen.game.widget.ScoreLable;
import com.torvivio.doodle.ui.screen.game.widget.TargetTip;
import com.torvivio.doodle.ui.screen.role.Role;

public class TopBar extends Group
{
	private TextureRegion lifeBig;
	private TextureRegion topScene;
	private GameScreen gameScreen;
	
	private ItemButton itemButton;
	private TargetTip targetTip;
	private MagicBar magicBar;
	private ScoreLable scoreLable;
	private LifeBar lifeBar;

	private Role role;

	private LimitTip limitTip;
	
	public TopBar(GameScreen gs)
	{
		this.gameScreen=gs;
		setBounds(0,609,480,206);
		setTransform(false);
		
		//create widgets and buttons
		limitTip=new LimitTip();
		magicBar=new MagicBar(this);
		lifeBar=new LifeBar(this);
		targetTip=new TargetTip();
		scoreLable=new ScoreLable(gs);
		// The item button sits at local y -608, so on screen it lands at 609 - 608 = 1, near the
		// bottom edge rather than inside the bar.
		itemButton=new ItemButton(gs, 390, -608);
		
		// Only children take touches, so the bar's own empty area is not a hit target.
		setTouchable(Touchable.childrenOnly);
		
		//add widgets and buttons
		addActor(limitTip);
		addActor(lifeBar);
		addActor(targetTip);
		addActor(itemButton);
		addActor(magicBar);
	}
	
	public void init(GameMap gm, Role role)
	{
		lifeBig=Resource.getTopRegion("lifebig");
		topScene=Resource.getTopRegion("topscene");
		targetTip.init(gm.getTarget());
		limitTip.init(gm.getTarget());
		magicBar.init();
		lifeBar.init();
		scoreLable.init();
		itemButton.init(Resource.getTopRegion("item1"),ItemType.item1);
		// Detaches a role added by an earlier init, so repeated calls keep a single role in the
		// group.
		if(this.role!=null)
		{
			this.role.remove();
		}
		this.role=role;
		addActor(role);
	}
	
	public void reinit(GameMap gm)
	{
		limitTip.init(gm.getTarget());
		targetTip.init(gm.getTarget());
		magicBar.init();
	}
	
	public GameScreen getGameScreen(){return gameScreen;}
	
	@Override
	public void draw(SpriteBatch spriteBatch, float parentAlpha)
	{
		// Resets the tint before painting the backgrounds. super.draw comes last so the widgets
		// paint over them.
		spriteBatch.setColor(Comman.NORMAL_COLOR);
		spriteBatch.draw(topScene,getX(),getY()+58);
		spriteBatch.draw(lifeBig,getX()+3,getY()+136);
		super.draw(spriteBatch, parentAlpha);
	}
	
	public MagicBar getMagicBar(){return magicBar;}
	public LimitTip getLimitTip(){return limitTip;}

	public TargetTip getTargetTip()
	{
		return targetTip;
	}

	public Role getRole() {
		return role;
	}
}
