/*
 * Draws a score bar that fills toward the third star line, with markers for the first and second
 * lines and three stars that light up as the score reaches each line. init reads the map's target
 * to place the markers, so it must run after the target is set. act then eases the fill toward the
 * current score on each frame.
 */
package com.torvivio.doodle.ui.screen.game.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.domain.target.Target;
import com.torvivio.doodle.ui.screen.game.TopBar;

public class LifeBar extends Widget {

    private TopBar topBar ;
    private TextureRegion life;
    private TextureRegion lifeLine;
    private float percent;
    private float tempPercent;
    private TextureRegion star0 , star1,star2,star3;

    private float lifeBarInitWidth ;
    public static float line1X;
    public static float line2X;

    public LifeBar(TopBar topBar) {

        this.topBar = topBar;
        setPosition(7,139);
    }

    public void init(){
        // A copy of the atlas region, so narrowing its width in draw leaves the shared region
        // untouched.
        life = new TextureRegion(Resource.getTopRegion("life"));
        lifeLine = Resource.getTopRegion("lifeLine");
        star0 = Resource.getTopRegion("star0");
        star1 = Resource.getTopRegion("star1");
        star2 = Resource.getTopRegion("star1");
        star3 = Resource.getTopRegion("star1");
        lifeBarInitWidth = life.getRegionWidth();

        Target target = topBar.getGameScreen().getGameMap().getTarget();
        // Each marker sits at its line's share of a 167-px track. With star1 at 1000 and star3 at
        // 4000, the first marker lands a quarter of the way along, about 42 px past getX() + 2.
        line1X = getX() + 2 + target.getStar1Line() * 167 / target.getStar3Line();
        line2X = getX() + 2 + target.getStar2Line() * 167 / target.getStar3Line();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        tempPercent = topBar.getGameScreen().getGameMap().getTarget().getRecentScore() * 1F / topBar.getGameScreen().getGameMap().getTarget().getStar3Line();
        tempPercent = tempPercent > 1 ? 1 : tempPercent;
        if(percent < tempPercent){
            // The fill grows by half the bar per second, so going from empty to full takes 2 s,
            // while a lower score snaps it down at once.
            percent += delta / 2F;
        }
        if(percent > tempPercent){
            percent = tempPercent;
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // The fill is shown by cropping the region's width; at 0.5, a 160-px bar shows only its
        // left 80 px.
        life.setRegionWidth((int) (lifeBarInitWidth * Math.min(1, percent)));

        batch.draw(life,getX() + 5,getY() + 5,life.getRegionWidth(),life.getRegionHeight());
        Target target = topBar.getGameScreen().getGameMap().getTarget();
        batch.draw(lifeLine,line1X + 2,getY() + 3);
        batch.draw(lifeLine,line2X + 2,getY() + 3);
        if(target.getRecentScore() >= target.getStar1Line()){
            batch.draw(star1,line1X - 8,getY() + 28);
        }else{
            batch.draw(star0,line1X - 11,getY() + 22);
        }
        if(target.getRecentScore() >= target.getStar2Line()){
            batch.draw(star2,line2X - 8,getY() +28);
        }else{
            batch.draw(star0,line2X - 11,getY() + 22);
        }
        // The third star is drawn at a fixed spot near the end of the bar, not at a computed
        // marker.
        if(target.getRecentScore() >= target.getStar3Line()){
            batch.draw(star3,getX() + 157,getY() +28);
        }else{
            batch.draw(star0,getX() + 153,getY() + 22);
        }
    }

}
