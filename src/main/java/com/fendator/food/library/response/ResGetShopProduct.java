/*
 * Declares an empty response type with no fields or methods.
 */
package com.fendator.food.library.response;

public class ResGetShopProduct {
}
