/*
 * Static wrapper over the default SharedPreferences that reads and writes liveness settings: voice
 * prompts, difficulty, a detection sequence, random order and image-saving flags. init must run
 * first, because every accessor uses the shared static mPreferences, which starts out null.
 * Setters write with apply, so later reads see the change at once while the disk write happens in
 * the background. The sequence is stored as a semicolon-separated string of ints: join builds it,
 * and the two split workers parse it back into an int array or an Integer list.
 */
package com.quasarel.simple.mantransaction.regauth.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quasarel.simple.core.R;

import java.util.ArrayList;
import java.util.List;

public final class PreferenceUtil {

	/**
	 * Assigned by init; before that, every getter and setter throws NullPointerException.
	 */
	private static SharedPreferences mPreferences = null;

	private static final String KEY_COMPARE_MODE_VOICE = "key_compare_mode_voice";
	private static final String KEY_INTERACTIVE_LIVENESS_VOICE = "key_interactive_liveness_voice";
	private static final String KEY_DIFFICULTY = "key_difficulty";
	private static final String KEY_SEQUENCE = "key_sequence";
	private static final String KEY_RANDOM_SEQUENCE = "key_random_sequence";
	private static final String KEY_SAVE_INTERACTIVE_IMAGE = "key_save_interactive_image";
	private static final String KEY_SAVE_SILENT_IMAGE = "key_save_silent_image";

	private static final char SEPARATOR = ';';
	/**
	 * Evaluates to "0;1;3;2", the order returned when no sequence has been saved.
	 */
	private static final String DEFAULT_SEQUENCE = "0" + SEPARATOR + "1"
			+ SEPARATOR + "3" + SEPARATOR + "2";

