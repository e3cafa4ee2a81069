/*
 * Settings for showing a web page: a path suffix, whether to show the navigation bar, and a URL.
 * The defaults are empty strings and true.
 */
package com.garrenor.bean;

public class WebConfig {
    public String appendPath = "";
    public boolean showNavigationBar = true;
    public String url="";

    public WebConfig(){
    }
    public WebConfig(String appendPath, boolean showNavigationBar) {
        this.appendPath = appendPath;
        this.showNavigationBar = showNavigationBar;
    }
}
