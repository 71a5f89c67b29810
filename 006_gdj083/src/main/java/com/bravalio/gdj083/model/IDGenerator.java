/*
 * Builds packet IDs from static shared state. Heartbeat IDs have a fixed form, while general IDs
 * append today's date and an 8-digit counter that restarts on each new day.
 */
package com.bravalio.gdj083.model;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 数据包ID生成器
 *
 */
public abstract class IDGenerator {
	private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");
	private static DecimalFormat OCTA_DECIMAL_FORMAT = new DecimalFormat("00000000");
	private static long EBD_SEQUENCE_COUNTER = 0L;
	private static String CURRENT_DATE = DATE_FORMAT.format(new Date());

	/**
	 * 生成心跳数据包ID
	 * 
	 * @param srcResourceID 设备ID
	 */
	public static String getHeartbeatID(String srcResourceID) {
		// “01”+”设备ID”+”0000000000000000”
		StringBuilder idBuilder = new StringBuilder("01");
		// For example, device ID "ABC" gives "01ABC" followed by sixteen zeros.
		idBuilder.append(srcResourceID).append("0000000000000000");
		return idBuilder.toString();
	}

	/**
	 * 生成一般数据资源包ID
	 * 
	 * @param srcResourceID 设备ID
	 */
	public static String getGeneralEBDID(String srcResourceID) {
		// "10"+"设备ID"+”YYYYMMDD”+"8 位顺序号"
		StringBuilder idBuilder = new StringBuilder("10");
		// The date is fetched before the counter, so on a new day the counter resets to 0 first
		// and the day's first ID ends in 00000001.
		idBuilder.append(srcResourceID).append(getCurrentDate()).append(getEBDSequenceCounter());
		return idBuilder.toString();
	}

	/**
	 * 生成8位十进制顺序号
	 */
	private static String getEBDSequenceCounter() {
		// Wraps to 1 rather than 0, so 00000001 follows 99999999. The format pads values, for
		// example 42 becomes 00000042.
		if (EBD_SEQUENCE_COUNTER >= 99999999L) {
			EBD_SEQUENCE_COUNTER = 1;
		} else {
			EBD_SEQUENCE_COUNTER++;
		}
		return OCTA_DECIMAL_FORMAT.format(EBD_SEQUENCE_COUNTER);
	}

	/**
	 * 获取YYYYMMDD格式的日期，跨天后更新日期并重置顺序号
	 */
	private static String getCurrentDate() {
		String date = DATE_FORMAT.format(new Date());
		if (!CURRENT_DATE.equals(date)) {
			CURRENT_DATE = date;
			EBD_SEQUENCE_COUNTER = 0;
		}
		return CURRENT_DATE;
	}

}
