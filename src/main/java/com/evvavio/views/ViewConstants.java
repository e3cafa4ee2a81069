/*
 * Declares a public class whose body is empty, with no constants or methods.
 */
package com.evvavio.views;

public class ViewConstants
{
}
