/*
 * Plays a short loading animation, then switches the game to a target screen. show() fetches two
 * images and hides the second one's region. render() then reveals that region a little each frame
 * and draws both images centred on a 480x800 stage. After about 1.4 seconds it hands the game the
 * screen given to setScreen and clears that screen's from-load flag.
 */
package com.torvivio.doodle.ui.screen;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.torvivio.doodle.CandyGame;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;

public class LoadingScreen implements Screen{	
	private CandyGame game;
	private Stage stage;
	private FromLoadScreen screen;
	
	private float totalTime;
	private boolean next;
	
	private TextureRegion loading1,loading2;	
	private int initY;
	
	public LoadingScreen(CandyGame game,SpriteBatch batch){
		this.game = game;
		stage = new Stage(480f,800f,false,batch);		
		stage.getRoot().setTransform(false);
	}
	
	/**
	 * 逻辑全在render里
	 */
	@Override
	public void render(float delta) {
		//进行切割图片的循环动画
		if(loading2.getRegionY()-2>=initY)
			loading2.setRegionY(loading2.getRegionY()-2);
		else loading2.setRegionY(initY);
		// The first frame only adds its delta and sets next. Later frames keep adding delta, so
		// the switch comes once the sum passes 1.4 seconds, counted from the first render after
		// show().
		if(next){
			//需要进行下一个场景
			totalTime+=delta;
			if(totalTime>1.4f){
				//进行切换
				game.setScreen(screen);		
				screen.setFromLoad(false);
			}
		}else if(totalTime<1){
			totalTime+=delta;
			//转换为下一个场景				
			next=true;
		}
		
		stage.getSpriteBatch().begin();
		stage.getSpriteBatch().setColor(Comman.NORMAL_COLOR);
		stage.getSpriteBatch().draw(loading1, (480f-loading1.getRegionWidth())/2f, (800f-loading1.getRegionHeight())/2f);
		stage.getSpriteBatch().draw(loading2, (480f-loading2.getRegionWidth())/2f, (800f-loading1.getRegionHeight())/2f);
		stage.getSpriteBatch().end();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		//得到loda包的资源
		loading1=Resource.getInfoRegion("loding1");
		loading2=Resource.getInfoRegion("loding2");
		
		totalTime = 0;
		next = false;
		
		// initY keeps the original y. render lowers regionY by 2 per frame, from initY plus the
		// height back down to initY, so a height of 60 takes 30 frames.
		initY = loading2.getRegionY();
		//转换到矩形图片处偏移
		loading2.setRegionY(loading2.getRegionY()+loading2.getRegionHeight());
	}

	@Override
	public void hide() {}

	@Override
	public void pause() {}

	@Override
	public void resume() {	}

	@Override
	public void dispose() {	}
	
	/**
	 * This must be called before the switch time passes, because render hands this screen to the
	 * game and then calls setFromLoad on it.
	 */
	public void setScreen(FromLoadScreen screen){
		screen.setFromLoad(true);
		this.screen = screen;
	}
}
