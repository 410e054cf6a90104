/*
 * Shows the panel before a level starts: the level's stars from the save, a horizontally scrolling
 * row of four role heads with select and info buttons, a close button and a play button. enter()
 * slides the window down from the top and scrolls to the current role. quit() slides it away and,
 * once it is off screen, runs at most one queued follow-up: start the game, buy lives, or open the
 * shop for a locked role. The static selectedRole is what those follow-ups use, and the shop path
 * re-enters this window when the shop closes.
 */
package com.torvivio.doodle.ui.window;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.sundry.LifeManager;
import com.torvivio.doodle.ui.screen.SelectLevelScreen;
import com.torvivio.doodle.ui.screen.game.button.WindowGameButton;
import com.torvivio.doodle.ui.screen.game.button.window.WindowPlayButton;
import com.torvivio.doodle.ui.screen.game.widget.fontdrawer.InfoFontDrawer;
import com.torvivio.doodle.ui.screen.role.Role;
import com.torvivio.doodle.ui.window.info.RoleHeadImage;
import com.torvivio.doodle.ui.window.info.RoleTip;
import com.torvivio.doodle.ui.window.info.SelectWindowGameButton;

public class InfoWindow extends AbstractWindow
{

	/**
	 * Static, so every InfoWindow shares the choice; it is seeded from the save in the
	 * constructor, changed by select taps, setLevelNo and the shop return, and read by GoGameTask.
	 */
	public static Role           selectedRole;
	private RoleHeadImage        roleGroups[]  = new RoleHeadImage[4];
	private WindowGameButton     infos[]      = new WindowGameButton[4];
	private WindowGameButton     selects[]    = new WindowGameButton[4];
	private TextureRegion        backGround, star;
	private WindowGameButton     quit, play;
	private InfoFontDrawer       drawer;
	private int                  levelNo;
	/**
	 * Holds at most one follow-up; quit() runs and clears it once the window has left the screen.
	 */
	private Runnable             quitTask;
	private SelectLevelScreen    screen;
	private RoleTip              roleTip;
	private Group                container;
	private ScrollPane           scrollPane;

	public InfoWindow(SelectLevelScreen screen)
	{
		super(screen.getGame());
		this.screen = screen;
		setSize(437, 577);
		// Centres the window on a 480x800 layout: (480-437)/2 = 21.5 and (800-577)/2 = 111.5.
		setPosition((480 - getWidth()) / 2, (800 - getHeight()) / 2);
		quit = new WindowGameButton(365, 525);
		play = new WindowPlayButton(245, 20);
		drawer = new InfoFontDrawer(this);
		roleTip = new RoleTip(this);
		setTransform(true);
		container = new Group();
		selectedRole = game.getSave().getSelectedRole();
		// The container is 515 wide against the 308-wide pane, so the four role columns at x = 10,
		// 135, 260 and 385 only fit by scrolling horizontally.
		container.setSize(515, 200);
		scrollPane = new ScrollPane(null);
		scrollPane.setBounds(65, 145, 308, 235);
		scrollPane.setFlingTime(0.1f);
		scrollPane.setTransform(false);
		scrollPane.setSmoothScrolling(false);
		scrollPane.setupOverscroll(150, 420, 1500);
		Role roles[] = { Role.girl, Role.boy, Role.dog, Role.cat };
		for (int i = 0; i < roles.length; i++)
		{
			final Role role = roles[i];
			roleGroups[i] = new RoleHeadImage(this, roles[i]);
			roleGroups[i].setPosition(125 * i + 10, 65);
			container.addActor(roleGroups[i]);
			selects[i] = new SelectWindowGameButton(this, role, 125 * i + 12, 15);
			selects[i].setClickTask(new Runnable()
			{
				@Override
				public void run()
				{
					// A role level above zero counts as unlocked, and only then does the tap
					// change the selected role.
					if (role.getRoleLevel() > 0)
						selectedRole = role;
					else
					{
						// Locked role: leave and open the shop for it
						// A tap that quit() would ignore, during a slide, queues nothing.
						if (getActions().size == 0) quitTask = new GoShopTask(role);
						quit();
					}
				}
			});
			container.addActor(selects[i]);
			infos[i] = new WindowGameButton(125 * i + 95, 180);
			infos[i].setAfterUpTask(new Runnable()
			{
				@Override
				public void run()
				{
					roleTip.enter(role);
				}
			});
			container.addActor(infos[i]);
		}
		quit.setAfterUpTask(new Runnable()
		{
			@Override
			public void run()
			{
				quit();
			}
		});
		play.setAfterUpTask(new Runnable()
		{
			@Override
			public void run()
			{
				// Uses the same guard as quit(): while a slide runs, quit() does nothing, so no
				// task is queued.
				if (getActions().size == 0) quitTask = new GoGameTask();
				quit();
			}
		});
		addActor(quit);
		addActor(play);
		addActor(scrollPane);

	}

