/*
 * Holds a timer string with a nested Status of two integers.
 */
package com.norrevan.model.cookhouse.domain;

public class SubTimeStatus {
	public String timer;
	public Status status;

	public static class Status {
		public int status;
		public int num;
	}
}
