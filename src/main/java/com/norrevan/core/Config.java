/*
 * Static accessors over PreferenceUtils for three stored values: the login token (null when
 * absent), the unread notification count (0 when absent) and the poi string.
 */
package com.norrevan.core;

import android.content.Context;

import com.norrevan.api.network.PreferenceUtils;

public class Config {
	
	public static String getToken(Context context) {
		return PreferenceUtils.getPrefString(context, "token", null);
	}
	/**
	 * CookhouseActionImpl passes null here when the server reports a login error, and callers test
	 * the token with TextUtils.isEmpty, which treats null as absent.
	 */
	public static void setToken(Context context, String token) {
		PreferenceUtils.setPrefString(context, "token", token);
	}
	
	public static int getUnread(Context context) {
		return PreferenceUtils.getPrefInt(context, "unread", 0);
	}
	public static void setUnRead(Context context, int unread) {
		PreferenceUtils.setPrefInt(context, "unread", unread);
	}
	
	public static String getPoi(Context context) {
		return PreferenceUtils.getPrefString(context, "poi", "");
	}
	public static void setPoi(Context context, String poi) {
		PreferenceUtils.setPrefString(context, "poi", poi);
	}
}
