package com.garrenor.bean;

import java.io.Serializable;

/**
 * One H5 bundle of the remote config (file/list.do, kept under "key_config"): name is the page folder
 * the app opens (film, novel, apply, hotel, ... and "common" for the settings all pages share), type
 * what the page host is told, ctype the bundle kind (0, 1, 2 are zips the app downloads), htmlFile
 * the zip's url and htmlFileMD5 its lowercase hex MD5. isDownOrUnzip is set by the app once the zip
 * is on disk (or unpacked).
 */
public class ExplorationAppsBean implements Serializable {

    public int id;
    public String name;
    public int type;
    public int ctype;
    public String htmlFile;
    public String htmlFileMD5;
    public boolean isDownOrUnzip;
}
