/*
 * Bundles app, partner, prepay, package, nonce, timestamp and sign values together.
 */
package com.norrevan.model.cookhouse.domain;

public class WexinParam {
	public String appid;
	public String partnerid;
	public String prepayid;
	public String packages;
	public String noncestr;
	public long timestamp;
	public String sign;
}
