package com.fendator.change.library.bean;

/**
 * The data of the answers to publishChange and acceptChange; the screens read only the envelope's
 * code and message.
 */
public class ChangeResult {
}
