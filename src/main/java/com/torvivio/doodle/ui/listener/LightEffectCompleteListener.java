/*
 * Spawns particles along the line a LightEffect sweeps when that effect completes, once per
 * effect. target.getDir() picks the layout: a horizontal line, a vertical line, a cross of both,
 * or one of two diagonals. Each layout runs outward from the effect's column in 50-unit steps. The
 * hasHandle flag makes repeated calls do nothing, and reset must be called before the listener
 * fires again.
 */
package com.torvivio.doodle.ui.listener;

import com.torvivio.doodle.ui.screen.game.Col;
import com.torvivio.doodle.ui.screen.game.other.LightEffect;
import com.torvivio.doodle.ui.screen.game.other.ParticleEffectCanvas;

public class LightEffectCompleteListener {
	/**
	 * Set on the first onComplete call; later calls are ignored until reset clears it.
	 */
	protected boolean hasHandle;
	public void onComplete(LightEffect target , ParticleEffectCanvas canvas){
		if( !hasHandle ){
			hasHandle = true;
			Col col = target.getCol();
			// Every particle is raised by the map's y position plus 10, on top of the row's y.
			float add = col.getGameMap().getY() + 10;
			// Width sets the particle count for every direction; height is used only for the
			// vertical arm of the cross.
			float width = target.getTargetHeight();
			float height = target.getTargetHeight2();
			switch( target.getDir() ){
				case horizontal:
					// One particle per 140 units of width, spaced 50 apart. For width 420 this
					// loop runs i = 0, 1, 2, giving three particles rightward from col x + 44. The
					// next loop adds two leftward at i = 1, 2, so the centre particle is not drawn
					// twice.
					for( int i = 0 ; i < width/140.0f ; i++ ){
						canvas.generateParticle(col.getX() + 44 + i*50, col.getRow().getY() + 30 + add); 
					}
					for( int i = 1 ; i < width/140.0f ; i++ ){
						canvas.generateParticle(col.getX() + 44 - i*50, col.getRow().getY() + 30 + add); 
					}
					break;
				case vertical:
					// The upward arm gets one extra step from the +1 in its bound. For width 280
					// it places particles at offsets 0, 50 and 100, and the downward loop places
					// one at -50.
					for( int i = 0 ; i < width/140.0f + 1 ; i++ ){
						canvas.generateParticle(col.getX() + 44 , col.getRow().getY() + i*50 + add); 
					}
					for( int i = 1 ; i < width/140.0f  ; i++ ){
						canvas.generateParticle(col.getX() + 44 , col.getRow().getY() - i*50 + add); 
					}
					break;
				case cross:
					for( int i = 0 ; i < width/140.0f ; i++ ){
						canvas.generateParticle(col.getX() + 44 + i*50, col.getRow().getY() + 30 + add); 
					}
					for( int i = 1 ; i < width/140.0f ; i++ ){
						canvas.generateParticle(col.getX() + 44 - i*50, col.getRow().getY() + 30 + add); 
					}
					for( int i = 0 ; i < height/140.0f + 1; i++ ){
						canvas.generateParticle(col.getX() + 44 , col.getRow().getY() + i*50 + add); 
					}
					for( int i = 1 ; i < height/140.0f ; i++ ){
						canvas.generateParticle(col.getX() + 44 , col.getRow().getY() - i*50 + add); 
					}
					break;
				case toLeft:
					// toLeft moves x down while y goes up for increasing i, with a mirrored loop
					// in the opposite direction, 50 units per step on both axes; toRight flips the
					// x direction.
					for( int i = 0 ; i < width/140.0f ; i++ ){
						canvas.generateParticle(col.getX() + 44 - i*50*1.0f, col.getRow().getY() + 40 + add + i*50*1.0f); 
					}
					for( int i = 1 ; i < width/140.0f ; i++ ){
						canvas.generateParticle(col.getX() + 44 + i*50*1.0f, col.getRow().getY() + 40 + add - i*50*1.0f); 
					}
					break;
				case toRight:
					for( int i = 0 ; i < width/140.0f ; i++ ){
						canvas.generateParticle(col.getX() + 44 + i*50*1.0f, col.getRow().getY() + 40 + add + i*50*1.0f); 
					}
					for( int i = 1 ; i < width/140.0f ; i++ ){
						canvas.generateParticle(col.getX() + 44 - i*50*1.0f, col.getRow().getY() + 40 + add - i*50*1.0f); 
					}
					break;
				default:
					break;
			}
			
		}
	}
	/**
	 * Re-arms the listener so the next onComplete spawns particles again.
	 */
	public void reset(){
		hasHandle = false;
	}
	
}
