/*
 * Draws the top bar of the game screen as a libGDX widget: the step or time limit as sprite digits
 * centred on x=239, the level goal as icons plus bitmap-font text, the score, and the highlight
 * animation over each selected block. Each frame draw() runs drawFonts and then drawSelectedLight.
 * drawFonts compares the target's limit, goal and score strings with cached copies, and calls
 * addLimitMsg, addTargetMsg or addScoreMsg only for the ones that changed. init() must run before
 * the first draw, because it loads every font, cache and region that drawing reads. Shader state
 * is switched between null and the all-dark shader so that brightened tips stand out from the
 * darkened rest.
 */
package com.torvivio.doodle.ui.screen.game.widget.fontdrawer;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.FontResource;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.domain.BlockType;
import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.domain.target.EliminateCandyLengthStepTarget;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.block.base.Block;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 游戏界面顶部的信息显示
 */
public class TopDrawer extends Widget {

    /**
     * Read every frame for the map's target and for the top bar's target and limit tips.
     */
    private GameScreen gameScreen;

    // 游戏限制文字，eg.42，表示限制42步
    private String limitStr = "";
    /**
     * Digit regions for the limit text, rebuilt by addLimitMsg and drawn left to right from
     * startX.
     */
    private List<TextureRegion> toDraw = new ArrayList<>();
    /**
     * Sum of the widths of the regions in toDraw, used to centre them.
     */
    private float toDrawWidth;
    private float startX;

    // 关卡目标文字，eg.收集10颗奶油
    private String targetStr = "";
    // 游戏得分
    private String scoreStr = "";

    private BitmapFontCache targetFontCache;
    private BitmapFontCache scoreFontCache;
    private BitmapFont targetFont;
    private BitmapFont scoreFont;
    /**
     * Static, so every instance shares these lists, and init() on any instance clears and refills
     * them; the list index equals the digit value.
     */
    private static List<TextureRegion> scoreNumbers = new ArrayList<>();
    private static List<TextureRegion> numbers = new ArrayList<>();
    private TextureRegion gang;
    /**
     * Decided only when targetStr is empty, from the second ':' field of an eliminateBlockStep
     * goal; later goal updates keep the layout fixed.
     */
    private boolean hasDoubleCream;

    private TextureRegion any;
    /**
     * The goal message split on '@', one entry per goal.
     */
    private String[] goals;

    /**
     * Names compared by findTextureRegion against BlockType strings to pick an icon.
     */
    private String eliminateCandy1;
    private String eliminateCandy2;
    private String eliminateCandy3;

    /**
     * Number of '@'-separated goals; it selects the icon and text layout in addTargetMsg and
     * drawFonts.
     */
    private int eliminateCandyNum;
    /**
     * Count of selected blocks matching the length target's recent type, recomputed each frame.
     */
    private int lengthNum;
    /**
     * Last drawn lengthNum as text, so the font cache is only rebuilt when the count changes.
     */
    private String lastLengthStr = "";

    private TextureRegion cream;
    private TextureRegion doublecream;
    private TextureRegion boss;

    private TextureRegion cake;//巧克力蛋糕
    private TextureRegion score;
    private TextureRegion trap;//果冻陷阱

    private TextureRegion red;//红果
    private TextureRegion blue;//蓝果
    private TextureRegion green;//绿果
    private TextureRegion yellow;//黄果
    private TextureRegion pink;//橘子

    private TextureRegion blueSpecial;//蓝条纹
    private TextureRegion grennSpecial;//绿条纹
    private TextureRegion redSpecial;//红条纹
    private TextureRegion yellowSpecial;//黄条纹
    private TextureRegion pinkSpecial;

    private TextureRegion x;
    private TextureRegion xg;

    /**
     * Holds only the screen; init() must still be called before drawing.
     */
    public TopDrawer(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }

