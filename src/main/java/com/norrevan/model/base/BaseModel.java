/*
 * Common response envelope with a status and a message string, which the model classes extend with
 * a typed data field.
 */
package com.norrevan.model.base;

public class BaseModel {
	public String status;
	public String msg;
}
