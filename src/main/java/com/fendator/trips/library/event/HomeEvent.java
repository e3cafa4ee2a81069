package com.fendator.trips.library.event;

/**
 * Posted on the default EventBus when the user's trips changed (one added, deleted or synced): the
 * home tab reloads its trip cards.
 */
public class HomeEvent {
}
