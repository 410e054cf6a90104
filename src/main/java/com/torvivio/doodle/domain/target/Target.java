/*
 * Abstract base for a level's win and loss rules. It holds the running score, three star
 * thresholds, the moves and time left, and counters of moves and time used. Subclasses supply
 * reachTarget and reachDefeat plus the texts for the goal and limit. step counts a move, score
 * adds points and fires star effects, and act, next, eliminate and generate are empty hooks for
 * subclasses to override.
 */
package com.torvivio.doodle.domain.target;

import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.game.GameMap;

import java.util.List;

public abstract class Target {

    protected int recentScore;
    protected int star1Line;
    protected int star2Line;
    protected int star3Line;
    protected int stepLeft;
    protected float timeLeft;
    protected TargetType type;

    protected GameMap gameMap;

    /**
     * Both limits stay -1 until a setter runs; setStepLimit also copies the limit into stepLeft.
     */
    protected int stepLimit = -1;
    protected float timeLimit = -1;

    protected boolean extraHandle = true;
    /**
     * Subclasses clear this to keep play going after the goal, as ScoreStepTarget does.
     */
    protected boolean stopAfterReachGoal = true;

    public int useStep = 0;
    public float useTime = 0;

    public Target(GameMap gameMap) {
        this.gameMap = gameMap;
    }

    public void act(float delta) {

    }

    public void step() {
        // useStep only counts while the map is not finished, but stepLeft decrements either way.
        if (!gameMap.finish) {
            useStep ++;
        }
        // Floors at 0, so a stepLeft == 0 defeat test stays true after further steps: with
        // stepLeft 1, two calls give 0 and then 0.
        stepLeft = stepLeft > 0 ? stepLeft - 1 : 0;
    }

    /**
     * 达成通关条件
     */
    public abstract boolean reachTarget();

    /**
     * 达成失败条件
     */
    public abstract boolean reachDefeat();

    public int getStepLimit() {
        return stepLimit;
    }

    public void setStepLimit(int stepLimit) {
        this.stepLimit = stepLimit;
        stepLeft = stepLimit;
    }

    public int getStepLeft() {
        return stepLeft;
    }

    public void setStepLeft(int stepLeft) {
        this.stepLeft = stepLeft;
    }

    public float getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(float timeLimit) {
        this.timeLimit = timeLimit;
    }

    public float getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(float timeLeft) {
        this.timeLeft = timeLeft;
    }

    public abstract String getMessage();

    public abstract String getLimitMessage();

    public abstract String getGoalMessage();

    public int getStar1Line() {
        return star1Line;
    }

    public void setStar1Line(int star1Line) {
        this.star1Line = star1Line;
    }

    public int getStar2Line() {
        return star2Line;
    }

    public void setStar2Line(int star2Line) {
        this.star2Line = star2Line;
    }

    public int getStar3Line() {
        return star3Line;
    }

    public void setStar3Line(int star3Line) {
        this.star3Line = star3Line;
    }

    public void score(int score) {
        // Each star fires only on the call that crosses its threshold. With star1Line 1000,
        // recentScore 900 and score 200, 900 < 1000 and 1100 >= 1000, so star 1 fires; later calls
        // start at or above 1000 and skip it. One large score can cross several lines and fire
        // several stars.
        if ((recentScore < star1Line) && (recentScore + score >= star1Line)) {
            gameMap.getGameScreen().starParticleEffectCanvas.generateStarParticle(1);
        }
        if ((recentScore < star2Line) && (recentScore + score >= star2Line)) {
            gameMap.getGameScreen().starParticleEffectCanvas.generateStarParticle(2);
        }
        if ((recentScore < star3Line) && (recentScore + score >= star3Line)) {
            gameMap.getGameScreen().starParticleEffectCanvas.generateStarParticle(3);
        }
        // Added only after the checks, since they compare the old total with the new one.
        recentScore = recentScore + score;
    }

    public int getRecentScore() {
        return recentScore;
    }

    public boolean isExtraHandle() {
        return extraHandle;
    }

    public TargetType getType() {
        return type;
    }

    public void next() {

    }

    public void eliminate(List<Block> eliminateBlocks) {

    }

    public void generate(Block block) {

    }
}
