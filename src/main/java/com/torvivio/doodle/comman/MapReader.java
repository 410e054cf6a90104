/*
 * Builds a playable GameMap for a stage from an XML description. readGame parses the stage file
 * and copies root settings such as candy kind count, logical column and row bounds and generation
 * flags onto a new map. It then calls init() and fills the map in a fixed order: placed blocks,
 * the level target, extra rows above the board and tutorial steps. preview does the same from a
 * preview.xml file but stops after blocks and target. Cells in both the grid and the extra rows go
 * through readBlock, which turns a type name into a block and picks a colour at random for the
 * generic nut, random and trap types.
 */
package com.torvivio.doodle.comman;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap.Entry;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.comman.util.XmlLoader;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.domain.target.BossTarget;
import com.torvivio.doodle.domain.target.DropStepTarget;
import com.torvivio.doodle.domain.target.EliminateBlockStepTarget;
import com.torvivio.doodle.domain.target.EliminateCandyBySequenceStepTarget;
import com.torvivio.doodle.domain.target.EliminateCandyLengthStepTarget;
import com.torvivio.doodle.domain.target.EliminateCandyStepTarget;
import com.torvivio.doodle.domain.target.EliminateCandyTotalNumStepTarget;
import com.torvivio.doodle.domain.target.GenSpecialStepTarget;
import com.torvivio.doodle.domain.target.ScoreStepTarget;
import com.torvivio.doodle.domain.target.ScoreTimeTarget;
import com.torvivio.doodle.domain.target.Target;
import com.torvivio.doodle.domain.target.TrapStepTarget;
import com.torvivio.doodle.sundry.study.AfterStudy;
import com.torvivio.doodle.sundry.study.ShowBossTargetStep;
import com.torvivio.doodle.sundry.study.ShowLimitStep;
import com.torvivio.doodle.sundry.study.ShowRoleStep;
import com.torvivio.doodle.sundry.study.ShowTargetStep;
import com.torvivio.doodle.sundry.study.Study;
import com.torvivio.doodle.sundry.study.StudyStep;
import com.torvivio.doodle.sundry.study.StudyTip;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.block.AllTrapCandy;
import com.torvivio.doodle.ui.screen.block.BlueCandy;
import com.torvivio.doodle.ui.screen.block.BlueRandomCandy;
import com.torvivio.doodle.ui.screen.block.BlueSpecialBlock;
import com.torvivio.doodle.ui.screen.block.BlueTrapCandy;
import com.torvivio.doodle.ui.screen.block.Chock;
import com.torvivio.doodle.ui.screen.block.ColorBlock;
import com.torvivio.doodle.ui.screen.block.DeadBlock;
import com.torvivio.doodle.ui.screen.block.Donet;
import com.torvivio.doodle.ui.screen.block.DoubleChock;
import com.torvivio.doodle.ui.screen.block.DropBlock;
import com.torvivio.doodle.ui.screen.block.GreenCandy;
import com.torvivio.doodle.ui.screen.block.GreenRandomCandy;
import com.torvivio.doodle.ui.screen.block.GreenSpecialBlock;
import com.torvivio.doodle.ui.screen.block.GreenTrapCandy;
import com.torvivio.doodle.ui.screen.block.Nut;
import com.torvivio.doodle.ui.screen.block.PinkCandy;
import com.torvivio.doodle.ui.screen.block.PinkRandomCandy;
import com.torvivio.doodle.ui.screen.block.PinkSpecialBlock;
import com.torvivio.doodle.ui.screen.block.PinkTrapCandy;
import com.torvivio.doodle.ui.screen.block.Pudding;
import com.torvivio.doodle.ui.screen.block.PuddingMachine;
import com.torvivio.doodle.ui.screen.block.RedCandy;
import com.torvivio.doodle.ui.screen.block.RedRandomCandy;
import com.torvivio.doodle.ui.screen.block.RedSpecialBlock;
import com.torvivio.doodle.ui.screen.block.RedTrapCandy;
import com.torvivio.doodle.ui.screen.block.Stone;
import com.torvivio.doodle.ui.screen.block.YellowCandy;
import com.torvivio.doodle.ui.screen.block.YellowRandomCandy;
import com.torvivio.doodle.ui.screen.block.YellowSpecialBlock;
import com.torvivio.doodle.ui.screen.block.YellowTrapCandy;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.block.base.SweetCandy;
import com.torvivio.doodle.ui.screen.block.boss.Boss1;
import com.torvivio.doodle.ui.screen.block.boss.Boss2;
import com.torvivio.doodle.ui.screen.block.boss.Boss3;
import com.torvivio.doodle.ui.screen.block.boss.Boss4;
import com.torvivio.doodle.ui.screen.block.boss.Boss5;
import com.torvivio.doodle.ui.screen.block.boss.Boss6;
import com.torvivio.doodle.ui.screen.block.boss.Boss7;
import com.torvivio.doodle.ui.screen.block.boss.Boss8;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.GameMap;
import com.torvivio.doodle.ui.screen.game.Row;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields; every method is static and works only on the parsed element, the map passed in
 * and the shared random source in GameUtil.
 */