    /**
     * Loads resources and resets per-level state; calling it again for a new level starts from a
     * clean slate.
     */
    public void init() {
        this.targetFont = FontResource.getTargetFont();
        this.scoreFont = FontResource.getScoreFont();
        targetFontCache = new BitmapFontCache(targetFont);
        scoreFontCache = new BitmapFontCache(scoreFont);
        this.hasDoubleCream = false;
        // Cleared before the loop below refills them, so each list holds exactly ten regions and
        // index i is digit i.
        scoreNumbers.clear();
        numbers.clear();
        toDraw.clear();
        startX = 0;

        gang = FontResource.getFontRegion("gang");

        x = Resource.getTopRegion("x");
        trap = Resource.getTopRegion("ttrap");
        xg = Resource.getTopRegion("xg");

        score = Resource.getTopRegion("score");

        cream = Resource.getTopRegion("tcream");
        cake = Resource.getTopRegion("tdrop");

        blueSpecial = Resource.getTopRegion("tbs");
        grennSpecial = Resource.getTopRegion("tgs");
        redSpecial = Resource.getTopRegion("trs");
        yellowSpecial = Resource.getTopRegion("tys");
        pinkSpecial = Resource.getTopRegion("tps");

        red = Resource.getTopRegion("tr");
        yellow = Resource.getTopRegion("ty");
        blue = Resource.getTopRegion("tb");
        pink = Resource.getTopRegion("tp");
        green = Resource.getTopRegion("tg");
        any = Resource.getTopRegion("tany");

        doublecream = Resource.getTopRegion("tdoublecream");
        // Loads "0".."9" into numbers and "m0".."m9" into scoreNumbers.
        for (int i = 0; i < 10; i++) {
            numbers.add(FontResource.getFontRegion("" + i));
            scoreNumbers.add(FontResource.getFontRegion("m" + i));
        }

        targetFontCache.clear();
        scoreFontCache.clear();

        // Empty cached strings make the next drawFonts rebuild any non-empty message, and let
        // addTargetMsg's first-time parsing run again.
        limitStr = "";
        targetStr = "";
        scoreStr = "";

        eliminateCandyNum = 0;
        goals = null;
    }

    //画范倒
    private void drawSelectedLight(SpriteBatch batch) {
        // When STUDY_IN_USE is set and the screen is not fully dark, the shader is removed so the
        // highlights are drawn at normal brightness.
        if (Comman.STUDY_IN_USE && !ShaderUtil.allDark) {
            batch.setShader(null);
        }
        // Each block plays the looping highlight animation at its own time; for example, a block
        // at (300,200) with zero atlas offsets is drawn at (300+9-295, 200+75-135) = (14,140).
        for (Block block : GameUtil.selectedBlocks) {

            TextureAtlas.AtlasRegion currentFrame = (TextureAtlas.AtlasRegion) Resource.getSelectedLight().getKeyFrame(block.getSelectedLightTime(), true);
            //当前块+本框内偏移量+整个背景的偏移量
            batch.draw(currentFrame, block.getX() + 9 + currentFrame.offsetX - 295, block.getY() + 75 + currentFrame.offsetY - 135);
        }

    }

    /**
     * The text and icons are drawn first and the selection highlights on top; parentAlpha is not
     * used.
     */
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {

        //画字符
        drawFonts(batch);
        //画范倒
        drawSelectedLight(batch);
    }

    /**
     * A limit longer than three characters is shown as two zero digits; otherwise each character
     * is parsed as a digit, and a non-digit throws NumberFormatException. For example, "42" gives
     * regions m4 and m2, and if each is 20 px wide, startX = 239 - 40/2 = 219.
     */
    private void addLimitMsg() {
        toDraw.clear();
        toDrawWidth = 0;
        limitStr = gameScreen.getGameMap().getTarget().getLimitMessage();
        if (limitStr.length() > 3) {
            toDraw.add(scoreNumbers.get(0));
            toDrawWidth += toDraw.get(toDraw.size() - 1).getRegionWidth();
            toDraw.add(scoreNumbers.get(0));
            toDrawWidth += toDraw.get(toDraw.size() - 1).getRegionWidth();
        } else {
            for (int i = 0; i < limitStr.length(); i++) {
                toDraw.add(scoreNumbers.get(Integer.parseInt("" + limitStr.charAt(i))));
                toDrawWidth += toDraw.get(toDraw.size() - 1).getRegionWidth();
            }
        }
        //239中间显示字符
        startX = 239 - toDrawWidth / 2;
    }

