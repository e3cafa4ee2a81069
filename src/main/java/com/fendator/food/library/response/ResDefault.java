package com.fendator.food.library.response;

/**
 * An answer whose data nobody reads.
 */
public class ResDefault {
}