public class MapReader {

    /**
     * Entry point for a normal stage load; returns a fully populated map, or null when any step of
     * parsing or building throws.
     */
    public static GameMap readGame(GameScreen layer, int stageNo) {
        GameMap gameMap;
        try {

            XmlReader reader = new XmlReader();

            // The stage number selects the file by name, so stage 12 loads data/stage/12.xml from
            // the internal files; XmlLoader.read supplies the text that XmlReader parses.
            Element root = reader.parse(XmlLoader.read(Gdx.files
                    .internal("data/stage/" + stageNo + ".xml")));


            gameMap = new GameMap(layer);

            // getInt and getBoolean look up a root attribute or child of that name and fall back
            // to the given default when it is absent. The default of 5 matches the five colour
            // cases that readBlock chooses from when it picks a random colour.
            gameMap.candyKindNum = root.getInt("candyKindNum", 5);

            // Bounds are inclusive: readExtras loops from left to right with <=, so the defaults 0
            // and 7 give eight logical columns. Rows default to 0 through 10.
            gameMap.logicLeftColNo = root.getInt("logicLeftColNo", 0);
            gameMap.logicRightColNo = root.getInt("logicRightColNo", 7);
            gameMap.logicBottomRowNo = root.getInt("logicBottomRowNo", 0);
            gameMap.logicTopRowNo = root.getInt("logicTopRowNo", 10);

            gameMap.random = root.getBoolean("random", false);
            gameMap.donet = root.getBoolean("donet", false);

            // Only readGame reads these two flags; preview leaves them at whatever GameMap starts
            // with.
            gameMap.genSpecial = root.getBoolean("genSpecial", true);
            gameMap.genColor = root.getBoolean("genColor", true);

            gameMap.stageNo = stageNo;
            // init() runs after the bounds and flags are set and before any reader that indexes
            // gameMap.getRows(), so the settings above must stay ahead of it.
            gameMap.init();


            // Blocks are placed before the target is built, and the study is read last because its
            // grid references index the map's rows.
            readBlocks(root, gameMap);

            readTarget(root, gameMap);

            readExtras(root, gameMap);

            readStudy(root, gameMap);

        } catch (Exception e) {
            // Any failure, including a missing required element, a bad number or an unknown enum
            // name, ends here, so callers must handle a null map rather than a half-built one.
            e.printStackTrace();
            gameMap = null;
        }

        return gameMap;
    }

    /**
     * The first study element becomes the ordinary tutorial and a second one, if present, the
     * tutorial shown after the game ends. Any third or later study element is ignored.
     */
    private static void readStudy(Element root, GameMap gameMap) {
        Array<Element> studys = root.getChildrenByName("study");
        // 普通引导
        gameMap.setStudy(parseStudy(root.getChildByName("study"), gameMap, false));
        // 游戏结束后引导
        if (studys.size > 1) {
            // The cast holds because parseStudy constructs an AfterStudy whenever after is true.
            AfterStudy afterStudy = (AfterStudy) parseStudy(studys.get(1), gameMap, true);
            gameMap.setAfterStudy(afterStudy);
        }
    }

