/*
 * Loads the string table for the device language once, at class initialisation, and returns
 * entries by key. Parameters fill {} placeholders in order.
 */
package com.torvivio.doodle.comman.util;

import com.badlogic.gdx.Gdx;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;

public class I18nUtil {
	public static final String DEFAULT_LANGUAGE = "us";

	/**
	 * This is the JVM default locale's language code; it is replaced by "us" when no file for it
	 * can be read.
	 */
	public static String language = Locale.getDefault().getLanguage();

	private static Properties property = new Properties();

	// 加载当前语言的资源，不支持时回退到默认语言
	static {

		try {
			property.load(new ByteArrayInputStream(Gdx.files.internal("data/i18n/lang_" + language + ".prop").readBytes()));
		} catch (Exception e) {
			System.err.println("no support for " + language + "----> load us.prop....");
			language = DEFAULT_LANGUAGE;
			try {
				property.load(new ByteArrayInputStream(Gdx.files.internal("data/i18n/lang_"+ DEFAULT_LANGUAGE +".prop").readBytes()));
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

    /**取描述*/
	public static String str(String key) {
		// A missing key yields the literal text "NULL", never null.
		return property.getProperty(key, "NULL");
	}

    /**描述中加变量*/
	public static String str(String key, String... parms) {
		String str = property.getProperty(key, "NULL");
		if (str != null) {
			for (String parm : parms) {
				// Each parameter fills the first remaining {}, and quoteReplacement keeps $ and \
				// literal. For example, "Level {} of {}" with "3" and "10" gives "Level 3 of 10";
				// extra parameters are ignored and unfilled {} stay as they are.
				str = str.replaceFirst("\\{\\}", Matcher.quoteReplacement(parm));
			}
		}
		return str;
	}
}
