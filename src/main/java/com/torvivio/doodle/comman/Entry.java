/*
 * Holds one key and one value, both set by the constructor and only read back afterwards.
 */
package com.torvivio.doodle.comman;

/**
 * One key/value pair of a logged event.
 */
public class Entry {
	private String key;
	private String value;

	public Entry(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
