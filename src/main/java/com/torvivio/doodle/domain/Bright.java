/*
 * Declares the three brightness constants bright, dark and uncare.
 */
package com.torvivio.doodle.domain;

public enum Bright{
	bright,dark,uncare;
}
