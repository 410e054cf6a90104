/*
 * Names the eleven level-goal kinds, and the target classes here set one in their constructors.
 */
package com.torvivio.doodle.domain;

public enum TargetType {
	boss,
	scoreStep, 
	dropStep,
	scoreTime,
	eliminateBlockStep,
	eliminateCandyStep,
	eliminateCandyLengthStep,
	eliminateCandyBySequenceStep,
	eliminateCandyTotalNumStep,
	genSpecialStep,
	trapStep;
}
