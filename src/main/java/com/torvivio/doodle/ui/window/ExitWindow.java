/*
 * Shows a confirmation panel over the main screen with three buttons: one calls the handler's
 * quitApp, one calls moreGame, and the remaining one slides the panel away through quit. The
 * constructor wires the button tasks, and init must run before the first draw because it loads the
 * background and every button region. enter drops the panel in from the top of the 800-unit-tall
 * layout and adds it to the main screen's stage. quit slides it out, clears the shared
 * ShaderUtil.allDark flag and detaches it.
 */
package com.torvivio.doodle.ui.window;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.screen.MainScreen;
import com.torvivio.doodle.ui.screen.game.button.WindowGameButton;

public class ExitWindow extends AbstractWindow {
	
	private TextureRegion backGround;
	private WindowGameButton yes, no, more;
	private MainScreen mainScreen;
	private Runnable eventTask;
	
	public ExitWindow(MainScreen mainScreen){
		super(mainScreen.getGame());
		this.mainScreen = mainScreen;
		yes = new WindowGameButton(75f, 255f);
		no = new WindowGameButton(255f, 255f);
		more = new WindowGameButton(105f, 170f);
		addActor(yes);
		addActor(no);
		addActor(more);
		no.setAfterUpTask(new Runnable() {
			public void run() {
				quit();
			}
		});
		yes.setAfterUpTask(new Runnable() {
			public void run() {
				game.handler.quitApp();
			}
		});
		more.setAfterUpTask(new Runnable() {
			public void run() {
				game.handler.moreGame();
			}
		});
	}

	@Override
	public void init() {
		backGround = Resource.getMainRegion("ebg");
		yes.init(Resource.getMainRegion("yes"));
		no.init(Resource.getMainRegion("no"));
		more.init(Resource.getMainRegion("mg"));
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Drawing with the default shader and normal colour keeps the background unaffected by
		// whatever shader or tint an earlier draw left on the shared batch.
		batch.setShader(null);
		batch.setColor(Comman.NORMAL_COLOR);
		batch.draw(backGround, getX() + 65 , getY() + 325);
		super.draw(batch, parentAlpha);
	}

	@Override
	public void enter() {
		// This skips entry while a slide is still running, or while the game's fade screen is the
		// main screen, so a second call cannot restart the drop animation.
		if(getActions().size != 0 || game.getFadeScreen() == mainScreen)
			return ;
		ShaderUtil.allDark = true;
		clearActions();
		// The panel starts at y 800. The first move overshoots to (800 - height - 20) / 2, ten
		// units below the centred y, and the second move settles at (800 - height) / 2.
		setPosition(getX(), 800);
		addAction(
				Actions.sequence(
						Actions.moveTo((480 - getWidth()) / 2, (800 - getHeight() - 20) / 2, 0.2f, Interpolation.circleOut),
						Actions.moveTo(getX(), (800 - getHeight()) / 2, 0.1f, Interpolation.linear)
				)
		);
		mainScreen.getStage().addActor(this);
	}
	
	public void quit(){
		// This ignores a quit while any slide is still running.
		if(getActions().size != 0)
			return ;
		addAction(
				Actions.sequence(
						Actions.moveTo((480 - getWidth()) / 2, (800 - getHeight()) / 2 - 20, 0.15f, Interpolation.linear),
						Actions.moveTo((480 - getWidth()) / 2, 800, 0.2f),
						Actions.run(new Runnable(){

							@Override
							public void run() {
								// This clears the shared flag set in enter.
								ShaderUtil.allDark = false;
								if(eventTask != null){
									eventTask.run();
									eventTask = null;
								}
								remove();
							}
							
						})
				)
		);
	}

}
