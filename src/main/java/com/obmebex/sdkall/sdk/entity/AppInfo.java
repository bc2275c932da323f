/*
 * Holds an app's package name and version code, with no behavior.
 */
package com.obmebex.sdkall.sdk.entity;

public class AppInfo {
	public String packageName;
	public int versionCode;
}
