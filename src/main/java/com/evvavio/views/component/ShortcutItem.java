package com.evvavio.views.component;

/**
 * A shortcut of the map's bottom bar: its id, its label (also what it searches for) and its icon.
 */
public class ShortcutItem {
    public final Integer id;
    public final String name;
    public final String iconPath;

    public ShortcutItem(Integer id, String name, String iconPath) {
        this.id = id;
        this.name = name;
        this.iconPath = iconPath;
    }
}