    /**
     * Returns null when the element is absent, so a stage with no study element gets a null study.
     * Otherwise it builds one step per step element, in document order.
     */
    private static Study parseStudy(Element studyEl, GameMap gameMap, boolean after) {

        Study study = null;
        if (null != studyEl) {
            // stepList is required once a study element exists; without it getChildByName returns
            // null, the call throws, and readGame returns null for the whole map.
            Array<Element> steps = studyEl.getChildByName("stepList").getChildrenByName("step");
            List<StudyStep> studySteps = new ArrayList<>();

            if (after) {
                study = new AfterStudy(gameMap);
            } else {
                study = new Study(gameMap);
            }
            for (Element stepEl : steps) {
                StudyStep step = null;
                // Each step gets fresh cols and points lists. They are handed to the step
                // constructor first and only filled afterwards from the grids and points children
                // below.
                List<Col> cols = new ArrayList<>();
                List<Vector2> points = new ArrayList<>();
                StudyTip tip = null;
                if (stepEl.getAttributes().containsKey("msg")) {
                    // A tip is created only when a msg attribute exists. Its position defaults to
                    // x 30 and y 130 when those attributes are missing.
                    tip = new StudyTip(stepEl.getAttribute("msg"), stepEl.getInt("x", 30), stepEl.getInt("y", 130));
                }
                // The type attribute selects a specialised step by exact string match. A step
                // element without a type becomes a plain StudyStep.
                if (stepEl.getAttributes().containsKey("type")) {
                    if (stepEl.getAttribute("type").equals("showLimit")) {
                        step = new ShowLimitStep(study, tip, cols, points);
                    } else if (stepEl.getAttribute("type").equals("showTarget")) {
                        step = new ShowTargetStep(study, tip, cols, points);
                    } else if (stepEl.getAttribute("type").equals("showBossTarget")) {
                        step = new ShowBossTargetStep(study, tip, cols, points);
                    } else if (stepEl.getAttribute("type").equals("showRole")) {
                        step = new ShowRoleStep(study, tip, cols, points);
                    }
                } else {
                    step = new StudyStep(study, tip, cols, points);
                }
                Element gridsEl = stepEl.getChildByName("grids");
                if (gridsEl != null) {
                    Array<Element> gridsEls = gridsEl.getChildrenByName("grid");
                    for (Element gridEl : gridsEls) {
                        // Each grid names a row and then a column and is resolved against the
                        // map's existing rows, so both attributes are required and must be valid
                        // indexes into those arrays.
                        Col colEl = gameMap.getRows().get(gridEl.getIntAttribute("row")).getCols().get(gridEl.getIntAttribute("col"));
                        cols.add(colEl);
                    }
                }
                Element pointsEl = stepEl.getChildByName("points");
                if (pointsEl != null) {
                    Array<Element> pointEls = pointsEl.getChildrenByName("point");
                    for (Element pointEl : pointEls) {
                        // Point coordinates are read as whole numbers and stored in a float
                        // vector.
                        Vector2 vec = new Vector2(pointEl.getIntAttribute("x"), pointEl.getIntAttribute("y"));
                        points.add(vec);
                    }
                }
                studySteps.add(step);
            }

            // Steps are stored in the order their elements appear, which is the order the study
            // receives them.
            study.setSteps(studySteps);
        }
        return study;
    }

    /**
     * Builds a map from preview.xml instead of a stage file. The stage number is stored on the map
     * but does not choose the file. Extras and study are never read, and genSpecial and genColor
     * are not applied.
     */
    public static GameMap preview(GameScreen layer, int stageNo) {
        GameMap gameMap;
        try {

            gameMap = new GameMap(layer);
            XmlReader reader = new XmlReader();

            // A plain java.io.File with a relative path resolves against the process working
            // directory, not the game's internal asset folder.
            Element root = reader.parse(new FileHandle(new File(
                    "preview.xml")));

            gameMap.candyKindNum = root.getInt("candyKindNum", 5);

            gameMap.logicLeftColNo = root.getInt("logicLeftColNo", 0);
            gameMap.logicRightColNo = root.getInt("logicRightColNo", 7);
            gameMap.logicBottomRowNo = root.getInt("logicBottomRowNo", 0);
            gameMap.logicTopRowNo = root.getInt("logicTopRowNo", 10);

            gameMap.random = root.getBoolean("random", false);

            gameMap.donet = root.getBoolean("donet", false);

            gameMap.stageNo = stageNo;
            gameMap.init();


            readBlocks(root, gameMap);

            readTarget(root, gameMap);

        } catch (Exception e) {
            e.printStackTrace();
            gameMap = null;
        }

        return gameMap;
    }

