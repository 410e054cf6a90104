/*
 * Abstract base for the four playable characters, each shown as a button on the game screen.
 * initInstance creates one shared static instance per character, and initInstanceTexture must run
 * after it because it calls init on those fields. A click runs the click task: if the magic bar
 * passes testMp for costMagic it calls performClick, which subclasses override, and otherwise it
 * opens the buy-mana window. Drawing swaps batch shaders according to global flags in Comman and
 * ShaderUtil. update and getLevelCost map roleLevel 0..3 to the coin price of the next level.
 */
package com.torvivio.doodle.ui.screen.role;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.LogEvent;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.block.base.SpecialCandyBlock;
import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.button.GameButton;

import java.util.List;

/**
 * 角色
 */
public abstract class Role extends GameButton{
	protected TextureRegion head;
	protected TextureRegion more;
	protected TextureRegion light;
	protected GameScreen gameScreen;
	/**
	 * 0 means the role has not been bought yet; update raises it one step at a time up to 4, the
	 * cap.
	 */
	protected int roleLevel = 0;
	/**
	 * Magic-point amount tested before a click performs the skill and before drawHead applies the
	 * highlight shader.
	 */
	protected int costMagic = 100;
	/**
	 * Clock for the selected-light animation; act advances it only while the screen is not all
	 * dark, and drawExtra resets it to 0 whenever mana is short.
	 */
	protected float time;
	protected boolean dir;
	protected String name;
	/**
	 * Set by the tutorial tips; a bright role still accepts touches and draws unshaded while the
	 * tutorial or map lock blocks the other roles.
	 */
	protected boolean bright;
	protected float scale;
	/**
	 * Coin prices for reaching levels 1 to 4, so level1Cost is the price of buying the role.
	 */
	protected int level1Cost = 1;
	protected int level2Cost = 1;
	protected int level3Cost = 2;
	protected int level4Cost = 3;
	protected static final String PASS_SKILL_DESCRIPTION_PREFIX = "_passive_skill_description";
	protected static final String SKILL_DESCRIPTION_PREFIX = "_skill_level_description_";
	
	public static Role cat ;
	public static Role dog ;
	public static Role girl ;
	public static Role boy ;
	/**
	 * Must run before initInstanceTexture, which dereferences these four fields.
	 */
	public static void initInstance(GameScreen gameScreen){
		cat = new Cat(gameScreen);
		dog = new Dog(gameScreen);
		girl = new Girl(gameScreen);
		boy = new Boy(gameScreen);
	}
	public static void initInstanceTexture(){
		cat.init();
		dog.init();
		girl.init();
		boy.init();
	}

	protected Role(final GameScreen gameScreen) {
		// The init values repeat the start position and size so that drawExtra can derive a scale
		// as current width divided by initWidth.
		super(289, -608);
		initX = 289;
		initY = -608;
		initWidth = 85;
		initHeight = 86;
		this.gameScreen = gameScreen;
		setSize(85, 86);
		setOrigin(getWidth() / 2, getHeight() / 2);
		// When mana is short it opens the buy-mana window, and if this role is the one highlighted
		// by the tutorial it also advances the game map's study handling.
		clickTask = new Runnable() {
			@Override
			public void run() {
				if (gameScreen.getMagicBar().testMp(costMagic)) {
					performClick();
				} else {
					gameScreen.getBuyManaWindow().enter();
					if (bright) {
						gameScreen.getGameMap().handleStudy();
					}
				}
			}
		};

	}

	public void eliminate(List<Block> eliminateBlocks) {

	}


