/*
 * Defines prize kinds, each holding a quantity, and picks one at random with fixed weights.
 */
package com.torvivio.doodle.domain;

import com.torvivio.doodle.comman.util.GameUtil;

public enum PrizeType {
	coinLess(10),coinMiddle(50),coinMore(100),item1Less(1),item1More(2);

	private int number;
	
	private PrizeType(int number) {
		this.number = number;
	}

	public static PrizeType randomPrize(){
		// Draws 0-99 and maps ranges to prizes: 40% coinLess, 28% coinMiddle, 14% coinMore, 12%
		// item1Less, 6% item1More.
		int i = GameUtil.random.nextInt(100);
		if(i < 40)
			return coinLess;
		else if( i < 68)
			return coinMiddle;
		else if( i < 82){
			return coinMore;
		}else if(i < 94){
			return item1Less;
		}else{
			return item1More;
		}
	}

	public int getNumber() {
		return number;
	}
	
	
}
