/*
 * Level goal won by reaching a score threshold and lost when a countdown clock reaches zero. act
 * advances the clock each frame. setTimeLimit must be called to start the countdown, because
 * otherwise timeLeft stays at its default of 0 and reachDefeat is true at once.
 */
package com.torvivio.doodle.domain.target;

import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.ui.screen.game.GameMap;

public class ScoreTimeTarget extends Target {

    private float goalScore;

    public ScoreTimeTarget(GameMap gameMap, float goalScore) {
        super(gameMap);
        type = TargetType.scoreTime;
        this.goalScore = goalScore;
    }

    @Override
    public void act(float delta) {
        // Time only passes while the map listener is not locked.
        if (!gameMap.getListener().isLock()) {
            useTime += delta;
            timeLeft -= delta;
            // Clamped because reachDefeat tests for exactly 0: a frame of 0.02 with 0.01 left
            // would otherwise give -0.01 and never match.
            if (timeLeft < 0) {
                timeLeft = 0;
            }
        }
    }

    @Override
    public boolean reachTarget() {
        return recentScore >= goalScore;
    }

    @Override
    public boolean reachDefeat() {
        return timeLeft == 0;
    }

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public String getLimitMessage() {
        return String.valueOf((int)timeLeft);
    }

    @Override
    public String getGoalMessage() {
        return String.valueOf((int)goalScore);
    }

    @Override
    public void setTimeLimit(float timeLimit) {
        super.setTimeLimit(timeLimit);
        // Seeds the countdown from the limit; the base setter only stores the limit.
        timeLeft = timeLimit;
    }
}
