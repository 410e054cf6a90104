/*
 * Level goal that is won once the running score reaches a fixed threshold and lost when no moves
 * remain.
 */
package com.torvivio.doodle.domain.target;

import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.ui.screen.game.GameMap;

public class ScoreStepTarget extends Target {

    private float goalScore;

    public ScoreStepTarget(GameMap gameMap, float goalScore) {
        super(gameMap);
        this.goalScore = goalScore;
        type = TargetType.scoreStep;
        // Clearing this flag, which is true by default in Target, lets play continue after the
        // score goal is reached.
        stopAfterReachGoal = false;
    }

    @Override
    public boolean reachTarget() {
        return recentScore >= goalScore;
    }

    @Override
    public boolean reachDefeat() {
        return stepLeft == 0;
    }

    @Override
    public String getMessage() {
        return String.valueOf(goalScore);
    }

    @Override
    public String getLimitMessage() {
        return String.valueOf(stepLeft);
    }

    @Override
    public String getGoalMessage() {
        // Truncates toward zero, so a goal of 1500.7 shows as 1500, while getMessage keeps the
        // float form 1500.7.
        return String.valueOf((int)goalScore);
    }
}