	@Override
	public void enter()
	{
		// Ignored while any action runs, so a second call during a slide cannot restart it.
		if (getActions().size == 0)
		{
			ShaderUtil.allDark = true;
			clearActions();
			// Starts just above the 800-high screen. ScrollTask runs first, then the window
			// overshoots to 10 below centre (y 101.5) in 0.2s and settles at 111.5 in 0.1s.
			setPosition(getX(), 800);
			setVisible(true);
			addAction(Actions.sequence(Actions.run(new ScrollTask()), Actions.moveTo((480 - getWidth()) / 2, (800 - getHeight() - 20) / 2, 0.2f, Interpolation.circleOut), Actions.moveTo(getX(), (800 - getHeight()) / 2, 0.1f, Interpolation.linear), new EnterTask()));
			screen.getStage().addActor(this);
		}
	}

	@Override
	public void quit()
	{
		if (getActions().size == 0)
		{
			if (screen.getStudy() != null)
				screen.getStudy().end();
			// Dips 20 below centre in 0.15s, then rises to y = 800 in 0.2s before the final
			// runnable fires.
			addAction(Actions.sequence(Actions.moveTo((480 - getWidth()) / 2, (800 - getHeight()) / 2 - 20, 0.15f, Interpolation.linear), Actions.moveTo((480 - getWidth()) / 2, 800, 0.2f), Actions.run(new Runnable()
			{
				@Override
				public void run()
				{
					ShaderUtil.allDark = false;
					if (quitTask != null)
					{
						// Runs before remove() so that GoShopTask can still reach the stage
						// through getStage(); nulling it afterwards makes it fire only once.
						quitTask.run();
						quitTask = null;
					}
					remove();
				}
			})));
		}
	}

	@Override
	public void init()
	{
		backGround = Resource.getInfoRegion("infobg");
		star = Resource.getInfoRegion("gstar");
		quit.init(Resource.getInfoRegion("close"));
		play.init(Resource.getInfoRegion("play"));
		scrollPane.setWidget(container);
		for (int i = 0; i < selects.length; i++)
		{
			selects[i].init(Resource.getInfoRegion("select"));
			infos[i].init(Resource.getInfoRegion("info"));
			roleGroups[i].init();
		}
		roleTip.init();

	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha)
	{
		// While no study is in use, an open RoleTip darkens the window through the shared shader
		// by the percent the tip reports; otherwise the default shader is set.
		if (!Comman.STUDY_IN_USE)
		{
			if (!roleTip.hasParent())
			{
				batch.setShader(null);
			} else
			{
				batch.setShader(ShaderUtil.getAllDarkShader());
				ShaderUtil.getAllDarkShader().setUniformf("percent", roleTip.calculateWindowPercent());
			}
		}
		batch.setColor(Comman.NORMAL_COLOR);
		batch.draw(backGround, getX(), getY());
		// Stars follow the saved level value: above 0 the left star tilted 15 degrees, above 1 the
		// centre star, above 2 the right star tilted -15 degrees. A value of 2 shows the left and
		// centre stars.
		if (game.getSave().getLevel(levelNo) > 1)
			batch.draw(star, getX() + 181, getY() + 477);
		if (game.getSave().getLevel(levelNo) > 0)
			batch.draw(star, 93 + getX(), getY() + 460, 39.5f, 40, star.getRegionWidth(), star.getRegionHeight(), 1, 1, 15);
		if (game.getSave().getLevel(levelNo) > 2)
			batch.draw(star, 268 + getX(), getY() + 460, 39.5f, 40, star.getRegionWidth(), star.getRegionHeight(), 1, 1, -15);

		super.draw(batch, parentAlpha);
		drawer.draw(batch);
	}

