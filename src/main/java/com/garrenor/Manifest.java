/*
 * Exposes the custom JPush message permission name as a string constant.
 */
package com.garrenor;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.garrenor.permission.JPUSH_MESSAGE";
    }
}
