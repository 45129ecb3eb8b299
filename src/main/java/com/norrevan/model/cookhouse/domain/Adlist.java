package com.norrevan.model.cookhouse.domain;

/**
 * 首页广告
 * 
 */
public class Adlist {
	/** 图片链接 */
	public String img;
	/** 链接 url */
	public String url;
}