	public void setLevelNo(int levelNo)
	{
		this.levelNo = levelNo;
		// Level number 3 always forces the girl role, overriding the saved or earlier choice.
		if (levelNo == 3)
			selectedRole = Role.girl;
	}

	public String getTargetMsg()
	{
		return game.getSave().getTargetMsg(levelNo);
	}

	public String getNoMsg()
	{
		// The displayed number is one-based: levelNo 0 gives "1".
		return "" + (levelNo + 1);
	}

	/**
	 * Runs at the start of the enter slide and scrolls the pane to the column of selectedRole; any
	 * other value leaves the scroll as it was.
	 */
	class ScrollTask implements Runnable
	{

		@Override
		public void run()
		{
			if (selectedRole == Role.girl)
				scrollPane.setScrollPercentX(0);
			else if (selectedRole == Role.boy)
				scrollPane.setScrollPercentX(0.17f);
			else if (selectedRole == Role.dog)
				scrollPane.setScrollPercentX(0.78f);
			else if (selectedRole == Role.cat)
				scrollPane.setScrollPercentX(1);
		}

	}

	/**
	 * Last step of the enter sequence: if a study exists, it is refreshed and moved on one step.
	 */
	class EnterTask extends RunnableAction
	{

		@Override
		public void run()
		{
			if (screen.getStudy() != null)
			{
				screen.getStudy().refresh();
				screen.getStudy().nextStep();
			}
		}
	}

	public RoleTip getRoleTip()
	{
		return roleTip;
	}

	public void handleBack()
	{
		// An open tip closes first, so back quits the window only once the tip is gone.
		if (roleTip.hasParent())
			roleTip.quit();
		else
			quit();
	}

	public void performClick()
	{
		// Unlike the play button, this sets the task without checking for a running slide, even
		// though quit() may still ignore the call.
		quitTask = new GoGameTask();
		quit();
	}

	class GoGameTask implements Runnable
	{

		@Override
		public void run()
		{
			// With no lives left, opens the buy-life window on this screen's stage instead of
			// starting the level.
			if (LifeManager.life > 0)
				game.goToGameScreen(levelNo, selectedRole);
			else
			{
				game.buyLifeWindow.enter();
				screen.getStage().addActor(game.buyLifeWindow);
			}
		}
	}

	public int getLevelNo()
	{
		return levelNo;
	}

	/**
	 * Opens the shop on the locked role. When the shop quits, the role is selected if it is now
	 * unlocked, and this window is put back on the shop's stage and entered again.
	 */
	class GoShopTask implements Runnable
	{
		Role role;

		public GoShopTask(Role role)
		{
			this.role = role;
		}

		@Override
		public void run()
		{
			game.shopWindow.show(role);
			game.shopWindow.enter();
			game.shopWindow.setQuitTask(new Runnable()
			{

				@Override
				public void run()
				{
					if (role.getRoleLevel() > 0)
						selectedRole = role;
					game.shopWindow.getStage().addActor(InfoWindow.this);
					InfoWindow.this.enter();

				}
			});
			getStage().addActor(game.shopWindow);
		}
	}

	public ScrollPane getScrollPane()
	{
		return scrollPane;
	}

}
