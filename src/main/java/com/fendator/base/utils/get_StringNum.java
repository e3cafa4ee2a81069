package com.fendator.base.utils;

/**
 * Text helpers of the ticket lists: the digits of a text, a text inserted at a position.
 */
public class get_StringNum {

    /** The digits the text holds, in order, e.g. "12张)" gives "12"; "" when there are none. */
    public static String StringNum_main(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c >= '0' && c <= '9') {
                b.append(c);
            }
        }
        return b.toString();
    }

    /** The text with insert put in at position, e.g. ("二等(5)", "仅剩", 3) gives "二等(仅剩5)". */
    public static String insertStringInParticularPosition(String text, String insert, int position) {
        return new StringBuilder(text).insert(position, insert).toString();
    }
}