	public boolean handleClick(Col col) {
		return false;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!ShaderUtil.allDark) {
			time += delta;
		}
	}

	@Override
	protected void onTouchDown() {
		// While a tutorial runs or the map's input is locked, only a bright role reacts to
		// touches.
		if ((Comman.STUDY_IN_USE || gameScreen.getGameMap().getListener().isLock()) && !bright){
			return;
		}
		super.onTouchDown();
	}

	public void init() {
		this.light = Resource.getTopRegion("rlight");
		more = Resource.getTopRegion("more");
	}

	@Override
	protected void drawExtra(SpriteBatch batch) {
		// Mana short: draw the "more" badge scaled with the button, e.g. a width of 170 gives
		// scale 2, so the badge sits 96 px right of the button's x at scaleX 1.
		if (!gameScreen.getTopBar().getMagicBar().testMp(costMagic)) {
			time = 0;
			scale = getWidth() / initWidth;

			batch.draw(more, getX() + 48 * scale * getScaleX(), getY() + 2
					* scale * getScaleY(), getOriginX(), getOriginY(),
					more.getRegionWidth() * scale, more.getRegionHeight()
							* scale, getScaleX(), getScaleY(), getRotation());

		} else {
			// Mana sufficient: draw the looping selected-light frame, placed by the atlas region's
			// packing offsets plus fixed offsets of -295 and -135 from the button.
			TextureAtlas.AtlasRegion seleh = (TextureAtlas.AtlasRegion) Resource.getSelectedLight().getKeyFrame(
					time, true);
			batch.draw(seleh, getX() + 12 + seleh.offsetX
					- 295, getY() + seleh.offsetY
					- 135);
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(Comman.NORMAL_COLOR);
		// This block and the mirrored one after drawExtra must keep identical conditions. A role
		// in use draws with no shader, and the dark shader at 40 percent is put back afterwards. A
		// pressed role draws darkened, and the shader is cleared afterwards.
		if ((Comman.ROLE_IN_USE || (bright && Comman.STUDY_IN_USE))
				&& !ShaderUtil.allDark) {
			batch.setShader(null);
		} else if (listener.isPressed() && !ShaderUtil.allDark
				&& !Comman.STUDY_IN_USE && !gameScreen.getGameMap().getListener().isLock()) {
			batch.setShader(ShaderUtil.getAllDarkShader());
			ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4f);
		}
		drawHead(batch);
		
		drawExtra(batch);

		if ((Comman.ROLE_IN_USE || (bright && Comman.STUDY_IN_USE))
				&& !ShaderUtil.allDark) {
			batch.setShader(ShaderUtil.getAllDarkShader());
			ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4f);
		} else if (listener.isPressed() && !ShaderUtil.allDark
				&& !Comman.STUDY_IN_USE && !gameScreen.getGameMap().getListener().isLock()) {
			batch.setShader(null);
		}

	}

	protected void drawHead(SpriteBatch batch) {
		// The head pulses with the special-block shader at SpecialCandyBlock.step/100 only when
		// the role is usable: not pressed, affordable, and no overlay flag set. The identical test
		// below clears the shader again.
		if (!listener.isPressed()
				&& gameScreen.getTopBar().getMagicBar().testMp(costMagic)
				&& !ShaderUtil.allDark
				&& !Comman.TIP_IN_USE
				&& !Comman.STUDY_IN_USE
				&& !Comman.ITEM_IN_USE) {
			batch.setShader(ShaderUtil.getSpecialBlockShader());
			ShaderUtil.getSpecialBlockShader().setUniformf("percent",
					SpecialCandyBlock.step / 100f);
		}
		batch.draw(head, getX(), getY(), getOriginX(), getOriginY(),
				getWidth(), getHeight(), getScaleX(), getScaleY(), 0);
		if (!listener.isPressed()
				&& gameScreen.getTopBar().getMagicBar().testMp(costMagic)
				&& !ShaderUtil.allDark
				&& !Comman.TIP_IN_USE
				&& !Comman.STUDY_IN_USE
				&& !Comman.ITEM_IN_USE) {
			batch.setShader(null);
		}
	}

	public void performClick() {

	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}
	
	protected void lessMagic(){
		return;
	}

	/**
	 * Returns -1 at level 4, 0 when coins are short, and 1 after paying and levelling. For
	 * example, at roleLevel 2 the cost is level3Cost (2); with 5 coins it consumes the negated
	 * cost, moves to 3 and logs "upgrade level" 3.
	 */
	public final int update() {
		if (roleLevel == 4) {
			return -1;
		}
		int cost;
		// Level 3 and any value outside 0..2 fall through to level4Cost.
		if (roleLevel == 0) {
			cost = level1Cost;
		} else if (roleLevel == 1) {
			cost = level2Cost;
		} else if (roleLevel == 2) {
			cost = level3Cost;
		} else {
			cost = level4Cost;
		}
		if (Comman.coin.getNumber(true) >= cost) {
			Comman.coin.consumeNumber(-cost);
			roleLevel += 1;
			// level 1 right after the increment means the role was just bought
			if (roleLevel == 1) {
				gameScreen.getGame().handler.logEvent("Role", LogEvent.entry("buy", name));
			} else {
				gameScreen.getGame().handler.logEvent("Role", LogEvent.entry("upgrade", name), LogEvent.entry("upgrade level", roleLevel + ""));
			}
		} else {
			return 0;
		}

		return 1;
	}

	public int getCostMagic() {
		return costMagic;
	}
	
	public void execute(){
		gameScreen.getGame().handler.logEvent("Skill", LogEvent.entry("skill use", name));
	}
	public void enterGame(){
		
	}
	public void exitGame(){
		
	}
	/**
	 * Same price table as update, but returns 0 at level 4 or above instead of -1.
	 */
	public int getLevelCost(){
		int cost = 0;
		switch (roleLevel) {
		case 0:
			cost = level1Cost;
			break;
		case 1:
			cost = level2Cost;
			break;
		case 2:
			cost = level3Cost;
			break;
		case 3:
			cost = level4Cost;
			break;
		default:
			cost = 0;
			break;
		}
		return cost;
	}
	public void setBright(boolean bright) {
		this.bright = bright;
	}
	
	public boolean isBright() {
		return bright;
	}
	public abstract String getPassiveSkillUpdateDescription();
	public abstract String getSkillUpdateDescription();
}
