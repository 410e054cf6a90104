/*
 * Runs a pick-one-of-six prize draw. Each entry gives every button a random prize, and a tap
 * selects one and locks all six. showResult() then flips the others back after 0.3s, which marks
 * the draw finished and shows the OK button. quit() proceeds only once the draw is finished, and
 * its task opens the success window.
 */
package com.torvivio.doodle.ui.window;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.domain.PrizeType;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.game.button.LotteryButton;
import com.torvivio.doodle.ui.screen.game.button.WindowGameButton;
import com.torvivio.doodle.ui.window.success.ShingLight;

import java.util.ArrayList;
import java.util.List;

public class LotteryWindow extends GameWindow
{

	private WindowGameButton  ok;
	private LotteryButton[]   lotteryButtons = new LotteryButton[6];
	/**
	 * Set only by TurnBackTask; until then quit() does nothing.
	 */
	public boolean            finish;
	private TextureRegion     backGround;
	private List<ShingLight>  lights         = new ArrayList<ShingLight>();

	public LotteryWindow(GameScreen gameScreen)
	{
		super(gameScreen);
		setPosition((480 - getWidth()) / 2, (800 - getHeight()) / 2);
		ok = new WindowGameButton(170, 120);
		ok.setAfterUpTask(new Runnable()
		{
			@Override
			public void run()
			{
				quit();
			}
		});
		for (int i = 0; i < lotteryButtons.length; i++)
		{
			// Lays the buttons out in two rows of three: i = 4 gives x = 1*120+65 = 185 and y =
			// 1*140+220 = 360.
			final LotteryButton button = new LotteryButton(this, i % 3 * 120 + 65, i / 3 * 140 + 220);
			lotteryButtons[i] = button;
			button.setAfterUpTask(new Runnable()
			{
				@Override
				public void run()
				{
					// Locks every button, the picked one included, so only one pick is possible
					// per entry.
					button.select();
					for (LotteryButton lotteryButton: lotteryButtons)
						lotteryButton.setClickable(false);
				}
			});
			addActor(lotteryButtons[i]);
		}
		// Twelve lights, with the third argument stepping by 30 from 0 to 330. They are not added
		// as children, so act() and draw() drive them directly.
		for (int i = 0; i < 12; i++)
		{
			ShingLight light = new ShingLight(190, 400, i * 30);
			lights.add(light);
		}

	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
		for (ShingLight light : lights)
			light.act(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha)
	{
		batch.setShader(null);
		// The lights are drawn first so that the background and buttons cover them.
		for (ShingLight light : lights)
			light.draw(batch, parentAlpha);
		batch.setColor(Comman.NORMAL_COLOR);
		batch.draw(backGround, getX() + 40, getY() + 190);
		super.draw(batch, parentAlpha);
	}

	@Override
	public void enter()
	{
		super.enter();
		finish = false;
		// OK stays hidden until a TurnBackTask adds it back.
		ok.remove();
		for (LotteryButton lotteryButton: lotteryButtons)
			lotteryButton.reInit(PrizeType.randomPrize());
	}

	@Override
	public void quit()
	{
		// Requires the draw to be finished and no slide to be running.
		if (finish && getActions().size == 0)
		{
			for (ShingLight light : lights)
				light.quit();
			// Stored in the inherited field before super.quit(); the task stops the lights again
			// and enters the success window.
			eventTask = new Runnable()
			{
				@Override
				public void run()
				{
					for (ShingLight light : lights)
						light.quit();
					gameScreen.getSuccessWindow().enter();
					clearActions();
				}
			};
			super.quit();
		}
	}

	public void showResult()
	{
		// Every unselected button gets the same 0.3s delay, so they all flip together.
		float delay = 0.3f;
		for (LotteryButton lotteryButton: lotteryButtons)
			if (!lotteryButton.isSelected())
			{
				lotteryButton.addAction(Actions.delay(delay, new TurnBackTask(lotteryButton)));
			}
	}

	@Override
	public void init()
	{
		finish = false;
		backGround = Resource.getWindowRegion("bg");
		ok.init(Resource.getShopRegion("ok"));
		for (int i = 0; i < lotteryButtons.length; i++)
			lotteryButtons[i].init(Resource.getWindowRegion("cookie"), i);
		for (ShingLight light : lights)
			light.init();

	}

	class TurnBackTask extends RunnableAction
	{
		LotteryButton button;

		public TurnBackTask(LotteryButton button)
		{
			this.button = button;
		}

		@Override
		public void run()
		{
			button.turnBack();
			// Every flipped button runs this, so the first one to run already lets quit() proceed.
			finish = true;
			addActor(ok);
		}

	}

}
