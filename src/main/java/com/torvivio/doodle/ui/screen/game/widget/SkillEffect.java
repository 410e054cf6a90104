/*
 * Plays a modal banner when a role's skill fires. `enter` resets the state for that role. `act`
 * then slides the role's portrait in from the left, plays the role's voice once, waits, and
 * finally closes the banner and runs the skill. The static `shaderPercent` is a dimming level that
 * falls from 1 toward 0.4 while the banner plays. `init` must run before the first `draw`, and
 * `enter` before `act` or `draw`.
 */
package com.torvivio.doodle.ui.screen.game.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.ui.screen.role.Role;
import com.torvivio.doodle.ui.window.AbstractWindow;

public class SkillEffect extends Dialog {
    private TextureRegion backGround, text, roleImg;
    private float roleX;
    private boolean play;
    private float time;
    private Role role;
    /**
     * Shared by every instance and readable without one. Each `act` moves it toward 0.4, and
     * `enter` resets it.
     */
    public static float shaderPercent = 1.0f;

    public SkillEffect() {
        super("", new Window.WindowStyle(AbstractWindow.font, Color.BLACK, null));
        setTransform(false);
        setModal(true);
        setMovable(false);
        setPosition(0, 300);
    }

    public void init() {
        backGround = Resource.getTopRegion("sbg");
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Falls 8 per second and is clamped at 0.4. From 1.0 it reaches the floor in 0.075
        // seconds.
        shaderPercent -= 8 * delta;
        if (shaderPercent < 0.4f) shaderPercent = 0.4f;
        // The portrait first races in at 550 px/s until its left edge reaches 0. It then creeps at
        // 7 px/s up to 10, which takes about 1.4 s from 0. After that the hold timer runs.
        if (roleX < 0) {
            roleX += 550 * delta;
        } else if (roleX < 10) {
            roleX += 7 * delta;
            if (!play) {
                play = true;
                if (role == Role.girl) SoundResource.playGirl();
                else if (role == Role.boy) SoundResource.playBoy();
                else if (role == Role.dog) SoundResource.playDog();
                else if (role == Role.cat) SoundResource.playCat();
            }
        } else {
            time += delta;
            // Repeats the sound trigger because one long frame can carry `roleX` from below 0
            // straight past 10, skipping the middle branch. The `play` flag still keeps the voice
            // to a single play.
            if (!play) {
                play = true;
                if (role == Role.girl) SoundResource.playGirl();
                else if (role == Role.boy) SoundResource.playBoy();
                else if (role == Role.dog) SoundResource.playDog();
                else if (role == Role.cat) SoundResource.playCat();
            }
            // The skill runs only after 1.6 s of hold past x = 10. `SKILL_IN_USE` is cleared and
            // the dialog removed before `role.execute()` is called.
            if (time > 1.6f) {
                Comman.SKILL_IN_USE = false;
                remove();
                SoundResource.playGameMusic();
                role.execute();
            }
        }
    }

    public void enter(Role role) {
        Comman.SKILL_IN_USE = true;
        this.role = role;
        // A role that is neither in use nor bright starts fully lit (1) and then dims. Otherwise
        // the banner starts already at the 0.4 floor.
        if (!Comman.ROLE_IN_USE && !role.isBright()) shaderPercent = 1f;
        else shaderPercent = 0.4f;
        play = false;
        time = 0;
        if (role == Role.girl) {
            text = Resource.getTopRegion("r1");
            roleImg = Resource.getTopRegion("role1");
        } else if (role == Role.boy) {
            text = Resource.getTopRegion("r2");
            roleImg = Resource.getTopRegion("role2");
        } else if (role == Role.dog) {
            text = Resource.getTopRegion("r3");
            roleImg = Resource.getTopRegion("role3");
        } else if (role == Role.cat) {
            text = Resource.getTopRegion("r4");
            roleImg = Resource.getTopRegion("role4");
        }
        // Starts the portrait exactly its own width left of the dialog, so it begins fully outside
        // the banner.
        roleX = -roleImg.getRegionWidth();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Clears any dimming shader so the banner always draws at full brightness. The background
        // is stretched to 480x123, and the text sits 200 px in from the dialog's left edge.
        batch.setShader(null);
        batch.setColor(Comman.NORMAL_COLOR);
        batch.draw(backGround, getX(), getY(), 480, 123);
        batch.draw(roleImg, getX() + roleX, getY());
        batch.draw(text, getX() + 200, getY() + 13);
    }
}
