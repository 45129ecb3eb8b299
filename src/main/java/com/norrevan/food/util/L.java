/*
 * Exposes the network module's L class in this package without adding anything.
 */
package com.norrevan.food.util;

public class L extends com.norrevan.api.network.L {
}