    /**
     * Maps the target element's type name to a Target subclass, parses that type's goals, then
     * applies star thresholds and limits common to all targets.
     */
    private static void readTarget(Element root, GameMap gameMap) {
        // 关卡目标
        Element tarEl = root.getChildByName("target");

        // valueOf needs the exact, case-sensitive enum name; any other string throws
        // IllegalArgumentException, which readGame turns into a null map.
        TargetType tarType = TargetType.valueOf(tarEl.get("type"));

        Target target = null;
        switch (tarType) {
            case scoreStep:
                // 固定步数达成分数关卡
                target = new ScoreStepTarget(gameMap, tarEl.getFloat("goal"));
                break;
            case scoreTime:
                // 固定时长达成分数关卡
                target = new ScoreTimeTarget(gameMap, tarEl.getFloat("goal"));
                break;
            case dropStep:
                // 点心下落目标关卡
                List<BlockType> dropType = new ArrayList<BlockType>();
                // Each dropType child's text is one BlockType name, so two children with text
                // dropCake add dropCake twice to the list.
                Array<Element> drops = tarEl.getChildrenByName("dropType");
                for (Element el : drops) {
                    dropType.add(BlockType.valueOf(el.getText()));
                }
                target = new DropStepTarget(gameMap, dropType);
                break;
            case eliminateBlockStep:
                // 清除指定块目标关卡
                target = new EliminateBlockStepTarget(gameMap);
                break;
            case genSpecialStep:
                // 生成指定的特殊糖果
                Map<BlockType, Integer> mapGoals = new HashMap<>();
                // Each eliminateTarget gives a type attribute and an integer text. For example
                // type="redCandy" with text 15 maps redCandy to 15. In a HashMap a repeated type
                // overwrites the earlier count, and document order is not kept.
                Array<Element> genSpcialEls = tarEl.getChildrenByName("eliminateTarget");
                for (Element el : genSpcialEls) {
                    mapGoals.put(BlockType.valueOf(el.get("type")), Integer.parseInt(el.getText()));
                }
                target = new GenSpecialStepTarget(gameMap, mapGoals);
                break;
            case eliminateCandyStep:
                // 清除指定颜色糖果
                mapGoals = new HashMap<>();
                Array<Element> candys = tarEl.getChildrenByName("eliminateTarget");
                for (Element el : candys) {
                    mapGoals.put(BlockType.valueOf(el.get("type")), Integer.parseInt(el.getText()));
                }
                target = new EliminateCandyStepTarget(gameMap, mapGoals);
                break;
            case eliminateCandyBySequenceStep:
                // 按颜色顺序消除指定数量的糖果
                List<Entry<BlockType, Integer>> listGoals = new ArrayList<>();
                candys = tarEl.getChildrenByName("eliminateTarget");
                for (Element el : candys) {
                    Entry<BlockType, Integer> entry = new Entry<>();
                    entry.key = BlockType.valueOf(el.get("type"));
                    entry.value = Integer.parseInt(el.getText());
                    listGoals.add(entry);
                }
                target = new EliminateCandyBySequenceStepTarget(gameMap, listGoals);
                break;

            case eliminateCandyLengthStep:
                // 消除指定长度糖果
                listGoals = new ArrayList<>();
                candys = tarEl.getChildrenByName("eliminateTarget");
                for (Element el : candys) {
                    Entry<BlockType, Integer> entry = new Entry<>();
                    entry.key = BlockType.valueOf(el.get("type"));
                    entry.value = Integer.parseInt(el.getText());
                    listGoals.add(entry);
                }
                target = new EliminateCandyLengthStepTarget(gameMap, listGoals);
                break;

            case eliminateCandyTotalNumStep:
                // A single eliminateNum child holds the total count as integer text; a missing
                // child makes getText fail and the load returns null.
                Element eliNumEl = tarEl.getChildByName("eliminateNum");
                target = new EliminateCandyTotalNumStepTarget(gameMap, Integer.parseInt(eliNumEl.getText()));
                break;
            case trapStep:
                // 捕获陷阱目标
                target = new TrapStepTarget(gameMap);
                break;
            case boss:
                target = new BossTarget(gameMap);
                break;
            default:
                break;

        }
        // The three star thresholds are read without defaults, so each must be present on the
        // target element, or getInt throws.
        target.setStar1Line(tarEl.getInt("star1"));
        target.setStar2Line(tarEl.getInt("star2"));
        target.setStar3Line(tarEl.getInt("star3"));

        // Step and time limits default to 0 when the attribute is absent; both are set on every
        // target, whatever its type.
        target.setStepLimit(tarEl.getInt("step", 0));
        target.setTimeLimit(tarEl.getInt("time", 0));

        gameMap.setTarget(target);
    }

