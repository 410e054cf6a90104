/*
 * Tutorial panel: a touchable 480x800 group that swallows touches and draws a 417x167 box with
 * wrapped text built once into a cache. Its okay button advances the owning LevelStudy. execute
 * and end toggle the roles' bright flag, which Role uses to let a role react and draw unshaded
 * during the tutorial; subclasses narrow execute to one role. setStudy must be called before the
 * button is tapped, and the LevelStudy constructor does this.
 */
package com.torvivio.doodle.ui.screen.select;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.FontResource;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.ui.screen.game.button.WindowGameButton;
import com.torvivio.doodle.ui.screen.role.Role;

public class LevelStudyTip extends Group {
	private WindowGameButton button;
	protected LevelStudy study;
	private BitmapFont font = FontResource.getStudyFont();
	private BitmapFontCache cache = new BitmapFontCache(font);
	private TextureRegion backGround;
	
	public LevelStudyTip(String msg, float x, float y) {
		setPosition(x, y);
		setSize(480, 800);
		setTouchable(Touchable.enabled);
		backGround = Resource.getTopRegion("bg");
		setTransform(false);
		// Text wraps at 370 px. It is centered in the 167 px box and raised by 3 times any height
		// beyond 24 px. A 48 px message starts at y + 59.5 + 30 + 72.
		BitmapFont.TextBounds bounds = font.getWrappedBounds(msg, 370);
		cache.addWrappedText(msg, getX() + 30,
				getY() + (167 - bounds.height) / 2f + 30
						+ (bounds.height - 24) * 3f,
				370, BitmapFont.HAlignment.LEFT);
		okay();
		// Returning true consumes every touch on the full-screen group, so actors beneath get
		// none.
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}
		});
	}
	public void okay() {
		// The button sits at (133,-60) relative to the tip, below the box.
		button = new WindowGameButton(133, -60);
		button.init(Resource.getTopRegion("okay"));
		button.setAfterUpTask(new Runnable() {
			@Override
			public void run() {
				study.nextStep();
			}
		});
		addActor(button);
	}
	public void removeButton(){
		button.remove();
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Clears the shader and color so a darkening shader left by role drawing does not dim the
		// panel.
		batch.setShader(null);
		batch.setColor(Comman.NORMAL_COLOR);
		batch.draw(backGround, getX(), getY(), 417, 167);
		super.draw(batch, parentAlpha);
		cache.draw(batch);
	}
	public void setStudy(LevelStudy study) {
		this.study = study;
	}
	public void execute() {
		Role.girl.setBright(true);
		Role.boy.setBright(true);
		Role.dog.setBright(true);
		Role.cat.setBright(true);
	}
	/**
	 * Un-highlights all four roles, even when a subclass's execute brightened only one.
	 */
	public void end() {
		Role.girl.setBright(false);
		Role.boy.setBright(false);
		Role.dog.setBright(false);
		Role.cat.setBright(false);
	}
}
