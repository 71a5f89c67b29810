/*
 * Maps two-digit subcategory codes to constants that carry display labels.
 */
package com.bravalio.resource.model;

/**
 * Resource subcategories, read from positions 19..20 of a 23-character resource code. Codes and
 * labels must each stay unique, and the constants keep their order, since resources store them by
 * ordinal.
 */
public enum Subcategory {
	/**
	 * Fallback of valueForCode, so an unknown code never reads as null.
	 */
	NONE("00", "所有"),

	SYSTEM("01", "平台"), ADAPTER("02", "适配器"), TRANSMISSION_COVERAGE_BROADCAST_EQUIPMENT("03", "传输覆盖播出设备"),

	RECEIVING_TERMINAL("04", "接收终端"), XYD("05", "XYD"), XYD_STUDIO_MONITOR("06", "直播室");

	private String code = null;
	private String label = null;

	private Subcategory(String code, String label) {
		this.code = code;
		this.label = label;
	}

	public String getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Scans the constants in declaration order and returns the first with an equal code. "05"
	 * gives XYD, while "99", "00" and null all give NONE, because equals(null) is false.
	 */
	public static Subcategory valueForCode(String code) {

		Subcategory[] scs = Subcategory.values();

		for (Subcategory sc : scs) {
			if (sc.getCode().equals(code)) {
				return sc;
			}
		}
		return Subcategory.NONE;
	}
}
