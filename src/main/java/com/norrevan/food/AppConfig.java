/*
 * Declares AppConfig, an empty class with no fields or methods.
 */
package com.norrevan.food;

public class AppConfig {

}
