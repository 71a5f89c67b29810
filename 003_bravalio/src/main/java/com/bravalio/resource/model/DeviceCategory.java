/*
 * Device kinds, each with a two-digit code and a display label, looked up by code.
 */
package com.bravalio.resource.model;

public enum DeviceCategory {

	DEFAULT("00", "IP终端"),

	BY4G("01", "4G终端"),

	FRONTDEVICE("02", "前端设备");

	private String code = null;
	private String label = null;

	private DeviceCategory(String code, String label) {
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
	 * Scans in declaration order; an unknown or null code yields DEFAULT, which cannot be told
	 * apart from "00".
	 */
	public static DeviceCategory valueForCode(String code) {

		DeviceCategory[] scs = DeviceCategory.values();

		for (DeviceCategory sc : scs) {
			if (sc.getCode().equals(code)) {
				return sc;
			}
		}
		return DeviceCategory.DEFAULT;
	}


}
