/*
 * Fixed catalogue of resource kinds, each pairing a four-digit code with a display label. Lookups
 * by code or by label scan the constants in declaration order and fall back to NONE.
 * CategoryJsonSerializer writes the label rather than the constant name.
 */
package com.bravalio.resource.model;

public enum Category {
	NONE("0000", "所有"),

	ORGANIZATION("0001", "消息来源单位"),

	/**
	 * Codes within a group share a two-digit prefix, such as 01xx here and 02xx below. Each code
	 * is unique, so the first-match scan in valueForCode is unambiguous.
	 */
	EMERGENCY_BROADCAST_PLATFORM("0101", "应急广播平台"), EBP_MULTIMEDIA_PRODUCTION_PLATFORM("0102", "制作播发系统"), EBP_REGULATE_CONTROL_PLATFORM(
			"0103", "调度控制系统"), EBP_REGULATORY_SYSTEM("0104", "效果监测评估系统"),

	RADIO_TELEVISION("0201", "广播电视台"), RADIO_STATION("0202", "电台"), TELEVISION_STATION("0203", "电视台"),

	RDS_RADIO("0301", "调频广播"), CABLE_DIGITAL_TELEVISION("0302", "有线数字电视"), TERRESTRIAL_DIGITAL_TELEVISION("0303",
			"地面数字电视"), WIRED_ANALOG_TELEVISION("0304", "有线模拟电视"), GROUND_ANALOG_TELEVISION("0305", "地面模拟电视"), MEDIUM_WAVE_RADIO(
			"0306",
			"中波广播"
	), SHORT_WAVE_RADIO("0307", "短波广播"), DIRECT_BROADCAST_SATELLITE("0308", "直播卫星"), SATELLITE_TELEVISION("0309",
			"卫星电视(DVB-S)"
	), MOBILE_MULTIMEDIA_BROADCAST_TELEVISION("0310", "移动多媒体广播电视"), DIGITAL_AUDIO_BROADCASTING("0311", "数字音频广播"), Mobile_emergency_broadcast(
			"0312",
			"机动应急广播"
	), IPTV("0313", "IPTV"), LOUDSPEAKER_SYSTEM("0314", "大喇叭系统"), MULTI_MODE_RESOURCE("0399", "多模"),

	P_AMQP_RESOURCE("6100", "AMQP接入资源"), P_CODE_CONTROLLER("6101", "编码控制器"), P_PLAY_CONTROLLER("6102", "播出控制器"), P_TELEGATEWAY(
			"6103",
			"电话网关"
	), P_CALL_CENTER("6104", "呼叫中心"), P_SMSGATEWAY("6105", "短信网关"), P_PHONE_PLAY_CONTROLLER("6110",
			"电话编码播控台"
	), P_PHONE_SMS_GATEWAY_CONTROLLER("6111", "电话短信网关"), P_HANDHELD_PLATFORM("6199", "移动平台"), P_LED_TERMINAL("6201",
			"华例LED接收终端"
	), P_STREAMING_MEDIA_SERVICE("9001", "流媒体服务"),
	/**
	 * 电信物联网开放平台资源
	 */
	TELCOM_AEP("0361", "电信物联网平台");

	private String code = null;
	private String label = null;

	private Category(String code, String label) {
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
	 * Linear scan over values(): valueForCode("0302") gives CABLE_DIGITAL_TELEVISION, while an
	 * unknown or null code gives NONE, the same result as "0000".
	 */
	public static Category valueForCode(String code) {

		Category[] scs = Category.values();

		for (Category sc : scs) {
			if (sc.getCode().equals(code)) {
				return sc;
			}
		}
		return Category.NONE;
	}

	/**
	 * Matches on the exact label text; no match, including null, yields NONE.
	 */
	public static Category valueForLabel(String label) {

		Category[] scs = Category.values();

		for (Category sc : scs) {
			if (sc.getLabel().equals(label)) {
				return sc;
			}
		}
		return Category.NONE;
	}
}
