/*
 * Holds the app's JPUSH_MESSAGE custom permission name as a string constant.
 */
package com.norrevan.food;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.norrevan.food.permission.JPUSH_MESSAGE";
  }
}
