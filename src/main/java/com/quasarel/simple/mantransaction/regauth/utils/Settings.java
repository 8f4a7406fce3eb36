/*
 * Enum singleton that converts liveness settings stored as localized display text into numbers: a
 * difficulty level and an array of challenge codes. It holds no state, so each method takes the
 * context on every call.
 */
package com.quasarel.simple.mantransaction.regauth.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quasarel.simple.core.R;

public enum Settings {
	INSTANCE;

	public int getDifficulty(Context mContext) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		String str = sp.getString(Constants.COMPLEXITY,
				mContext.getString(R.string.easy));
		int difficulty;
		// The stored text is compared with the current locale's strings, so text saved under
		// another language matches nothing and gives -1. When nothing is stored, the easy text is
		// the default, which gives 1.
		if (mContext.getString(R.string.easy).equals(str)) {
			difficulty = 1;
		} else if (mContext.getString(R.string.normal).equals(str)) {
			difficulty = 2;
		} else if (mContext.getString(R.string.hard).equals(str)) {
			difficulty = 3;
		} else if (mContext.getString(R.string.hell).equals(str)) {
			difficulty = 4;
		} else {
			difficulty = -1;
		}
		return difficulty;
	}

	public int[] getSequencesInt(Context mContext) {
		SharedPreferences mPrefs = mContext.getSharedPreferences(
				Constants.DETECTLIST, Context.MODE_PRIVATE);// 在该路径下 创建或者读取文件
		// Read from a separate preferences file named DETECTLIST, under a key with the same name.
		String sequence = mPrefs.getString(Constants.DETECTLIST,
				Constants.DEFAULTDETECTLIST);
		// Splitting on runs of whitespace turns "BLINK MOUTH NOD YAW" into four tokens. Each token
		// is then compared with the localized blink, mouth, yaw and nod strings.
		String[] tmp = sequence.split("\\s+");
		int[] challenges = new int[tmp.length];
		for (int i = 0; i < tmp.length; ++i) {
			if (mContext.getString(R.string.blink).equals(tmp[i])) {
				challenges[i] = 0;
			} else if (mContext.getString(R.string.mouth).equals(tmp[i])) {
				challenges[i] = 1;
			} else if (mContext.getString(R.string.yaw).equals(tmp[i])) {
				challenges[i] = 2;
			} else if (mContext.getString(R.string.nod).equals(tmp[i])) {
				// A token that matches none of the four strings leaves its slot at the array
				// default 0, the same code as blink.
				challenges[i] = 3;
			}
		}
		return challenges;
	}
}
