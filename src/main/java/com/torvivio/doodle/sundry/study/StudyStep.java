/*
 * One tutorial step: execute lights the listed cells and darkens the rest of the visible map,
 * builds a looping hand animation over those cells and adds the tip and hand to the stage; end
 * removes them and hide only makes them invisible. Subclasses extend execute, end and hide to
 * light top-bar parts, and handleClick decides when the owning Study moves on.
 */
package com.torvivio.doodle.sundry.study;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.domain.Bright;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;
import com.torvivio.doodle.ui.screen.game.widget.ModelImage;

import java.util.List;

public class StudyStep {

	/**
	 * Cells to light and trace; empty means the tip's button moves the study on.
	 */
	protected List<Col> cols;
	/**
	 * Only its size is used, by Study.draw, to decide whether the hand is drawn.
	 */
	protected List<Vector2> points;
	
	protected Study study;
	protected StudyTip tip;
	/**
	 * Null until execute or a subclass creates it.
	 */
	protected Image hand;
	
	public StudyStep(Study study, StudyTip tip, List<Col> cols, List<Vector2> points) {
		this.study = study;
		this.tip = tip;
		this.cols = cols;
		this.points = points;
		// Links the tip back to this step so its button can reach the study.
		tip.setStep(this);
	}
	
	public List<Col> getCols() {
		return cols;
	}
	
	public List<Vector2> getPoints() {
		return points;
	}
	
	public Image getHand() {
		return hand;
	}
	
	public void handleClick() {
		// A step with cells waits for a selection instead of a click.
		if (cols.isEmpty()) {
			study.nextStep();
		}
	}
	
	public void execute() {
		GameMap gameMap = study.getGameMap();
		Array<Row> rows = gameMap.getRows();
		for (int i = gameMap.logicBottomRowNo; i <= gameMap.logicTopRowNo; i++) {
			Row r = rows.get(i);
			for (int j = gameMap.logicLeftColNo; j <= gameMap.logicRightColNo; j++) {
				Col c = r.getCols().get(j);
				// Every visible cell is set, so highlighting from the previous step is
				// overwritten.
				if (cols.contains(c)) {
					c.setBright(Bright.bright);
				} else {
					c.setBright(Bright.dark);
				}
			}
		}
		if (!cols.isEmpty()) {
			hand = new ModelImage(Resource.getTopRegion("hand"));
			hand.setTouchable(Touchable.disabled);
			
			SequenceAction action = new SequenceAction();
			// Waits 0.3s, moves 0.15s to each cell in order, then after 1.2s returns to the first
			// cell in 0.4s. For a cell at x=100 in a row at y=200 the target is (139, 314.5).
			action.addAction(Actions.delay(0.3f));
			for (Col col : cols) {
				action.addAction(Actions.moveTo(col.getX() + 39, col.getRow().getY() + 39.5f + 75, 0.15f));
			}
			action.addAction(Actions.delay(1.2f, Actions.moveTo(cols.get(0).getX() + 39, cols.get(0).getRow().getY() + 39.5f + 75, 0.4f)));
			// forever repeats the sequence until the hand is removed.
			hand.addAction(Actions.forever(action));
			// Starting point equals the return point, so each loop begins at the first cell.
			hand.setPosition(cols.get(0).getX() + 39, cols.get(0).getRow().getY() + 39.5f + 75);
		}
		// The tip is added first, so the hand draws above it.
		if (tip != null) gameMap.getGameScreen().getStage().addActor(tip);
		if (hand != null) gameMap.getGameScreen().getStage().addActor(hand);
	}
	
	public void end() {
		if (tip != null) tip.remove();
		// Removal detaches both actors; execute must run again to show them.
		if (hand != null) hand.remove();
	}
	
	public void hide() {
		// Unlike end, the actors stay on the stage, only invisible.
		if (tip != null)tip.setVisible(false);
		if (hand != null)hand.setVisible(false);
	}
}
