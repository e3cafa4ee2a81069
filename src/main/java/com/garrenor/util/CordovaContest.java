package com.garrenor.util;

/**
 * Per-call context object the H5 plugins (HotelPlugin, PopToMonthCardPlugin) create on each
 * execute. It carries nothing the plugins read yet: the Cordova host they run in is reached
 * through the plugin's own cordova field (org.apache.cordova.CordovaInterface), not through this
 * class. The map SDK's com.velsanix.wktinterface.CordovaContext is a different thing: the host of
 * that SDK's own plugin interface, built around an Activity.
 */
public class CordovaContest {
}
