/*
 * Enum with a single constant, TRACE, and no other members.
 */
package com.fendator.base.event;

public enum EventType {

    TRACE
}
