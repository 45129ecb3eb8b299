/*
 * Holds the app id, merchant number and API key strings used for payment.
 */
package com.norrevan.food.wxapi;

public class Constants {
	//appid
	public static final String APP_ID = "YOUR_APP_ID";
	//商户号
	public static final String MCH_ID = "YOUR_MCH_ID";
	//API密钥
	public static final String API_KEY = "YOUR_API_KEY";
}
