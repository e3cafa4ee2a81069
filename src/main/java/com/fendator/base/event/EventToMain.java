/*
 * Empty class whose type alone carries its meaning as an event.
 */
package com.fendator.base.event;

public class EventToMain {
}
