/*
 * Base for list entries: subclasses supply getType, and position defaults to 0.
 */
package com.fendator.trips.library.bean;

/**
 * description: 合并的bean
 */
public  abstract  class Item {
    public abstract int getType();
    public int position;
}
