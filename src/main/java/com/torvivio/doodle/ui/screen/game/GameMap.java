/*
 * A scene2d group holding the board as rows indexed from logicBottomRowNo upward to logicTopRowNo,
 * each an array of Cols. init must run after construction and after the logical bounds are set,
 * because it builds the rows and the input listener. Each frame, act advances the children and the
 * level Target, and ends a timed level either with success or with the continue window. success
 * locks input, shows a completion image and schedules an EliminateAction, and finshSplash cuts
 * that end phase short, scores what is left and opens the result window. nextExtra pushes two
 * spare rows in from below and shifts the row references up by two.
 */
package com.torvivio.doodle.ui.screen.game;

import static com.badlogic.gdx.math.Interpolation.circleOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.torvivio.doodle.action.EliminateAction;
import com.torvivio.doodle.comman.Comman;
import com.torvivio.doodle.comman.Resource;
import com.torvivio.doodle.comman.SoundResource;
import com.torvivio.doodle.comman.util.GameUtil;
import com.torvivio.doodle.comman.util.ShaderUtil;
import com.torvivio.doodle.domain.LightDir;
import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.domain.target.Target;
import com.torvivio.doodle.sundry.study.AfterStudy;
import com.torvivio.doodle.sundry.study.Study;
import com.torvivio.doodle.ui.listener.GameMapListener;
import com.torvivio.doodle.ui.screen.GameScreen;
import com.torvivio.doodle.ui.screen.block.Pudding;
import com.torvivio.doodle.ui.screen.block.base.Block;
import com.torvivio.doodle.ui.screen.block.base.SpecialCandyBlock;
import com.torvivio.doodle.ui.screen.game.other.CombineLineCanvas;
import com.torvivio.doodle.ui.screen.game.widget.ModelImage;

/**
 * 游戏区域
 */
public class GameMap extends Group{
	/** 所有的行 */
	private Array<Row> rows;
	
	/** 游戏屏幕 */
	private GameScreen gameScreen;
	
	/** 目标 */
	private Target target;
	
	/** 游戏区域输入监听器 */
	private GameMapListener listener;
	
	/** 是否正在消除 */
	public boolean eliminate = false;
	/**
	 * splash and eliminate mark end-of-level phases that finshSplash can cut short, and finish is
	 * set once by success so the end logic runs only one time.
	 */
	public boolean splash = false;
	public boolean finish = false;
	public boolean donet;
	/**
	 * The bounds are inclusive, so the defaults give 11 rows (0 to 10) and 8 columns (0 to 7).
	 */
	public int logicTopRowNo = 10;
	public int logicBottomRowNo = 0;
	public int logicLeftColNo = 0;
	public int logicRightColNo = 7;
	
	public int stageNo;
	
	public boolean genColor;
	public boolean genSpecial;
	public boolean random;
	public int candyKindNum;
	
	/** 备用行，用于下一次往上推 */
	private Array<Row> extras;
	
	
	private Study study;
	
	private AfterStudy afterStudy;
	
	public GameMap(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}
	
	public void init() {
		rows = new Array<Row>(logicTopRowNo + 1);
		
		setTransform(false);
		
		setSize(480, 519);
		setPosition(0, 75);
		
		listener = new GameMapListener(this);
		addListener(listener);
		
		for (int i = 0; i <= logicTopRowNo; i++) {
			Row row = new Row(this, i);
			rows.add(row);
		}
		// Rows are added top first, so lower rows are drawn later and overlap the rows above them;
		// rows below logicBottomRowNo are built but never added to the stage.
		for (int i = logicTopRowNo; i>= 0; i--) {
			if(i >= logicBottomRowNo) {
				addActor(rows.get(i));
			}
		}
		
		// Added after the rows, so the line canvas is drawn above every cell.
		addActor(new CombineLineCanvas());
	}
	
