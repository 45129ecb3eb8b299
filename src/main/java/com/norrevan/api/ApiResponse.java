/*
 * Generic envelope pairing a numeric msg and string status with typed data.
 */
package com.norrevan.api;

public class ApiResponse<T> {

    public int msg;
    public String status;
    public T data;

}