    /**
     * Rebuilds the target text cache for the current target type, at fixed pixel positions that
     * match the icons drawn in drawFonts.
     */
    private void addTargetMsg() {
        targetFontCache.clear();
        if (gameScreen.getGameMap().getTarget().getType() == TargetType.eliminateBlockStep) {
            // The first call after init parses the layout: for "5:6" the second field 6 > 0 sets
            // hasDoubleCream, while "5:0" clears it so only the first field is shown at x=390.
            if (targetStr.equals("")) {
                //收集五颗奶油: 10:6
                targetStr = gameScreen.getGameMap().getTarget().getGoalMessage();
                String[] strs = targetStr.split(":");
                if (Integer.parseInt(strs[1]) > 0) {
                    hasDoubleCream = true;
                } else {
                    hasDoubleCream = false;
                }
            }
            // The counts are read again on every call, because this method only runs when the goal
            // message has changed.
            targetStr = gameScreen.getGameMap().getTarget().getGoalMessage();
            String[] strs = targetStr.split(":");

            if (hasDoubleCream) {
                targetFontCache.addText(strs[0], 350, 782);
                targetFontCache.addText(strs[1], 438, 782);
            } else {
                targetFontCache.addText(strs[0], 390, 782);
            }
        } else if (gameScreen.getGameMap().getTarget().getType() == TargetType.scoreStep || gameScreen.getGameMap().getTarget().getType() == TargetType.scoreTime) {

            targetStr = gameScreen.getGameMap().getTarget().getGoalMessage();
            targetFontCache.addWrappedText(targetStr, 372, 784, 100, BitmapFont.HAlignment.CENTER);

        } else if (gameScreen.getGameMap().getTarget().getType() == TargetType.eliminateCandyBySequenceStep || gameScreen.getGameMap().getTarget().getType() == TargetType.eliminateCandyLengthStep) {
            //消除指定顺序n个n种
            targetStr = gameScreen.getGameMap().getTarget().getGoalMessage();

            // The first entry's ':' fields give the candy name and the text drawn; the text's x is
            // 402 for the sequence type and 432 for the length type.
            goals = targetStr.split("@");

            eliminateCandyNum = goals.length;

            String[] vals = goals[0].split(":");
            eliminateCandy1 = vals[0];
            if (eliminateCandyNum > 1) {
                eliminateCandy2 = goals[1];
            }
            if (eliminateCandyNum > 2) {
                eliminateCandy3 = goals[2];
            }

            if (gameScreen.getGameMap().getTarget().getType() == TargetType.eliminateCandyBySequenceStep) {
                targetFontCache.addWrappedText(vals[1], 402, 782, 100, BitmapFont.HAlignment.LEFT);
            } else {
                targetFontCache.addWrappedText(vals[1], 432, 782, 100, BitmapFont.HAlignment.LEFT);
            }

        } else if (gameScreen.getGameMap().getTarget().getType() == TargetType.eliminateCandyStep || gameScreen.getGameMap().getTarget().getType() == TargetType.genSpecialStep) {
            //收集120颗口香糖
            if (targetStr.equals("")) {
                // The candy names are parsed only once per level, while targetStr is empty; the
                // counts below are read again on each change.
                targetStr = gameScreen.getGameMap().getTarget().getGoalMessage();

                goals = targetStr.split("@");

                eliminateCandyNum = goals.length;
                eliminateCandy1 = goals[0].split(":")[0];
                if (eliminateCandyNum > 1) {
                    eliminateCandy2 = goals[1].split(":")[0];
                }
                if (eliminateCandyNum > 2) {
                    eliminateCandy3 = goals[2].split(":")[0];
                }
            }

            targetStr = gameScreen.getGameMap().getTarget().getGoalMessage();

            goals = targetStr.split("@");

            // A one-character count is shifted 7 px right to sit centred under its icon, for
            // example "5" at 327+7=334 while "12" stays at 327.
            if (eliminateCandyNum == 3) {
                targetFontCache.addText(goals[0].split(":")[1], 327 + (goals[0].split(":")[1].length() > 1 ? 0 : 7), 782);
                targetFontCache.addText(goals[1].split(":")[1], 384 + (goals[1].split(":")[1].length() > 1 ? 0 : 7), 782);
                targetFontCache.addText(goals[2].split(":")[1], 439 + (goals[2].split(":")[1].length() > 1 ? 0 : 7), 782);
            } else if (eliminateCandyNum == 2) {
                targetFontCache.addText(goals[0].split(":")[1], 349 + (goals[0].split(":")[1].length() > 1 ? 0 : 7), 782);
                targetFontCache.addText(goals[1].split(":")[1], 425 + (goals[1].split(":")[1].length() > 1 ? 0 : 7), 782);
            } else if (eliminateCandyNum == 1) {
                targetFontCache.addText(goals[0].split(":")[1], 379 + (goals[0].split(":")[1].length() > 1 ? 0 : 7), 782);
            }

        } else if (gameScreen.getGameMap().getTarget().getType() == TargetType.boss) {
            targetStr = gameScreen.getGameMap().getTarget().getGoalMessage();
            // The goal message itself is used as the region name of the boss icon.
            boss = Resource.getTopRegion(targetStr);
            targetFontCache.addText("", 405, 782);
        } else {
            targetStr = gameScreen.getGameMap().getTarget().getGoalMessage();
            // Any other target type is shown as its goal message, wrapped in a 100 px box and
            // centred from x=357.
            targetFontCache.addWrappedText(targetStr, 357, 782, 100, BitmapFont.HAlignment.CENTER);
        }

    }

