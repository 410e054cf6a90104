/*
 * One page of 25 level buttons for a character. Pages sit 480 px apart and move together through
 * SelectLevelScreen.translate. A capture listener follows pointer 0 to pan the pages and calls
 * decidePage on release so the screen can settle on a page. A normal gesture listener cancels the
 * child buttons' touch focus once a pan begins, so a drag is not taken as a tap. Level numbers are
 * global: characterNo*25 plus the button index.
 */
package com.torvivio.doodle.ui.screen.select;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.ui.screen.SelectLevelScreen;
import com.torvivio.doodle.ui.screen.game.button.LevelButton;

public class CharacterPage extends Group{
	private int characterNo;
	private LevelButton[] levelButtons = new LevelButton[25];
	private SelectLevelScreen selectScreen;
	private boolean cancelFocus = false;
	private PageListener listener;
	private boolean pressed = false;
	private ActorGestureListener flickScrollListener;
	private Image title;
	public CharacterPage(SelectLevelScreen screen, int characterNo) {
		selectScreen = screen;
		this.characterNo = characterNo;
		setSize(480, 800);
		setPosition(characterNo * getWidth(), 0);
		setTransform(false);
		// 5 x 5 grid of level buttons
		for (int i = 0; i < levelButtons.length; i++) {
			LevelButton button = new LevelButton(screen, i % 5 * 89 + 10, 550 
					- i / 5 * 110);
			final int no = i;
			levelButtons[i] = button;
			levelButtons[i].setAfterUpTask(new Runnable() {
				@Override
				public void run() {
					// no is captured per button, so on page 1 button 3 opens level 28.
					selectScreen.getInfoWindow().setLevelNo(no + CharacterPage.this.characterNo * 25);
					selectScreen.getInfoWindow().enter();
				}
			});
			addActor(button);
		}
		flickScrollListener = new ActorGestureListener() {
			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				// Focus is cancelled only once per drag; touchUp resets the flag.
				if (!cancelFocus) {
					// Cancels touch focus for every listener except this page's PageListener, so
					// the buttons below stop tracking the touch.
					getStage().cancelTouchFocus(listener, CharacterPage.this);
					cancelFocus = true;
				}
			}
		};
		listener = new PageListener();
		addListener(flickScrollListener);
		addCaptureListener(listener);
	}
	/**
	 * no is the selected page; this page is placed relative to it, e.g. page 2 with no=1 sits at
	 * x=480. The title is replaced and every button reloads its type and unlock state from the
	 * save.
	 */
	public void init(int no) {
		getColor().a = 1;
		setPosition((characterNo - no) * 480, 0);
		if (title != null) {
			title.remove();
		}
		title = new Image(Resource.getSelectRegion("t" + (characterNo + 1)));
		for (int i = 0; i < levelButtons.length; i++) {
			levelButtons[i].init(selectScreen.getGame().getSave().getLevelType(characterNo * 25 + i), characterNo * 25 + i, selectScreen.getGame().getSave().isUnlock(characterNo * 25 + i));
		}
		title.setPosition(60,700);
		addActor(title);
	}
	public int getCharacterNo() {
		return characterNo;
	}
	public boolean isPressed() {
		return pressed;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Pages entirely off screen are not drawn.
		if (getX() > -480 && getX() < 480) {
			super.draw(batch, parentAlpha);
		}
	}
	class PageListener extends ActorGestureListener {
		@Override
		public void touchDown(InputEvent event, float x, float y, int pointer,
				int button) {
			if (event.getPointer() == 0) {
				pressed = true;
			}
		};
		@Override
		public void pan(InputEvent event, float x, float y, float deltaX,
				float deltaY) {
			if (event.getPointer() == 0) {
				// Rubber band at the ends: past 20 px beyond the first or last page, the drag
				// shrinks with distance. At x=120 the first page moves at half the finger delta,
				// and the movement falls to zero at 240. Elsewhere pages follow at 90 percent.
				if (characterNo == 0 && getX() > 20 && deltaX > 0) {
					selectScreen.translate(deltaX * (1 - getX() / 240));
				} else if (characterNo == Comman.MAX_PAGE - 1 && getX() < -20 && deltaX < 0) {
					selectScreen.translate(deltaX * (1 - getX() / -240));
				} else {
					selectScreen.translate(deltaX * 0.9f);
				}
			}
		};
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if (event.getPointer() == 0) {
				selectScreen.decidePage();
				cancelFocus = false;
				pressed = false;
			}
		};
	}
	
}
