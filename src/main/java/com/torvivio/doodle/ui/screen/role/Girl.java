/*
 * Implements a role whose skill picks up to roleLevel + 1 SweetCandy blocks on the visible board
 * and sends a GirlSkillLight from the role to each. Its passive skill raises the global score rate
 * to 1.2 until exitGame resets it. The inherited bright flag switches the role into a study-driven
 * mode. In that mode performClick works even while the board is locked or a study is running, and
 * it advances the map's study. execute then picks candies deterministically and schedules
 * SkillTechTask, which clears the flag and installs a two-step Study on the map.
 */
package com.torvivio.doodle.ui.screen.role;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Array;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.comman.util.I18nUtil;
import com.torvivio.doodle.sundry.study.GirlSkillEndStep;
import com.torvivio.doodle.sundry.study.GirlSkillStep;
import com.torvivio.doodle.sundry.study.Study;
import com.torvivio.doodle.sundry.study.StudyStep;
import com.torvivio.doodle.sundry.study.StudyTip;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.block.base.SweetCandy;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;
import com.torvivio.doodle.ui.screen.game.widget.GirlSkillLight;

import java.util.ArrayList;
import java.util.List;

public class Girl extends Role {

    /**
     * Scratch list reused across calls and cleared at the start of each execute; candies are
     * removed as they are picked, so none is picked twice.
     */
    private List<Block> blocks = new ArrayList<Block>();
    protected Girl(GameScreen gameScreen) {
        super(gameScreen);
        // Starts at level 1, and no level-1 cost is assigned here.
        roleLevel = 1;
        level2Cost = 1500;
        level3Cost = 2500;
        level4Cost = 5000;
        this.name = "girl";
    }

    @Override
    public void performClick() {
        // bright overrides both the lock check and the study check, so the study sequence can
        // drive the skill.
        if ((gameScreen.getGameMap().getListener().isLock() || Comman.STUDY_IN_USE) && !bright) {
            return;
        }
        if (gameScreen.getMagicBar().consumeMagic(costMagic)) {
            if (bright) {
                // Advances the map's study before the skill effect starts.
                gameScreen.getGameMap().handleStudy();
            }
            gameScreen.skillEffect(this);
        } else {
            lessMagic();
        }
    }

    @Override
    public void eliminate(List<Block> eliminateBlocks) {

    }

    @Override
    public void enterGame() {
        Comman.GEN_SCORE_RATE = 1.2f;
    }

    @Override
    public void exitGame() {
        Comman.GEN_SCORE_RATE = 1f;
    }

    @Override
    public String getPassiveSkillUpdateDescription() {
        return I18nUtil.str("girl_passive_skill_description");
    }

    @Override
    public String getSkillUpdateDescription() {
        return I18nUtil.str("girl_skill_level_description_" + (roleLevel != 4 ? Math.max(1, roleLevel) : 4));
    }

    public void init() {
        super.init();
        head = Resource.getTopRegion("r1h");
    }

    public void execute() {
        super.execute();
        GameMap gameMap = gameScreen.getGameMap();
        Array<Row> rows = gameMap.getRows();
        blocks.clear();
        for (int rowNo = gameMap.logicBottomRowNo; rowNo <= gameMap.logicTopRowNo; rowNo++) {
            Row row = rows.get(rowNo);
            for (int colNo = gameMap.logicLeftColNo; colNo <= gameMap.logicRightColNo; colNo++) {
                Col col = row.getCols().get(colNo);
                Block block = col.getBlock();
                if (block instanceof SweetCandy) {
                    blocks.add(block);
                }
            }
        }
        // Example: level 3 with 10 candies picks 4, with 2 candies it picks 2, and with none the
        // loop is skipped.
        int num = Math.min(roleLevel + 1, blocks.size());
        for (int i = 0; i < num; i++) {
            // In bright mode the second-to-last remaining candy is taken each time, which gives a
            // fixed choice instead of a random one.
            Block block = blocks.remove(bright ? (blocks.size() - 2) : GameUtil.random.nextInt(blocks.size()));
            GirlSkillLight light = new GirlSkillLight(getX() + getWidth() / 2 - 21, getY() + gameScreen.getTopBar().getY() + 26, block);
            gameScreen.getStage().addActor(light);
        }
        if (bright) {
            // Queues SkillTechTask on the map to run 0.7 seconds later.
            gameMap.addAction(Actions.delay(0.7f, new SkillTechTask()));
        }
    }

    /**
     * Builds the follow-up study, a skill step and then an end step, each with an on-screen tip,
     * and sets it on the map and starts it at once through handleStudy. Clearing bright first
     * returns performClick and execute to their normal behaviour.
     */
    class SkillTechTask extends RunnableAction {
        @Override
        public void run() {
            GameMap gameMap = gameScreen.getGameMap();
            Role.girl.setBright(false);
            Study study = new Study(gameMap);
            List<StudyStep> steps = new ArrayList<StudyStep>();
            GirlSkillStep step = new GirlSkillStep(study, new StudyTip("Amazing! She has created 2 special candies.", 30, 300), new ArrayList<>(), new ArrayList<>());
            GirlSkillEndStep endStep = new GirlSkillEndStep(study, new StudyTip("Tap to refill the mana immediately and upgrade her skill to be more powerful!", 30, 300), new ArrayList<>(), new ArrayList<>());
            steps.add(step);
            steps.add(endStep);
            study.setSteps(steps);
            gameMap.setStudy(study);
            gameMap.handleStudy();
        }
    }
}
