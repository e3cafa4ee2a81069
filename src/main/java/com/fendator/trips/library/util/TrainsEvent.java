package com.fendator.trips.library.util;

/**
 * Posted on the default EventBus once a trip was added: the screens of the add flow close and the
 * main screen shows its trips tab.
 */
public class TrainsEvent {
}
