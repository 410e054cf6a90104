/*
 * Runs the title menu. It is a 480x800 stage of clouds, a title image and buttons whose tap tasks
 * open popup windows, the shared shop, the level select screen, or handler calls. The constructor
 * builds and wires everything once. show() installs input, loads the regions and parks the buttons
 * off-screen, and enterIn() then slides them into place. Each frame, render() draws an opaque
 * background and a character image under the stage, with a dimming shader while ShaderUtil.allDark
 * is set. handleBack() closes the first open window or opens the exit window.
 */
package com.torvivio.doodle.ui.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.CandyGame;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.sundry.PrizeManager;
import com.torvivio.doodle.sundry.SpecialOfferManager;
import com.torvivio.doodle.ui.screen.game.button.GameButton;
import com.torvivio.doodle.ui.screen.game.button.main.MoreGameButton;
import com.torvivio.doodle.ui.screen.game.button.main.PlayButton;
import com.torvivio.doodle.ui.screen.game.button.main.ShopButton;
import com.torvivio.doodle.ui.screen.game.widget.Cloud;
import com.torvivio.doodle.ui.screen.game.widget.DeSiImage;
import com.torvivio.doodle.ui.window.ConfigWindow;
import com.torvivio.doodle.ui.window.ExitWindow;
import com.torvivio.doodle.ui.window.HowtoplayWindow;
import com.torvivio.doodle.ui.window.PrizeWindow;
import com.torvivio.doodle.ui.window.SpecialSellWindow;

public class MainScreen implements Screen{
	private CandyGame game;
	private Stage stage;
	private ExitWindow exitWindow;
	//游戏弹窗
	private SpecialSellWindow sellWindow;
	private ConfigWindow configWindow;
	private PrizeWindow prizeWindow;
	private HowtoplayWindow howtoplayWindow;
	
	private GameButton rate,shop,play,more,config,sell;
	private Image title;
	private TextureRegion backGround;
	private TextureRegion role;
	/**
	 * Indexes 0-4 are built with true and 5-9 with false. All ten are added to the stage before
	 * the title and buttons, so they draw behind them.
	 */
	private Cloud[] clouds = new Cloud[10];
	
	public MainScreen(CandyGame game,SpriteBatch batch){
		this.game=game;
		//初始化舞台
		stage = new Stage(480f,800f,false,batch);
		stage.getRoot().setTransform(false);		
		exitWindow = new ExitWindow(this);
		
		// These are the resting spots. show() moves the buttons off-screen and enterIn() animates
		// them back to these values.
		rate = new GameButton(330,720);
		shop = new ShopButton(10,305);
		play = new PlayButton(150,280);
		more = new MoreGameButton(340,300);
		config = new GameButton(405,720);
		
		sellWindow = new SpecialSellWindow(this);
		configWindow = new ConfigWindow(this);
		prizeWindow = new PrizeWindow(this);
		howtoplayWindow = new HowtoplayWindow(this);
		
		sell = new GameButton(10,470);
		sell.setAfterUpTask(new Runnable() {
			@Override
			public void run() {
				//进入到礼包界面
				sellWindow.enter();
			}
		});
		shop.setAfterUpTask(new Runnable() {				
			@Override
			public void run() {
				//进入到商店中
				game.shopWindow.enter();
				// The shop window belongs to the game rather than this screen, so it is added to
				// this stage again on each tap.
				stage.addActor(game.shopWindow);
			}
		});
		play.setAfterUpTask(new Runnable() {				
			@Override
			public void run() {
				//跳转到关卡选择界面
				game.setFadeScreen(MainScreen.this);
				game.goToSelectLevelScreen(-1);
			}
		});		
		
		rate.setAfterUpTask(new Runnable() {			
			@Override
			public void run() {
				game.handler.rate();	
			}
		});
		
		more.setAfterUpTask(new Runnable() {			
			@Override
			public void run() {
				game.handler.moreGame();
			}
		});
		config.setAfterUpTask(new Runnable() {
			@Override
			public void run() {
				configWindow.enter();
			}
		});
		
		title = new DeSiImage();
		
		//设置云层
		for(int i=0;i<5;i++)
			clouds[i] = new Cloud(true,GameUtil.random.nextInt(140)*(i+1)-200,GameUtil.random.nextInt(350)+400);
		for(int i=0;i<5;i++)
			clouds[i+5] = new Cloud(false,GameUtil.random.nextInt(140)*(i+1)-200,GameUtil.random.nextInt(350)+400);		
		for(int i=0;i<10;i++) stage.addActor(clouds[i]);
				
		stage.addActor(title);
		
		stage.addActor(rate);
		stage.addActor(shop);
		stage.addActor(play);
		stage.addActor(more);
		stage.addActor(config);		
	}

