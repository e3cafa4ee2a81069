package com.garrenor.bean;

/**
 * Per-call result-code object the H5 plugins (HotelPlugin, PopToMonthCardPlugin) create on each
 * execute. The plugins answer the page through BasePlugin.sendPluginSucces / sendPluginError and
 * read nothing from it.
 */
public class CordovaResCode {
}
