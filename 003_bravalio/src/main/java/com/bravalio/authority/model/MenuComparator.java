/*
 * Orders menus by ascending priority, breaking ties by ascending id so that menus with equal
 * priority still sort in a fixed order.
 */
package com.bravalio.authority.model;

import java.io.Serializable;
import java.util.Comparator;

public class MenuComparator implements Comparator<Menu>, Serializable {

	private static final long serialVersionUID = 3223860758597858208L;

	@Override
	public int compare(Menu o1, Menu o2) {
		int flag = o1.getPriority().compareTo(o2.getPriority());
		if (flag == 0) {
			return o1.getId().compareTo(o2.getId());
		} else {
			return flag;
		}
	}

}