    private void addScoreMsg() {
        // The scale is reset to 1 before the layout, and the score is centred in a 185 px box
        // starting at x=0.
        scoreFont.setScale(1f);
        scoreStr = "" + gameScreen.getGameMap().getTarget().getRecentScore();
        scoreFontCache.clear();
        scoreFontCache.addWrappedText(scoreStr, 0, 784, 185, BitmapFont.HAlignment.CENTER);
    }

    /**
     * Rebuilds only the parts whose source strings changed, then draws icons, target text, score
     * and limit digits, and for length targets the selection counter.
     */
    private void drawFonts(SpriteBatch batch) {
        // 防止loop的时候浪费计算
        if (!gameScreen.getGameMap().getTarget().getLimitMessage().equals(limitStr)) {
            this.addLimitMsg();
        }
        // 防止loop的时候浪费计算
        if (!gameScreen.getGameMap().getTarget().getGoalMessage().equals(targetStr)) {
            this.addTargetMsg();
        }
        // 防止loop的时候浪费计算
        if (!(""+gameScreen.getGameMap().getTarget().getRecentScore()).equals(scoreStr)) {
            this.addScoreMsg();
        }
        batch.setColor(Comman.NORMAL_COLOR);

        // While the target tip is bright, the icons and target text are drawn without the shader;
        // the all-dark shader at 0.4 is restored after the target text.
        if (gameScreen.getTopBar().getTargetTip().isBright() && !ShaderUtil.allDark) {
            batch.setShader(null);
        }
        //画图片

        if (gameScreen.getGameMap().getTarget().getType() == TargetType.scoreStep || gameScreen.getGameMap().getTarget().getType() == TargetType.scoreTime) {
            batch.draw(score, 305, 760);
        } else if (gameScreen.getGameMap().getTarget().getType() == TargetType.eliminateBlockStep) {
            if (hasDoubleCream) {
                batch.draw(cream, 297, 752);
                batch.draw(x, 328, 758);

                batch.draw(doublecream, 385, 752);
                batch.draw(x, 416, 758);
            } else {
                batch.draw(cream, 337, 752);
                batch.draw(x, 368, 758);
            }

        } else if (gameScreen.getGameMap().getTarget().getType() == TargetType.dropStep) {
            batch.draw(cake, 337, 752);
            batch.draw(x, 375, 758);
        } else if (gameScreen.getGameMap().getTarget().getType() == TargetType.trapStep) {
            batch.draw(trap, 337, 752);
            batch.draw(x, 375, 758);
        } else if (gameScreen.getGameMap().getTarget().getType() == TargetType.eliminateCandyBySequenceStep || gameScreen.getGameMap().getTarget().getType() == TargetType.eliminateCandyLengthStep) {
            // The icons overlap 17 px apart, and candy1 is drawn last so it lies on top.
            if (eliminateCandyNum > 2) {
                batch.draw(findTextureRegion(eliminateCandy3), 303, 752);
                batch.draw(findTextureRegion(eliminateCandy2), 320, 752);
                batch.draw(findTextureRegion(eliminateCandy1), 337, 752);
            } else if (eliminateCandyNum > 1) {
                batch.draw(findTextureRegion(eliminateCandy2), 320, 752);
                batch.draw(findTextureRegion(eliminateCandy1), 337, 752);
            } else {
                batch.draw(findTextureRegion(eliminateCandy1), 325, 752);
            }

            if (gameScreen.getGameMap().getTarget().getType() == TargetType.eliminateCandyBySequenceStep) {
                batch.draw(x, 375, 758);
            } else {
                batch.draw(xg, 412, 755);
            }

        } else if (gameScreen.getGameMap().getTarget().getType() == TargetType.eliminateCandyStep || gameScreen.getGameMap().getTarget().getType() == TargetType.genSpecialStep) {
            // The icons sit at 295/352/408, 315/392 or 345, each about 31–34 px left of its count
            // text from addTargetMsg.
            if (eliminateCandyNum == 3) {
                batch.draw(findTextureRegion(eliminateCandy1), 295, 752);
                batch.draw(findTextureRegion(eliminateCandy2), 352, 752);
                batch.draw(findTextureRegion(eliminateCandy3), 408, 752);

            } else if (eliminateCandyNum == 2) {
                batch.draw(findTextureRegion(eliminateCandy1), 315, 752);
                batch.draw(findTextureRegion(eliminateCandy2), 392, 752);
            } else if (eliminateCandyNum == 1) {
                batch.draw(findTextureRegion(eliminateCandy1), 345, 752);
            }

        } else if (gameScreen.getGameMap().getTarget().getType() == TargetType.eliminateCandyTotalNumStep) {
            // Total-count targets show a single generic icon.
            batch.draw(any, 346, 754);
        } else if (gameScreen.getGameMap().getTarget().getType() == TargetType.boss) {
            batch.draw(boss, 335, 754);
        }

        //画字
        targetFontCache.draw(batch);

        if (gameScreen.getTopBar().getTargetTip().isBright() && !ShaderUtil.allDark) {
            batch.setShader(ShaderUtil.getAllDarkShader());
            ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4f);
        }

