/*
 * Lets an implementing component handle a back press and report a boolean result.
 */
package com.fendator.base.base;

public interface HandleBackInterface {
    boolean onBackPressed();
}