	@Override
	public void act(float delta) {
		// Children stay frozen while the all-dark overlay or a skill is active.
		if(!ShaderUtil.allDark && !Comman.SKILL_IN_USE) {
			super.act(delta);
		}
		
		if(!finish && !ShaderUtil.allDark && !Comman.SKILL_IN_USE && !Comman.STUDY_IN_USE) {
			target.act(delta);
			// For scoreTime targets, reaching the defeat condition ends play: success if the
			// target score is met, otherwise input is locked and the continue window opens.
			if(target.getType() == TargetType.scoreTime && target.reachDefeat() && !finish) {
				if(target.reachTarget()) {
					success();
				} else {
					listener.lock();
					GameUtil.cleanAllSelect(this);
					gameScreen.getContinueWindow().enter();
				}
			}
		}
	}
	
	
	public Array<Row> getRows() {
		return rows;
	}


	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
		// The static draw locks are reset each frame before any child draws.
		Pudding.drawLock = false;
		Block.drawLock = false;
		batch.setColor(Comman.NORMAL_COLOR);
		
		// While an item or role is in use, the map is drawn unshaded and the darkening shader is
		// restored afterwards for the rest of the stage.
		if(Comman.ITEM_IN_USE || Comman.ROLE_IN_USE) {
			batch.setShader(null);
		}
		
		super.draw(batch, parentAlpha);
		
