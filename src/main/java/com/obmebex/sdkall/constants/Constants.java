/*
 * Holds the SDK version and two process-wide switches on a lazily made singleton; debug and
 * logFlag start false, and setLogFalg is the setter for logFlag.
 */
package com.obmebex.sdkall.constants;

public class Constants {
	public static final String SDKVERSION = "2.6.0";

	private static Constants instance;
	private boolean debug;
	private boolean logFlag;

	public static Constants getInstance() {
		if (instance == null) {
			instance = new Constants();
		}
		return instance;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public boolean isLogFlag() {
		return logFlag;
	}

	public void setLogFalg(boolean logFlag) {
		this.logFlag = logFlag;
	}
}
