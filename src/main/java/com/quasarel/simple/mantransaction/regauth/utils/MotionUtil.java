package com.quasarel.simple.mantransaction.regauth.utils;

import com.quasarel.simple.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Motion codes of the liveness check (as Settings reads them: 0 blink, 1 mouth, 2 yaw, 3 nod) and
 * their display names.
 */
public final class MotionUtil {
	public static final int BLINK = 0;
	public static final int MOUTH = 1;
	public static final int YAW = 2;
	public static final int NOD = 3;

	private MotionUtil() {
	}

	/**
	 * The string resource naming the motion, or -1 for an unknown code.
	 */
	public static int getMotionNameId(int motion) {
		switch (motion) {
		case BLINK:
			return R.string.blink;
		case MOUTH:
			return R.string.mouth;
		case YAW:
			return R.string.yaw;
		case NOD:
			return R.string.nod;
		default:
			return -1;
		}
	}

	/**
	 * Every motion, in a new list that the caller may change.
	 */
	public static List<Integer> getAllMotions() {
		List<Integer> motions = new ArrayList<>();
		motions.add(BLINK);
		motions.add(MOUTH);
		motions.add(YAW);
		motions.add(NOD);
		return motions;
	}
}
