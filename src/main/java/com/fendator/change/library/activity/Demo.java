/*
 * Holds one lazily created Demo in a nested holder class; the private constructor blocks other
 * instances.
 */
package com.fendator.change.library.activity;

public class Demo {

    private Demo() {}

    public static Demo getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final Demo INSTANCE = new Demo();
    }
}