	@Override
	public void render(float delta) {
		Array<Actor> cs = stage.getActors();
		// Walking backwards means removeIndex never shifts an unvisited entry into the index just
		// checked.
		for(int i=cs.size -1;i >= 0;i--){
			if(cs.get(i)== null) cs.removeIndex(i);
		}
		try{
			stage.act();		
			drawBackGround(stage.getSpriteBatch());
			stage.draw();
		}catch(NullPointerException e){
			try{
				stage.getSpriteBatch().end();
			}catch(Exception e2){}
		}
	}

	private void drawBackGround(SpriteBatch batch) {
		batch.begin();
		// Blending is turned off only for the full-screen background, then back on before the role
		// image is drawn at the bottom-right corner.
		batch.disableBlending();
		batch.setColor(Comman.NORMAL_COLOR);
		if(ShaderUtil.allDark){
			// The percent uniform comes from the open window's own value, or 1 when none is open.
			stage.getSpriteBatch().setShader(ShaderUtil.getAllDarkShader());
			ShaderUtil.getAllDarkShader().setUniformf("percent",calculateWindowPercent());
		}else{
			stage.getSpriteBatch().setShader(null);
		}
		batch.draw(backGround, 0, 0,480f,800f);
		batch.enableBlending();
		batch.draw(role, 480f-role.getRegionWidth(), 0);
		batch.end();
	}
	
	/**
	 * Windows are checked in a fixed order and the first open one's value is returned, so when two
	 * are open the earlier one in this chain wins.
	 */
	public float calculateWindowPercent(){
		if(game.shopWindow.hasParent()){
			return game.shopWindow.calculateWindowPercent();
		}else if(configWindow.hasParent()){
			return configWindow.calculateWindowPercent();
		}else if(howtoplayWindow.hasParent()){
			return howtoplayWindow.calculateWindowPercent();
		}else if(prizeWindow.hasParent()){
			return prizeWindow.calculateWindowPercent();
		}else if(sellWindow.hasParent()){
			return sellWindow.calculateWindowPercent();
		}else if(exitWindow.hasParent()){
			return exitWindow.calculateWindowPercent();
		}else
			return 1f;
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(new InputMultiplexer(stage));
		for(int i=0;i<10;i++) clouds[i].init();
		// The regions are fetched on every show. drawBackGround relies on backGround and role
		// being set here before the first render.
		backGround = Resource.getMainRegion("bbg");
		role = Resource.getMainRegion("ren");
		
		rate.init(Resource.getMainRegion("rate"));	
		shop.init(Resource.getMainRegion("shop"));
		play.init(Resource.getMainRegion("play"));
		more.init(Resource.getMainRegion("moregame"));
		config.init(Resource.getMainRegion("config"));		
		
		configWindow.init();
		exitWindow.init();
		// The gift button joins the stage only while a special offer is active. Otherwise sell is
		// still positioned below but is not on the stage.
		if(SpecialOfferManager.specialOffer()){
			//添加折扣控件	
			sell.init(Resource.getMainRegion("gift"));
			sellWindow.init();
			stage.addActor(sell);
		}
		// These are the off-screen start points that enterIn() slides from. For example, play
		// drops from y=800 to 275 and then settles at 280.
		sell.setPosition(-100, 470);					
		play.setPosition(150, 800);
		more.setPosition(500, 300);
		config.setPosition(550, 720);
		rate.setPosition(475, 720);
		title.setDrawable(new TextureRegionDrawable(Resource.getMainRegion("title")));
		title.setBounds(50,855, title.getDrawable().getMinWidth(),title.getDrawable().getMinHeight());
		shop.setPosition(-145, 305);	
	}
	