	public static void init(final Context context) {
		mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Voice prompts default to on when nothing has been stored.
	 */
	public static boolean isCompareModeVoiceOn() {
		return mPreferences.getBoolean(KEY_COMPARE_MODE_VOICE, true);
	}

	public static boolean isInteractiveLivenessVoiceOn() {
		return mPreferences.getBoolean(KEY_INTERACTIVE_LIVENESS_VOICE, true);
	}

	public static void setIsCompareModeVoiceOn(final boolean isOn) {
		mPreferences.edit().putBoolean(KEY_COMPARE_MODE_VOICE, isOn).apply();
	}

	/**
	 * Maps the stored level to a string resource id. A level outside 1 to 4, such as 5 saved
	 * through setDifficulty, returns -1, so callers must check for -1 before using the result as a
	 * resource id.
	 */
	public static int getDifficultyTextId() {
		final int difficulty = mPreferences.getInt(KEY_DIFFICULTY, 1);
		switch (difficulty) {
		case 1:
			return R.string.easy;
		case 2:
			return R.string.normal;
		case 3:
			return R.string.hard;
		case 4:
			return R.string.hell;
		default:
			return -1;
		}
	}

	public static String getStcheckt() {
		return mPreferences.getString("prefs_str_stcheckt", "");
	}

	public static void setStcheckt(String stcheckt) {
		mPreferences.edit().putString("prefs_str_stcheckt", stcheckt).apply();
	}

	/**
	 * Random order defaults to on when unset, while both image-saving flags below default to off.
	 */
	public static boolean isRandomSequenceOn() {
		return mPreferences.getBoolean(KEY_RANDOM_SEQUENCE, true);
	}

	public static void setIsRandomSequenceOn(final boolean isOn) {
		mPreferences.edit().putBoolean(KEY_RANDOM_SEQUENCE, isOn).apply();
	}

	public static void setIsInteractiveLivenessVoiceOn(final boolean isOn) {
		mPreferences.edit().putBoolean(KEY_INTERACTIVE_LIVENESS_VOICE, isOn)
				.apply();
	}

	public static boolean isSaveInteractiveImage() {
		return mPreferences.getBoolean(KEY_SAVE_INTERACTIVE_IMAGE, false);
	}

	public static boolean isSaveSilentImage() {
		return mPreferences.getBoolean(KEY_SAVE_SILENT_IMAGE, false);
	}

	public static void setIsSaveInteractiveImageEnable(final boolean isEnable) {
		mPreferences.edit().putBoolean(KEY_SAVE_INTERACTIVE_IMAGE, isEnable)
				.apply();
	}

	public static void setIsSaveSilentImageEnable(final boolean isEnable) {
		mPreferences.edit().putBoolean(KEY_SAVE_SILENT_IMAGE, isEnable).apply();
	}

	/**
	 * Returns the raw stored level, or 1 when none was saved; the value is not range-checked.
	 */
	public static int getDifficulty() {
		return mPreferences.getInt(KEY_DIFFICULTY, 1);
	}

	public static void setDifficulty(final int difficulty) {
		mPreferences.edit().putInt(KEY_DIFFICULTY, difficulty).apply();
	}

	/**
	 * With the default "0;1;3;2" this returns {0, 1, 3, 2}. A stored token that is not an integer
	 * makes Integer.parseInt throw NumberFormatException.
	 */
	public static int[] getSequence() {
		final String detectionSequence = mPreferences.getString(KEY_SEQUENCE,
				DEFAULT_SEQUENCE);
		final int[] detectList = splitWorker(detectionSequence, SEPARATOR,
				false);
		return detectList;
	}

	/**
	 * {2, 0} is stored as "2;0", and an empty array is stored as "", which reads back as an empty
	 * array. A null array throws NullPointerException on detectList.length before join is reached.
	 */
	public static void setSequence(final int[] detectList) {
		mPreferences
				.edit()
				.putString(KEY_SEQUENCE,
						join(detectList, SEPARATOR, 0, detectList.length))
				.apply();
	}

	public static List<Integer> getSequenceList() {
		final String detectionSequence = mPreferences.getString(KEY_SEQUENCE,
				DEFAULT_SEQUENCE);
		final List<Integer> detectList = splitStringWorker(detectionSequence,
				SEPARATOR, false);
		return detectList;
	}

	/**
	 * The list is converted to an array first, so a null list throws from
	 * convertIntegerListToArray, and an empty list is stored as "".
	 */
	public static void setSequenceList(final List<Integer> intList) {
		mPreferences
				.edit()
				.putString(
						KEY_SEQUENCE,
						join(IntegerUtil.convertIntegerListToArray(intList),
								SEPARATOR, 0, intList.size())).apply();
	}

	/**
	 * Joins the values of the array from startIndex (inclusive) to endIndex
	 * (exclusive) into one String, placing the separator between them.
	 * 
	 * @param array
	 *            the values to join, may be null
	 * @param separator
	 *            the character placed between values
	 * @param startIndex
	 *            the first index to join
	 * @param endIndex
	 *            the index to stop joining at (exclusive)
	 * @return the joined String, null for a null array, "" for an empty range
	 */
	private static String join(int[] array, char separator, int startIndex,
			int endIndex) {
		if (array == null) {
			return null;
		}
		int noOfItems = (endIndex - startIndex);
		if (noOfItems <= 0) {
			return "";
		}

		// The capacity is an estimate from the first value's width plus one separator; for
		// example, four items starting with 0 reserve 8 chars. The builder grows if later values
		// are wider.
		StringBuilder buf = new StringBuilder(noOfItems
				* (String.valueOf(array[startIndex]).length() + 1));
		for (int i = startIndex; i < endIndex; i++) {
			// A separator goes before every item except the first, so {0, 1, 3, 2} becomes
			// "0;1;3;2" with no trailing separator.
			if (i > startIndex) {
				buf.append(separator);
			}

			buf.append(array[i]);
		}
		return buf.toString();
	}

	/**
	 * Splits the text at the separator character and parses each token as an
	 * int. Empty tokens are skipped unless preserveAllTokens is set.
	 * 
	 * @param str
	 *            the String to parse, may be null
	 * @return the parsed values, null for null input
	 */
	private static int[] splitWorker(String str, char separatorChar,
			boolean preserveAllTokens) {
		if (str == null) {
			return null;
		}
		int len = str.length();
		if (len == 0) {
			return new int[0];
		}
		List<Integer> list = new ArrayList<Integer>();
		// start marks the first char of the current token. match records that the token has at
		// least one non-separator char. lastMatch is true when the latest separator closed a token
		// and no other char has followed.
		int i = 0, start = 0;
		boolean match = false;
		boolean lastMatch = false;
		while (i < len) {
			if (str.charAt(i) == separatorChar) {
				// With preserveAllTokens false, as every caller here passes, repeated separators
				// create no token: "0;;1" yields {0, 1}. With it true, an empty token reaches
				// Integer.parseInt(""), which throws NumberFormatException.
				if (match || preserveAllTokens) {
					list.add(Integer.parseInt(str.substring(start, i)));
					match = false;
					lastMatch = true;
				}
				start = ++i;
				continue;
			}
			lastMatch = false;
			match = true;
			i++;
		}
		// Adds the token after the last separator; && binds tighter than ||. For "0;1" the loop
		// ends with start at 2 and match true, so "1" is parsed. A trailing separator, as in
		// "0;1;", leaves match false and adds nothing.
		if (match || preserveAllTokens && lastMatch) {
			list.add(Integer.parseInt(str.substring(start, i)));
		}
		int[] array = new int[list.size()];
		for (int j = 0; j < list.size(); j++) {
			array[j] = list.get(j);
		}
		return array;
	}

	/**
	 * Performs the same scan as splitWorker but returns the values as a mutable list instead of
	 * copying them into an int array. Null input gives null, and "" gives an empty list.
	 */
	private static List<Integer> splitStringWorker(String str,
			char separatorChar, boolean preserveAllTokens) {
		if (str == null) {
			return null;
		}
		int len = str.length();
		if (len == 0) {
			return new ArrayList<>();
		}
		List<Integer> list = new ArrayList<Integer>();
		int i = 0, start = 0;
		boolean match = false;
		boolean lastMatch = false;
		while (i < len) {
			if (str.charAt(i) == separatorChar) {
				if (match || preserveAllTokens) {
					list.add(Integer.parseInt(str.substring(start, i)));
					match = false;
					lastMatch = true;
				}
				start = ++i;
				continue;
			}
			lastMatch = false;
			match = true;
			i++;
		}
		if (match || preserveAllTokens && lastMatch) {
			int value = Integer.parseInt(str.substring(start, i));
			list.add(value);
		}

		return list;
	}

}
