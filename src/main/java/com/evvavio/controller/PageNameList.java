package com.evvavio.controller;

import java.util.ArrayList;

/**
 * A page's page names by map type: one slot for the indoor map, one for the outdoor map.
 */
class PageNameList extends ArrayList<String> {
    final BasePage owner;

    PageNameList(BasePage owner) {
        this.owner = owner;
        add("");
        add("");
    }
}
