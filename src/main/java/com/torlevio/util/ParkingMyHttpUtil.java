/*
 * Declares an empty class with no fields or methods.
 */
package com.torlevio.util;

public class ParkingMyHttpUtil {

}
