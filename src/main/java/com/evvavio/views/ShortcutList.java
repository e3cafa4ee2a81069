/*
 * Fixed list of four map shortcuts, each with an index, a label and an icon asset path;
 * ShortcutClickListener matches on labels, so the first label must stay equal to the one it
 * checks.
 */
package com.evvavio.views;

import java.util.ArrayList;

import com.evvavio.views.component.ShortcutItem;

@SuppressWarnings("serial")
class ShortcutList extends ArrayList<ShortcutItem> {
    final MapPage page;

    ShortcutList(MapPage page) {
        this.page = page;
        add(new ShortcutItem(Integer.valueOf(0), "周边", "shortCuts/surrounding_3x.png"));
        add(new ShortcutItem(Integer.valueOf(1), "宾馆", "shortCuts/hotel_3x.png"));
        add(new ShortcutItem(Integer.valueOf(2), "美食", "shortCuts/food_3x.png"));
        add(new ShortcutItem(Integer.valueOf(3), "商超", "shortCuts/supermarket_2x.png"));
    }
}
