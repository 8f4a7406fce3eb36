/*
 * Orders shops by their area string in natural order, except that an area of "#" sorts after every
 * other area and ties with another "#".
 */
package com.quasarel.simple.utils;

import com.quasarel.simple.entity.ShopBusiness;

import java.util.Comparator;

public class ShopPinyinComparator implements Comparator<ShopBusiness> {

	public int compare(ShopBusiness o1, ShopBusiness o2) {
		if (o2.getArea().equals("#")) {
			return o1.getArea().equals("#") ? 0 : -1;
		} else if (o1.getArea().equals("#")) {
			return 1;
		} else {
			return o1.getArea().compareTo(o2.getArea());
		}
	}

}