    /**
     * Applies each block element to the main grid at its row and column. The blocks element itself
     * is required, since its absence makes getChildByName return null.
     */
    private static void readBlocks(Element root, GameMap gameMap) {
        Array<Element> blocks = root.getChildByName("blocks")
                .getChildrenByName("block");
        for (Element blEl : blocks) {

            BlockType type = BlockType.valueOf(blEl.get("type"));
            // Cream and double cream change the cell's type rather than placing a block, so a cell
            // marked this way keeps whatever block it receives from elsewhere.
            if (type == BlockType.cream) {
                // 初始牛奶
                Array<Row> rows = gameMap.getRows();
                Col col = rows.get(blEl.getInt("row")).getCols()
                        .get(blEl.getInt("col"));
                col.setType(BlockType.cream);
            } else if (type == BlockType.doubleCream) {
                // 二层牛奶
                Array<Row> rows = gameMap.getRows();
                Col col = rows.get(blEl.getInt("row")).getCols()
                        .get(blEl.getInt("col"));
                col.setType(BlockType.doubleCream);
            } else if (type == BlockType.empty) {
                Array<Row> rows = gameMap.getRows();
                Col col = rows.get(blEl.getInt("row")).getCols()
                        .get(blEl.getInt("col"));
                // An empty entry marks the cell as empty and places nothing in it.
                col.setEmpty(true);
            } else {
                // Every other type is built by readBlock. A null result, which happens for type
                // names readBlock has no case for, is skipped silently.
                Block block = readBlock(blEl, gameMap);
                if (block != null) {
                    // The block is flagged before gameMap.set receives it, marking it as placed by
                    // the layout rather than generated during play.
                    block.setBeforeSet(true);
                    gameMap.set(block, blEl.getInt("row"), blEl.getInt("col"));
                }
            }
        }
    }

    /**
     * Builds rows that sit above the board. Row numbers count down from -1, and each cell not
     * listed or marked empty is filled with a random candy. The map's extras are set only when an
     * extras element exists.
     */
    private static void readExtras(Element root, GameMap gameMap) {

        Array<Row> extras = new Array<Row>();

        if (root.getChildByName("extras") != null) {

            Array<Element> rows = root.getChildByName("extras").getChildrenByName("row");
            // Post-decrement numbers the rows in document order: the first row gets -1, the second
            // -2, and so on.
            int rowNo = -1;
            for (Element rowEl : rows) {
                // 分析每行
                Row row = new Row(gameMap, rowNo--);
                Array<Element> blocks = rowEl.getChildrenByName("block");
                for (Element blEl : blocks) {

                    // Cream, double cream and empty are handled on the extra row's cell as in
                    // readBlocks, and continue skips block creation for them.
                    BlockType type = BlockType.valueOf(blEl.get("type"));

                    if (type == BlockType.cream) {
                        row.getCols().get(blEl.getInt("col")).setType(BlockType.cream);
                        continue;
                    }

                    if (type == BlockType.doubleCream) {
                        row.getCols().get(blEl.getInt("col")).setType(BlockType.doubleCream);
                        continue;
                    }

                    if (type == BlockType.empty) {
                        row.getCols().get(blEl.getInt("col")).setEmpty(true);
                        continue;
                    }

                    // Listed blocks go into the row's cell and are positioned at the cell's x and
                    // the row's y. Unlike readBlocks, they are not flagged with setBeforeSet and
                    // not passed to gameMap.set.
                    Block block = readBlock(blEl, gameMap);
                    if (block != null) {
                        row.getCols().get(blEl.getInt("col")).setBlock(block);
                        block.setPosition(block.getCol().getX(), row.getY());
                    }
                }

                Array<Col> cols = row.getCols();
                // Fills the gaps across the logical bounds. With left 0 and right 7, columns 0
                // through 7 are checked, and each non-empty cell still without a block receives a
                // candy from GameUtil.randomCandy at the same position scheme.
                for (int i = gameMap.logicLeftColNo; i <= gameMap.logicRightColNo; i++) {
                    Col col = cols.get(i);
                    if (!col.isEmpty() && col.getBlock() == null) {
                        Block block = GameUtil.randomCandy(gameMap);
                        col.setBlock(block);
                        block.setPosition(col.getX(), row.getY());
                    }
                }
                // Rows are appended in document order, so the row numbered -1 is first in the
                // array.
                extras.add(row);
            }
            gameMap.setExtras(extras);
        }
    }

