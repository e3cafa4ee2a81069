package com.velsanix.map.factory;

import java.util.HashMap;

/**
 * The page factories by page name; MapManager opens a page through the factory registered under it.
 */
public class DXFactoryManager {
    private static DXFactoryManager instance;
    private final HashMap<String, PageFactory> factories = new HashMap<String, PageFactory>();

    public static DXFactoryManager getInstance() {
        if (instance == null) {
            instance = new DXFactoryManager();
        }
        return instance;
    }

    /** Registers (or replaces) the factory of a page name; false for a missing name or factory. */
    public boolean registerFactory(String name, PageFactory factory) {
        if (name == null || factory == null) {
            return false;
        }
        factories.put(name, factory);
        return true;
    }

    public PageFactory getFactory(String name) {
        return factories.get(name);
    }

    public boolean unregisterFactory(String name) {
        return factories.remove(name) != null;
    }
}
