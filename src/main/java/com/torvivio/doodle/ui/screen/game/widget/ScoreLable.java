/*
 * Draws the target's current score as digit images centered at x 80 and y 720, and rebuilds the
 * digit list only when the score changes.
 */
package com.torvivio.doodle.ui.screen.game.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.ui.screen.GameScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScoreLable extends Widget{
    private List<TextureRegion> rNums = new ArrayList<TextureRegion>();
    private List<TextureRegion> temps = new ArrayList<TextureRegion>();
    private float totalWidth ;
    private float beginX ;
    private int score ;
    private float tempOffset;
    private float centerX = 80;
    /**
     * -1 marks that no digits have been built yet.
     */
    private int lastScore = -1;
    private GameScreen gameScreen ;

    public ScoreLable(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }

    public void init(){
        rNums.clear();
        temps.clear();
        for(int i = 0; i <= 9; i++){
            rNums.add(Resource.getTopRegion("r" + i));
        }
        lastScore = -1;
        score = 0;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if(lastScore != gameScreen.getGameMap().getTarget().getRecentScore()){
            temps.clear();
            totalWidth = 0;
            lastScore = gameScreen.getGameMap().getTarget().getRecentScore();
            score = lastScore;
            // A do-while, so a score of 0 still gives one digit. Digits come least significant
            // first: 305 gives 5, 0, 3, which is reversed below to 3, 0, 5.
            do{
                TextureRegion rn = rNums.get(score % 10);
                temps.add(rn);
                totalWidth += rn.getRegionWidth();
                score = score / 10;
            }while(score != 0);

            Collections.reverse(temps);

            // Starts the row half its width left of the center; three 20-px digits, for example,
            // begin at x 50.
            beginX = centerX - totalWidth / 2;
        }


        tempOffset = 0;

        for(TextureRegion region : temps){
            batch.draw(region,beginX + tempOffset,720);
            tempOffset += region.getRegionWidth();
        }

    }


}
