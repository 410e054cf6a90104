/*
 * A two-tab shop window: the coin tab shows six coin packs whose buttons each pass their slot
 * index to game.handler.buyCoin, and the role tab pages through roles via roleStage and buys or
 * upgrades the shown one. The constructor builds and wires every button once, while init() loads
 * textures and must run before toCoin(), toRole() or update(), because infoLable and max are
 * created there. toCoin() and toRole() swap which actors are children and restack the two tab
 * buttons. enter() and quit() slide the window in from y=800 and back out, and quit() runs the
 * pending quitTask once before detaching the window.
 */
package com.torvivio.doodle.ui.window;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.torvivio.doodle.CandyGame;
import com.torvivio.doodle.comman.LogEvent;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.screen.game.button.TabButton;
import com.torvivio.doodle.ui.screen.game.button.WindowGameButton;
import com.torvivio.doodle.ui.screen.game.widget.fontdrawer.ShopWindowFontDrawer;
import com.torvivio.doodle.ui.screen.role.Role;
import com.torvivio.doodle.ui.window.shop.CoinImage;
import com.torvivio.doodle.ui.window.shop.CoinTip;
import com.torvivio.doodle.ui.window.shop.InfoLable;
import com.torvivio.doodle.ui.window.shop.RoleStage;
import com.torvivio.doodle.ui.window.shop.ShopWindowGameButton;

public class ShopWindow extends AbstractWindow{
	public static final int[] COIN_VALUES = {500,1400,3000,6500,17000,35000};

	private Image backGround;
	private Image infoLable;
	private WindowGameButton[] coinButtons = new WindowGameButton[6];
	private CoinImage[] coinImgs = new CoinImage[6];	
	private ShopWindowGameButton okey;
	private ShopWindowGameButton priv;
	private ShopWindowGameButton next;
	private ShopWindowGameButton update;
	private TabButton tabCoin;
	private TabButton tabRole;
	private ShopWindowGameButton exit;
	private RoleStage roleStage;

	private Image max;
	private Runnable quitTask;
	private ShopWindowFontDrawer drawer;
	private CoinTip coinTip;
	
	public ShopWindow(CandyGame game) {
		super(game);
		setSize(437,618);
		// Centres the window in a 480x800 area: ((480-437)*0.5, (800-618)*0.5) = (21.5, 91).
		setPosition((480f - getWidth())*0.5f,(800f - getHeight())*0.5f);
		
		// okey and update share one spot; only one of them is attached at a time, since toCoin()
		// shows okey and toRole() shows update.
		okey = new    ShopWindowGameButton(this,238,23);
		priv = new    ShopWindowGameButton(this,110,370);
		next = new    ShopWindowGameButton(this,290,370);
		update = new    ShopWindowGameButton(this,238,23);
		
		tabCoin = new TabButton(162,539);
		tabRole = new TabButton(42,533);
		exit = new    ShopWindowGameButton(this,380,500);
		roleStage = new RoleStage(this);
		drawer = new ShopWindowFontDrawer(this);
		coinTip = new CoinTip(this);
		
		okey.setAfterUpTask(new Runnable() {
			public void run() {
				quit();
			}
		});
		
		exit.setAfterUpTask(new Runnable() {
			public void run() {
				quit();
			}
		});
		
		priv.setAfterUpTask(new Runnable() {
			public void run() {
				roleStage.priv();
				drawer.update();
				ShopWindow.this.update();
			}
		});
		
		next.setAfterUpTask(new Runnable() {
			public void run() {
				roleStage.next();
				drawer.update();
				ShopWindow.this.update();
			}
		});
		
		tabCoin.setAfterUpTask(new Runnable() {
			public void run() {
				// The inactive tab is pushed to z-index 0, so only a press on the tab behind
				// switches tabs, and pressing the active tab does nothing.
				if (tabCoin.getZIndex() == 0)toCoin();
			}
		});
		
		tabRole.setAfterUpTask(new Runnable() {
			public void run() {
				if (tabRole.getZIndex() == 0)toRole();
			}
		});
		
		update.setAfterUpTask(new Runnable() {
			public void run() {
				// A result of 1 means the role was bought or upgraded, so the button image, text,
				// cost and saved skill level are refreshed; 0 opens the coin tip; any other result
				// is ignored.
				int result = getRole().update();
				if (result == 1){
					ShopWindow.this.update();
					drawer.update();
					SoundResource.playLevelUp();
					ShopWindow.this.game.getSave().setRoleSkillLevel();
				}else if (result==0){
					coinTip.enter();
				}
			}
		});
		
		for (int i = 0;i < 6;i++){
			// Copied into a final local so each anonymous Runnable captures its own slot, 0 to 5.
			final int index = i;
			coinImgs[i] = new CoinImage(this,i);
			// Two rows of three: column i%3 steps x by 125 and row i/3 lowers y by 195, e.g. i=4
			// gives the image at (160,175) and its button at (162,125).
			coinImgs[i].setBounds(35+(i%3)*125,370 - (i/3)*195,118,136);
			coinButtons[i] = new WindowGameButton(37+(i%3)*125,320 - (i/3)*195);
			coinButtons[i].setAfterUpTask(new Runnable() {
				public void run() {
					ShopWindow.this.game.handler.buyCoin(index);
				}
			});
		}
	}

