package com.quasarel.simple.utils;

import com.quasarel.simple.entity.ShopBusiness;

import java.util.Comparator;

/**
 * 按分店的首字母（sarea）排序，"#" 排在最后
 */
public class PinyinComparator implements Comparator<ShopBusiness> {

	public int compare(ShopBusiness o1, ShopBusiness o2) {
		if (o2.getSarea().equals("#")) {
			return o1.getSarea().equals("#") ? 0 : -1;
		} else if (o1.getSarea().equals("#")) {
			return 1;
		} else {
			return o1.getSarea().compareTo(o2.getSarea());
		}
	}

}