    /**
     * Turns one block element into a new Block by its type name. Types without a case here, such
     * as cream, doubleCream and empty, which the callers handle themselves, yield null.
     */
    private static Block readBlock(Element blEl, GameMap gameMap) {

        BlockType type = BlockType.valueOf(blEl.get("type"));
        Block block = null;
        switch (type) {

            case pudding:
                block = new Pudding();
                break;
            case puddingMachine:
                block = new PuddingMachine();
                break;
            case stone:
                // A stone's life defaults to 1 and its genCreamType to 0 when those attributes are
                // missing.
                block = new Stone(blEl.getInt("life", 1), blEl.getInt("genCreamType", 0));
                break;
            case chock:
                // 糖果外包一层巧克力
                block = new Chock(GameUtil.randomCandy(gameMap));
                break;
            case doubleChock:
                block = new DoubleChock(GameUtil.randomCandy(gameMap));
                break;
            case deadBlock:
                block = new DeadBlock();
                break;
            case greenSpecialCandy:
                block = new GreenSpecialBlock();
                break;
            case blueSpecialCandy:
                block = new BlueSpecialBlock();
                break;
            case redSpecialCandy:
                block = new RedSpecialBlock();
                break;
            case yellowSpecialCandy:
                block = new YellowSpecialBlock();
                break;
            case pinkSpecialCandy:
                block = new PinkSpecialBlock();
                break;
            case greenRandomCandy:
                block = new GreenRandomCandy();
                break;
            case blueRandomCandy:
                block = new BlueRandomCandy();
                break;
            case redRandomCandy:
                block = new RedRandomCandy();
                break;
            case yellowRandomCandy:
                block = new YellowRandomCandy();
                break;
            case pinkRandomCandy:
                block = new PinkRandomCandy();
                break;
            case dropCake:
                // A drop cake takes its image from the texture attribute and keeps the dropCake
                // type it was declared with.
                block = new DropBlock(Resource.getGameRegion(blEl.get("texture")), type);
                break;
            case blueCandy:
                block = SweetCandy.getInstance(BlueCandy.class);
                break;
            case redCandy:
                block = SweetCandy.getInstance(RedCandy.class);
                break;
            case pinkCandy:
                block = SweetCandy.getInstance(PinkCandy.class);
                break;
            case greenCandy:
                block = SweetCandy.getInstance(GreenCandy.class);
                break;
            case yellowCandy:
                block = SweetCandy.getInstance(YellowCandy.class);
                break;
            case nut:
                // The colour index comes from nextInt(candyKindNum), so it lies between 0 and
                // candyKindNum - 1. With candyKindNum 3 only red, yellow and green nuts can
                // appear. Values of 5 or more can produce an index with no case, which leaves
                // block null, and a value of 0 or less makes nextInt throw.
                switch (GameUtil.random.nextInt(gameMap.candyKindNum)) {
                    case 0:
                        block = new Nut(SweetCandy.getInstance(RedCandy.class), BlockType.redNut);
                        break;
                    case 1:
                        block = new Nut(SweetCandy.getInstance(YellowCandy.class), BlockType.yellowNut);
                        break;
                    case 2:
                        block = new Nut(SweetCandy.getInstance(GreenCandy.class), BlockType.greenNut);
                        break;
                    case 3:
                        block = new Nut(SweetCandy.getInstance(BlueCandy.class), BlockType.blueNut);
                        break;
                    case 4:
                        block = new Nut(SweetCandy.getInstance(PinkCandy.class), BlockType.pinkNut);
                        break;
                }
                break;
            case random:
                // Picks a colour-specific random candy with the same index scheme as the generic
                // nut, in the order red, yellow, green, blue, pink.
                switch (GameUtil.random.nextInt(gameMap.candyKindNum)) {
                    case 0:
                        block = new RedRandomCandy();
                        break;
                    case 1:
                        block = new YellowRandomCandy();
                        break;
                    case 2:
                        block = new GreenRandomCandy();
                        break;
                    case 3:
                        block = new BlueRandomCandy();
                        break;
                    case 4:
                        block = new PinkRandomCandy();
                        break;
                }
                break;
            case donet:
                block = new Donet();
                break;
            case trap:
                // Picks a coloured trap with the same index scheme; the life and moveable
                // attributes apply to whichever colour is chosen.
                switch (GameUtil.random.nextInt(gameMap.candyKindNum)) {
                    case 0:
                        // Trap life defaults to 25 and moveable to false, the same defaults used
                        // by the all-colour and fixed-colour trap cases below.
                        block = new RedTrapCandy(blEl.getInt("life", 25), blEl.getBoolean("moveable", false));
                        break;
                    case 1:
                        block = new YellowTrapCandy(blEl.getInt("life", 25), blEl.getBoolean("moveable", false));
                        break;
                    case 2:
                        block = new GreenTrapCandy(blEl.getInt("life", 25), blEl.getBoolean("moveable", false));
                        break;
                    case 3:
                        block = new BlueTrapCandy(blEl.getInt("life", 25), blEl.getBoolean("moveable", false));
                        break;
                    case 4:
                        block = new PinkTrapCandy(blEl.getInt("life", 25), blEl.getBoolean("moveable", false));
                        break;
                }
                break;
            case allTrap:
                block = new AllTrapCandy(blEl.getInt("life", 25), blEl.getBoolean("moveable", false));
                break;
            // The fixed-colour nuts wrap a candy of their own colour and carry the matching nut
            // type, with no random choice.
            case redNut:
                block = new Nut(SweetCandy.getInstance(RedCandy.class), BlockType.redNut);
                break;
            case yellowNut:
                block = new Nut(SweetCandy.getInstance(YellowCandy.class), BlockType.yellowNut);
                break;
            case blueNut:
                block = new Nut(SweetCandy.getInstance(BlueCandy.class), BlockType.blueNut);
                break;
            case greenNut:
                block = new Nut(SweetCandy.getInstance(GreenCandy.class), BlockType.greenNut);
                break;
            case pinkNut:
                block = new Nut(SweetCandy.getInstance(PinkCandy.class), BlockType.pinkNut);
                break;
            case redTrap:
                block = new RedTrapCandy(blEl.getInt("life", 25), blEl.getBoolean("moveable", false));
                break;
            case yellowTrap:
                block = new YellowTrapCandy(blEl.getInt("life", 25), blEl.getBoolean("moveable", false));
                break;
            case blueTrap:
                block = new BlueTrapCandy(blEl.getInt("life", 25), blEl.getBoolean("moveable", false));
                break;
            case greenTrap:
                block = new GreenTrapCandy(blEl.getInt("life", 25), blEl.getBoolean("moveable", false));
                break;
            case pinkTrap:
                block = new PinkTrapCandy(blEl.getInt("life", 25), blEl.getBoolean("moveable", false));
                break;
            case color:
                block = new ColorBlock();
                break;
            case boss1:
                block = new Boss1();
                break;
            case boss2:
                block = new Boss2();
                break;
            case boss3:
                block = new Boss3();
                break;
            case boss4:
                block = new Boss4();
                break;
            case boss5:
                block = new Boss5();
                break;
            case boss6:
                block = new Boss6();
                break;
            case boss7:
                block = new Boss7();
                break;
            case boss8:
                block = new Boss8();
                break;
        }

        return block;
    }
}