	private void update() {
		// Level 0 is taken to mean not yet owned, so the button shows the buy image; level 4 adds
		// the max badge.
		if (getRole().getRoleLevel() == 0)update.init(Resource.getShopRegion("buy"));
		else update.init(Resource.getShopRegion("updata"));
		
		if (getRole().getRoleLevel() == 4)addActor(max);
		else max.remove();
		
		drawer.updateCost();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// While the coin tip is attached, the whole window is drawn through the dark shader, with
		// its strength taken from the tip's percent.
		if (!coinTip.hasParent()){
			batch.setShader(null);
		}else{
			batch.setShader(ShaderUtil.getAllDarkShader());
			ShaderUtil.getAllDarkShader().setUniformf("percent", coinTip.calculateWindowPercent());
		}
		super.draw(batch, parentAlpha);
		drawer.draw(batch);
	}

	public void enter() {
		// Ignored while any move is still running, so repeated calls cannot restart the slide; it
		// drops to y=81, 10 below rest, then settles at 91.
		if (getActions().size == 0){
			ShaderUtil.allDark = true;
			clearActions();
			setPosition(getX(),800f);
			setVisible(true);
			addAction(Actions.sequence(Actions.moveTo((480f - getWidth())*0.5f, (800f - getHeight()- 20)*0.5f, 0.2f,Interpolation.circleOut),
					Actions.moveTo(getX(),(800f - getHeight())*0.5f,0.1f,Interpolation.linear)));
			game.handler.logEvent("SHOP", LogEvent.entry( "enter shop", "True"));
		}
	}

	public  void init() {
		
		// Removes every child, so all base actors are re-added below and toRole() then attaches
		// the role-tab set.
		clearChildren();
		
		backGround = new Image(Resource.getShopRegion("bg"));
		backGround.setTouchable(Touchable.disabled);
		
		infoLable  = new InfoLable(this);
		
		okey.init(Resource.getShopRegion("okay"));
		priv.init(Resource.getShopRegion("left"));
		next.init(Resource.getShopRegion("right"));
		roleStage.init();
		max = new Image(Resource.getShopRegion("max"));
		max.setPosition(286, 165);
		exit.init(Resource.getShopRegion("back"));
		
		coinTip.init();
		
		tabCoin.init(Resource.getShopRegion("titleglodb"));
		tabRole.init(Resource.getShopRegion("titlecharacters"));

		// Add order sets draw order: tabRole lies behind the background and tabCoin in front of
		// it.
		addActor(tabRole);
		addActor(backGround);
		addActor(okey);
		addActor(tabCoin);
		
		for (int i = 0;i < 6;i++){
			coinImgs[i].setDrawable(new TextureRegionDrawable(Resource.getShopRegion("glod"+(i+1))));
			coinButtons[i].init(Resource.getShopRegion("gp"+(i+1)));
		}

		toRole();
	}
	
	public void toCoin() {
		for (int i = 0;i < 6;i++){
			addActor(coinImgs[i]);
			addActor(coinButtons[i]);
		}

		tabRole.setZIndex(0);
		tabRole.init(Resource.getShopRegion("titlecharacters"));
		// Integer.MAX_VALUE makes scene2d move the tab to the end of the child list, so it is
		// drawn on top.
		tabCoin.setZIndex(Integer.MAX_VALUE);
		tabCoin.init(Resource.getShopRegion("titleglodb"));
		tabRole.setY(544);
		tabCoin.setY(537);
		
		update.remove();
		addActor(okey);
		
		max.remove();
		infoLable.remove();
		roleStage.remove();
		priv.remove();
		next.remove();
		update.remove();
		exit.remove();
		inRole = false;
	}
	
	public void toRole() {
		for (int i = 0;i < 6;i++){
			coinImgs[i].remove();
			coinButtons[i].remove();
		}
		
		tabRole.setZIndex(Integer.MAX_VALUE);
		tabCoin.setZIndex(0);
		tabCoin.init(Resource.getShopRegion("titleglods"));
		tabRole.init(Resource.getShopRegion("titlecharacterb"));
		tabRole.setY(540);
		tabCoin.setY(543);
		
		okey.remove();
		addActor(update);
		
		addActor(infoLable);
		addActor(roleStage);
		addActor(priv);
		addActor(next);
		addActor(exit);
		// Refreshes the button image, the max badge and the cost for whichever role is currently
		// shown.
		update();
		inRole = true;
	}
	
	public Role getRole() {
		return roleStage.getRecentRole();
	}

	public CoinTip getCoinTip() {
		return coinTip;
	}

	/**
	 * A back press first closes an open coin tip, and closes the shop only when no tip is shown.
	 */
	public void handleBack() {
		if (coinTip.hasParent()){
			coinTip.quit();
		}else{
			quit();
		}
	}
	
	public void quit() {
		if (getActions().size == 0){
			// Dips 20 below the resting y, then rises to y=800; the final step clears allDark,
			// runs the quit task once and clears it, then detaches the window.
			addAction(
				Actions.sequence(
					Actions.moveTo((480f - getWidth())*0.5f, (800f - getHeight())*0.5f - 20, 0.15f, Interpolation.linear),
					Actions.moveTo((480f - getWidth())*0.5f, 800f, 0.2f),
					Actions.run(new Runnable() {
						public void run() {
							ShaderUtil.allDark = false;
							if (quitTask != null) quitTask.run();
							quitTask = null;
							remove();
						}
					})
				)
			);
		}
	}
	
	public boolean inRole;
	
	public void setQuitTask(Runnable runnable) {
		this.quitTask = runnable;
	}

	/**
	 * Points roleStage at the given role before toRole() refreshes the buttons from it.
	 */
	public void show(Role recentRole) {
		this.roleStage.show(recentRole);
		toRole();
		drawer.update();
	}
	
	@Override
	public float calculateWindowPercent() {
		// When the quit task is a ContinueWindow.ShopQuitTask, returns a fixed 0.4 in place of the
		// inherited value.
		if (quitTask instanceof  ContinueWindow.ShopQuitTask){
			return 0.4f;
		}else{
			return super.calculateWindowPercent();
		}
	}
}