		if(Comman.ITEM_IN_USE || Comman.ROLE_IN_USE) {
			batch.setShader(ShaderUtil.getAllDarkShader());
			ShaderUtil.getAllDarkShader().setUniformf("percent", 0.4f);
		}
	}

	public Target getTarget() {
		return target;
	}

	public GameMapListener getListener() {
		return listener;
	}

	public void setTarget(Target target) {
		this.target = target;
	}
	
	/**
	 * 设置对应格子方块
	 */
	public void set(Block block, int row, int col) {
		// Places the block in the cell and records its row and column on the block.
		rows.get(row).getCols().get(col).setBlock(block);
		block.setDone(row, col);
	}
	
	/**
	 * 光线特效
	 */
	public void lightEffect(Block block, LightDir dir) {
		gameScreen.particleEffectCanvas.lightEffect(block, dir);
	}

	public GameScreen getGameScreen() {
		return gameScreen;
	}
	
	public void success() {
		if(!finish) {
			finish = true;
			// Drains the shared selection and undoes every pending special or charge change, so no
			// half-made selection survives the win.
			while (!GameUtil.selectedBlocks.isEmpty()) {
				// 当前选择的取消选择
				Block block = GameUtil.selectedBlocks.pop();
				block.setSelected(false);
				block.cancleChangeToSpecial();
				block.cancelChargeToSpecial();
				if (block instanceof SpecialCandyBlock) {
					SpecialCandyBlock scb = (SpecialCandyBlock) block;
					scb.cancelChargeToNormal();
				}
			}
			clearPreGrid();
			ModelImage finishImg = new ModelImage(Resource.getTopRegion("complete"));
			finishImg.setPosition((480 - finishImg.getWidth())/2, 370);
			finishImg.getColor().a = 0;
			finishImg.setScale(0);
			gameScreen.getStage().getRoot().addActorBefore(gameScreen.getDrawer(), finishImg);
			// Phases last 0.4 s (the longer of 0.3 and 0.4), then 0.8 s, then 0.5 s, so the image
			// is gone after 1.7 s, matching the delay before EliminateAction.
			finishImg.addAction(sequence(
					parallel(fadeIn(0.3f), scaleTo(0.9f, 0.9f, 0.4f)), 
					scaleTo(1.1f, 1.1f, 0.8f), 
					delay(0, sequence(parallel(fadeOut(0.3f), scaleTo(3f, 3f, 0.5f))
					, Actions.removeActor()))));
			// Kept on the screen so finshSplash can remove the image early.
			gameScreen .finishImg = finishImg;
			addAction(delay(0.3f, run(new Runnable(){
				@Override
				public void run() {
					SoundResource.playLevelComplete();
				}
			})));
			listener.lock();
			addAction(delay(1.7f, new EliminateAction(this)));
			
		}
	}

	/**
	 * Returns false and does nothing unless a splash or eliminate phase is running; otherwise it
	 * stops all pending map and block actions, scores the leftovers and opens the result window.
	 */
	public boolean finshSplash() {
		if(splash || eliminate) {
			clearActions();
			SnapshotArray<Actor> children = getChildren();
			for (Actor child : children) {
				if(child instanceof Block) {
					((Block)child).clearActions();
				}
			}
			if(target.getStepLeft() < 1000) {
				int genScore = 0;
				if(splash) {
					// With the default bounds (10-0-2 = 8), splash gives 1000+8*300 = 3400 and
					// eliminate gives 360+8*60 = 840 for each block whose type value is negative.
					genScore = 1000 + (logicTopRowNo-logicBottomRowNo-2)*300;
				} else if(eliminate) {
					genScore = 360 + (logicTopRowNo-logicBottomRowNo-2)*60;
				}
				for (int i = logicBottomRowNo; i <= logicTopRowNo; i++) {
					for (int j = logicLeftColNo; j <= logicRightColNo; j++) {
						Block block = rows.get(i).getCols().get(j).getBlock();
						if(block != null) {
							block.clearActions();
							if(block.getBlockType().getValue() < 0) {
								target.score((int)(genScore * Comman.GEN_SCORE_RATE));
							}
						}
					}
				}
				
				// Each remaining step is worth 1300+8*200 = 2900 times GEN_SCORE_RATE with the
				// default bounds, and the steps are zeroed afterwards so they cannot be scored
				// twice.
				target.score((int)(Comman.GEN_SCORE_RATE * target.getStepLeft() * (1300 + (logicTopRowNo-logicBottomRowNo-2)*200)));
				target.setStepLeft(0);
			}
			
			if(gameScreen.finishImg != null) {
				gameScreen.finishImg.remove();
			}
			if(gameScreen.splashImg != null) {
				gameScreen.splashImg.remove();
			}
			splash = false;
			eliminate = false;
			boolean goLottery = false;
			int score = target.getRecentScore();
			// The lottery is offered only when the saved level for this stage is at most 2 and the
			// score reaches the three-star line.
			if(gameScreen.getGame().getSave().getLevel(stageNo) <= 2) {
				if(score >= target.getStar3Line()) {
					goLottery = true;
				}
			}
			// The score is topped up to at least the one-star line before any window opens.
			if(target.getRecentScore() < target.getStar1Line()) {
				target.score(target.getStar1Line() - target.getRecentScore());
			}
			// When an after-study is attached, it takes over routing to the next window.
			if(afterStudy != null) {
				afterStudy.setGoLottery(goLottery);
				afterStudy.nextStep();
			} else {
				if(!goLottery) {
					gameScreen.getSuccessWindow().enter();
				} else {
					gameScreen.getLotteryWindow().enter();
				}
			}
			
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 清除所有的预选格
	 */
	public void clearPreGrid() {
		// 清除所有
		for (Row row : rows) {
			Array<Col> cols = row.getCols();
			for (Col col : cols) {
				// setPreGrid(false) lets each highlight fade out, unlike countPreGrid, which
				// resets the cells at once.
				col.setPreGrid(false);
			}
		}
	}
	
	/** 
	 * 预选格计算预览
	 */
	public void countPreGrid() {
		// 清除所有
		for (int i = logicBottomRowNo; i <= logicTopRowNo; i++) {
			Array<Col> cols = rows.get(i).getCols();
			for (int j = logicLeftColNo; j <= logicRightColNo; j++) {
				Col col = cols.get(j);
				// Every cell in bounds is reset instantly, and then each selected, charged block
				// marks its own preview cells.
				col.clearPreGrid();
			}
		}
		// 暴力循环所有的element
		for (int i = logicBottomRowNo; i <= logicTopRowNo; i++) {
			Array<Col> cols = rows.get(i).getCols();
			for (int j = logicLeftColNo; j <= logicRightColNo; j++) {
				Col col = cols.get(j);
				if(col.getBlock() != null && col.getBlock().isSelected() && col.getBlock().isChargeSpecial()) {
					// 如果是已经选中的，统计预选格
					// 可以释放
					col.getBlock().preGrid();
				}
			}
		}
		
	}

	
	/**
	 * 设置预备行
	 */
	public void setExtras(Array<Row> extras) {
		this.extras = extras;
	}

	public Array<Row> getExtras() {
		return extras;
	}
	
	/**
	 * 找到下一个
	 */
	public boolean nextExtra() {
		// 将所有的砖块往上推
		if(extras == null || extras.size == 0) {
			// 没有了
			return true;
		}
		
		// Input stays locked while the rows slide; true above means there were no spare rows left
		// to push.
		listener.lock();
		for (Row row : rows) {
			Array<Col> cols = row.getCols();
			for (Col col : cols) {
				if(col.getBlock() != null) {
					// Everything moves up 158, two rows of 79. The top two rows and their blocks
					// are removed once the slide ends.
					if(row.getRowNo() >= logicTopRowNo-1) {
						col.getBlock().addAction(sequence(
								moveTo(col.getX(), row.getY() + 158, 0.5f, circleOut), 
								Actions.removeActor()));
					} else {
						col.getBlock().addAction(
								moveTo(col.getX(), row.getY() + 158, 0.5f, circleOut));
					}
				}
			}
			if(row.getRowNo() >= logicTopRowNo-1) {
				// 顶部两层删除
				row.addAction(sequence(moveTo(0, row.getY() + 158, 0.5f, circleOut),
						Actions.removeActor()));
			}else {
				row.addAction(moveTo(0, row.getY() + 158, 0.5f, circleOut));
			}
		}
		
		// Row层逻辑信息向上迁移
		for (int i = logicTopRowNo; i > logicBottomRowNo + 1; i--) {
			Row dstRow = rows.get(i-2);
			dstRow.setRowNo(i);
			rows.set(i, dstRow);
		}
		
		// 新加入的行的新增状态
		// 当前第一个
		Row row = extras.removeIndex(0);
		row.setPosition(0, -79);
		row.setRowNo(logicBottomRowNo + 1);
		rows.set(1, row);
		// Index 0 in the child order draws the new rows beneath the existing ones.
		addActorAt(0, row);
		
		row.addAction(moveTo(0, 79, 0.5f, circleOut));
		Array<Col> cols = row.getCols();
		for (Col col : cols) {
			if(col.getBlock() != null) {
				col.getBlock().setPosition(col.getX(), -79);
				col.getBlock().addAction(moveTo(col.getX(), 79, 0.5f, circleOut));
			}
		}
		
		// 第2个
		row = extras.removeIndex(0);
		row.setPosition(0, -158);
		row.setRowNo(logicBottomRowNo);
		rows.set(0, row);
		addActorAt(0, row);
		row.addAction(moveTo(0, 0, 0.5f, circleOut));
		cols = row.getCols();
		for (Col col : cols) {
			if(col.getBlock() != null) {
				col.getBlock().setPosition(col.getX(), -158);
				col.getBlock().addAction(moveTo(col.getX(), 0, 0.5f, circleOut));
			}
		}
		// The wait of 0.7 s outlasts the 0.5 s slide, and then falling is started by hand on the
		// shifted board.
		addAction(delay(0.7f, run(new Runnable(){
			@Override
			public void run() {
				GameUtil.actions.clear();
				GameUtil.manulHandle = true;
				GameUtil.fallDown(GameMap.this);
			}
		})));
		
		return false;
	}

	/**
	 * 清除所有的充能
	 */
	public void clearAllCharge() {
		for (int i = logicBottomRowNo; i <= logicTopRowNo; i++) {
			Array<Col> cols = rows.get(i).getCols();
			for (int j = logicLeftColNo; j <= logicRightColNo; j++) {
				Col col = cols.get(j);
				Block block = col.getBlock(); 
				if(block != null) {
					block.cancelChargeToSpecial();
					// Blocks whose type value is negative are cast to SpecialCandyBlock and also
					// lose their charge toward normal.
					if(block.getBlockType().getValue() < 0) {
						SpecialCandyBlock scb = (SpecialCandyBlock) block;
						scb.cancelChargeToNormal();
					}
				}
			}
		}
	}

	public void setStudy(Study study) {
		this.study = study;
	}

	public void setAfterStudy(AfterStudy afterStudy) {
		this.afterStudy = afterStudy;
	}

	public void handleStudyClick() {
		if(study != null) {
			study.handleClick();
		}
		if(afterStudy != null) {
			afterStudy.handleClick();
		}
	}
	
	public void handleStudy() {
		if(study != null) {
			study.nextStep();
		}
	}

	public void hideStudy() {
		if(study != null) {
			study.hideStudy();
		}
		
	}

	public boolean judgeStudy() {
		// With no study attached, the check passes.
		return study != null ? study.judgeStudy() : true;
	}
	
	
	
}
