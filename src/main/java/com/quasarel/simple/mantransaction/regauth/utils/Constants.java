/*
 * Holds the preference key names and the default detection list that the settings code uses to
 * read liveness options.
 */
package com.quasarel.simple.mantransaction.regauth.utils;

public class Constants {
	public static final String DETECTLIST = "detectList";
	/**
	 * The tokens are separated by spaces; Settings splits this text on whitespace.
	 */
	public static final String DEFAULTDETECTLIST = "BLINK MOUTH NOD YAW";
	public static final String COMPLEXITY = "comlexity";
	public static final String NOTICE = "notice";
	public static final String OUTPUTTYPE = "outputtype";
}
