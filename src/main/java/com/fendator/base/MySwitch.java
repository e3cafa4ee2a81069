/*
 * Three global boolean switches, all on by default, readable and writable from anywhere.
 */
package com.fendator.base;

public class MySwitch {

    public static boolean log = true;
    public static boolean food = true;
    public static boolean hotel = true;

}
