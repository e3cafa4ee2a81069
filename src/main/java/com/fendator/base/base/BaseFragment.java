package com.fendator.base.base;

/**
 * Base of the app's location-aware fragments (home, travel, ticket search): the located city and
 * position live in MyBaseFragment's static fields, so every screen reads the same values.
 */
public class BaseFragment extends MyBaseFragment {
}
