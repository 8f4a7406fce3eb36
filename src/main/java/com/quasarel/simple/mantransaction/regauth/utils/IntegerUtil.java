/*
 * Unboxes a list of Integer into a new int array with the same length and order.
 */
package com.quasarel.simple.mantransaction.regauth.utils;

import java.util.List;

public class IntegerUtil {

	public static int[] convertIntegerListToArray(final List<Integer> list) {
		if (list.isEmpty()) {
			return new int[0];
		}
		final int[] result = new int[list.size()];
		for (int i = 0; i < list.size(); ++i) {
			final Integer element = list.get(i);
			// Auto-unboxing throws NullPointerException if the list holds a null element.
			result[i] = element;
		}
		return result;
	}

}
