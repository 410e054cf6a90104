/*
 * Enumerates the board's block kinds, each with an int value: colour variants share a positive
 * value, special candies store its negative, and constants with no argument keep 0.
 */
package com.torvivio.doodle.domain;

public enum BlockType {
	// value:candy value
	redCandy(1), greenCandy(2), yellowCandy(3), pinkCandy(4), blueCandy(5), deadBlock, dropCake(11), stone, chock, doubleChock, pudding, cream, doubleCream, nut, redRandomCandy(1), greenRandomCandy(2), yellowRandomCandy(
			3), pinkRandomCandy(4), 
			blueRandomCandy(5), 
			redTrap(1), greenTrap(2), yellowTrap(3), pinkTrap(4), 
			blueTrap(5), 
			allTrap(12345),
	
	color(54321),

	redNut(1), greenNut(2), yellowNut(3), pinkNut(4), blueNut(5), 
	boss1(98765),boss2(98765),boss3(98765),boss4(98765),boss5(98765),boss6(98765),boss7(98765),boss8(98765),bossDead(98765),

	// value:candy value*(-1)
	redSpecialCandy(-1), greenSpecialCandy(-2), yellowSpecialCandy(-3), pinkSpecialCandy(-4), blueSpecialCandy(-5), puddingMachine, donet, random, trap, empty;

	int value;

	/**
	 * Constants declared without an argument leave value at 0, which the total-number target skips
	 * when counting.
	 */
	private BlockType() {
	}

	private BlockType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
