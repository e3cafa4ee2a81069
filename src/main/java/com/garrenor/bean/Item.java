/*
 * Holds a title and a text as public mutable fields, with no methods.
 */
package com.garrenor.bean;

public class Item {
    public String title;
    public String text;
}
