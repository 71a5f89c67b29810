package com.softkey;

/**
 * Stand-in for the USB licence dongle's driver (the real one is a native library that is not
 * available here). It reports that no dongle can be used, so every read refuses and the licence
 * check falls through to its key file.
 */
public final class jsyunew3 {

	/** 驱动是否可用：无加密锁 */
	public static final boolean canuse = false;

	private static final int NO_DEVICE = -1;

	private jsyunew3() {
	}

	public static String FindPort(int start) {
		return null;
	}

	public static int get_LastError() {
		return NO_DEVICE;
	}

	public static String NewReadString(short address, short len, String hKey, String lKey, String devicePath) {
		return null;
	}
}
