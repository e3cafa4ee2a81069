/*
 * Declares FloatMenu, an empty class with no fields or methods.
 */
package com.zennora.reader.view;

public class FloatMenu {
}
