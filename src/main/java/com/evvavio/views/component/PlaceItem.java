package com.evvavio.views.component;

/**
 * A trip mode of the route selector: its code (a TripMode value), its name and its icon.
 */
public class PlaceItem {
    public final int id;
    public final String name;
    public final String icon;

    public PlaceItem(int id, String name, String icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }
}
