/*
 * An empty public class that declares no fields or methods of its own.
 */
package com.ellario.act.custom;

public class AmountView {
}
