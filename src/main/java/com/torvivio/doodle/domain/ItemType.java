/*
 * Declares the three item constants, item1 through item3, with no data.
 */
package com.torvivio.doodle.domain;

public enum ItemType {
	item1,item2,item3;
}
