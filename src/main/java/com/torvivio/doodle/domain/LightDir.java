/*
 * Declares six direction constants with no attached data or behavior.
 */
package com.torvivio.doodle.domain;

public enum LightDir {
	horizontal,vertical,around,toRight,toLeft,cross;
}