        scoreFontCache.draw(batch);
        // While the limit tip is bright, only the limit digits are drawn without the shader; the
        // score above is drawn with whatever shader is current.
        if (gameScreen.getTopBar().getLimitTip().isBright() && !ShaderUtil.allDark) {
            batch.setShader(null);
        }
        // 数字依次排开，偏移量为前面所有数字宽度之和
        float offsetX = 0;
        // For example, widths 20 and 18 from startX 220 place the digits at x=220 and x=240, all
        // at y=743.
        for (int i = 0; i < toDraw.size(); i++) {
            TextureRegion region = toDraw.get(i);
            batch.draw(region, startX + offsetX, 743);
            offsetX += region.getRegionWidth();
        }

        if (gameScreen.getTopBar().getLimitTip().isBright() && !ShaderUtil.allDark) {
            batch.setShader(ShaderUtil.getAllDarkShader());
            ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4f);
        }

        // For study mode the length counter is drawn without the shader, and the all-dark shader
        // at 0.4 is set again at the end.
        if (Comman.STUDY_IN_USE) {
            batch.setShader(null);
        }
        if (gameScreen.getGameMap().getTarget().getType() == TargetType.eliminateCandyLengthStep) {

            // The cast relies on the type check just above.
            EliminateCandyLengthStepTarget t = ((EliminateCandyLengthStepTarget) gameScreen.getGameMap().getTarget());
            lengthNum = 0;
            // Absolute values are compared, so a block type and its negative-valued counterpart
            // both count; for example, values 3 and -3 both match 3.
            for (Block block : GameUtil.selectedBlocks) {
                if (Math.abs(block.getBlockType().getValue()) == Math.abs(t.getRecentType().getValue())) {
                    lengthNum++;
                }
            }

            // When the count changes, the text is laid out right-aligned in 60 px from x=352 in
            // the font's own cache; that cache is redrawn every frame below.
            if (!lastLengthStr.equals("" + lengthNum)) {
                lastLengthStr = "" + lengthNum;
                targetFont.drawWrapped(batch, lastLengthStr, 352, 782, 60, BitmapFont.HAlignment.RIGHT);
            }
            targetFont.getCache().draw(batch);
            // Draws "length / target" above the block returned by peek(), at that block's y + 149:
            // the length ends near x+23, the separator is at x+33, and the target starts at x+43.
            if (GameUtil.selectedBlocks.size() > 0 && lengthNum > 0) {
                // The two-digit split covers 10 to 99; for example, 12 gives tens 1 at x+43 and
                // units 2 at x+43 plus the tens width minus 4, so the digits overlap by 4 px.
                if (t.getTargetNum() >= 10) {
                    TextureRegion r1 = getNumber(t.getTargetNum() % 10);
                    TextureRegion r2 = getNumber(t.getTargetNum() / 10);


                    batch.draw(r1, GameUtil.selectedBlocks.peek().getX() + 43 + r2.getRegionWidth() - 4, GameUtil.selectedBlocks.peek().getY() + 79 + 70);
                    batch.draw(r2, 43 + GameUtil.selectedBlocks.peek().getX(), GameUtil.selectedBlocks.peek().getY() + 79 + 70);
                } else {
                    TextureRegion r3 = getNumber(t.getTargetNum());

                    batch.draw(r3, 43 + GameUtil.selectedBlocks.peek().getX(), GameUtil.selectedBlocks.peek().getY() + 79 + 70);
                }
                batch.draw(gang, 33 + GameUtil.selectedBlocks.peek().getX(), GameUtil.selectedBlocks.peek().getY() + 79 + 70);
                // The same two-digit split as the target, but right-anchored: the units start at
                // x+23 and the tens are placed to their left.
                if (lengthNum >= 10) {
                    TextureRegion r1 = getNumber(lengthNum % 10);
                    TextureRegion r2 = getNumber(lengthNum / 10);

                    batch.draw(r1, 23 + GameUtil.selectedBlocks.peek().getX(), GameUtil.selectedBlocks.peek().getY() + 79 + 70);
                    // The tens digit is placed left of the units digit, overlapping by 4 px, so
                    // the tens end where the units begin, at x+23.
                    batch.draw(r2, 4 + (GameUtil.selectedBlocks.peek().getX() + 23 - r2.getRegionWidth()), GameUtil.selectedBlocks.peek().getY() + 79 + 70);
                } else {
                    TextureRegion r3 = getNumber(lengthNum);
                    batch.draw(r3, 23 + GameUtil.selectedBlocks.peek().getX(), GameUtil.selectedBlocks.peek().getY() + 79 + 70);
                }

            }
        }
        if (Comman.STUDY_IN_USE) {
            batch.setShader(ShaderUtil.getAllDarkShader());
            ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4f);
        }

    }

    /**
     * Maps a BlockType name to its top-bar icon; any unmatched name returns null, and a null str
     * throws NullPointerException because equals is called on it.
     */
    private TextureRegion findTextureRegion(String str) {
        if (str.equals(BlockType.redCandy.toString())) {
            return red;
        } else if (str.equals(BlockType.blueCandy.toString())) {
            return blue;
        } else if (str.equals(BlockType.greenCandy.toString())) {
            return green;
        } else if (str.equals(BlockType.yellowCandy.toString())) {
            return yellow;
        } else if (str.equals(BlockType.pinkCandy.toString())) {
            return pink;
        } else if (str.equals(BlockType.blueSpecialCandy.toString())) {
            return blueSpecial;
        } else if (str.equals(BlockType.redSpecialCandy.toString())) {
            return redSpecial;
        } else if (str.equals(BlockType.greenSpecialCandy.toString())) {
            return grennSpecial;
        } else if (str.equals(BlockType.pinkSpecialCandy.toString())) {
            return pinkSpecial;
        } else if (str.equals(BlockType.yellowSpecialCandy.toString())) {
            return yellowSpecial;
        } else {
            return null;
        }
    }

    /**
     * Reads the static list filled by init(), so i must be 0–9 and init() must have run, otherwise
     * get() throws IndexOutOfBoundsException.
     */
    public static TextureRegion getNumber(int i) {
        return numbers.get(i);
    }
}