	public void enterIn(){
		// Each move overshoots its resting spot by 5 pixels (10 for the title) over 0.3 s with
		// circleOut, then eases back over 0.1 s. For example, the title goes 855, then 495, then
		// 505.
		play.addAction(Actions.sequence(Actions.moveTo(150, 275,0.3f,Interpolation.circleOut)
				,Actions.moveTo(150, 280, 0.1f, Interpolation.linear)));
		more.addAction(Actions.sequence(Actions.moveTo(335, 300,0.3f,Interpolation.circleOut)
				,Actions.moveTo(340, 300, 0.1f, Interpolation.linear)));
		config.addAction(Actions.sequence(Actions.moveTo(400, 720,0.3f,Interpolation.circleOut)
				,Actions.moveTo(405, 720, 0.1f, Interpolation.linear)));
		rate.addAction(Actions.sequence(Actions.moveTo(325, 720,0.3f,Interpolation.circleOut)
				,Actions.moveTo(330, 720, 0.1f, Interpolation.linear)));
		
		title.addAction(Actions.sequence(Actions.moveTo(50, 495,0.3f,Interpolation.circleOut)
				,Actions.moveTo(50, 505, 0.1f, Interpolation.linear)));
		shop.addAction(Actions.sequence(Actions.moveTo(15, 305,0.3f,Interpolation.circleOut)
				,Actions.moveTo(10, 305, 0.1f, Interpolation.linear)));
		
		sell.addAction(Actions.sequence(Actions.moveTo(15, 470,0.3f,Interpolation.circleOut)
				,Actions.moveTo(10, 470, 0.1f, Interpolation.linear)));	
		
		//如果有奖励可领取
		if(PrizeManager.judgePrize()){
			// The 0.4 s delay matches the 0.3 + 0.1 s slide, so the prize window opens after the
			// buttons have settled.
			stage.addAction(Actions.delay(0.4f, Actions.run(new Runnable() {
				@Override
				public void run() {
					prizeWindow.init();
					prizeWindow.enter();
				}
			})));
		}
	}

	@Override
	public void hide() {	}

	@Override
	public void pause() {
		SoundResource.pauseMainMusic();
	}

	@Override
	public void resume() {	}

	@Override
	public void dispose() {}
	
	/**
	 * Windows are checked in this order and the first open one is closed. When none is open the
	 * exit window opens, so a second back press while it is showing closes it again.
	 */
	public void handleBack(){
		if(game.shopWindow.hasParent()){
			game.shopWindow.handleBack();
		}else if(howtoplayWindow.hasParent()){
			howtoplayWindow.quit();
		}else if(configWindow.hasParent()){
			configWindow.quit();
		}else if(prizeWindow.hasParent()){
			prizeWindow.quit();
		}else if(sellWindow.hasParent()){
			sellWindow.quit();
		}else if(exitWindow.hasParent()){
			exitWindow.quit();
		}else{
			//进入到确认窗口中
			exitWindow.enter();
		}
	}
	
	public CandyGame getGame() {
		return game;
	}

	public Stage getStage() {
		return stage;
	}
	
	public void overSellTime(){
		sell.remove();
	}
	
	public void showHowtoplay(){
		// Progress is shown through the platform handler, and the how-to-play resources are loaded
		// before the window is initialised and entered.
		game.handler.showProgress();
		Resource.loadHowtoplay();
		howtoplayWindow.init();
		howtoplayWindow.enter();
	}	
	public SpecialSellWindow getSellWindow() {
		return sellWindow;
	}
}
