package com.garrenor.bean;

/**
 * The newest app version (appversion/getVersion.do): version name, statue 1 for a forced update, and the
 * url of the package.
 */
public class Version {

    private String version;
    private Integer statue;
    private String uploadUrl;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getStatue() {
        return statue;
    }

    public void setStatue(Integer statue) {
        this.statue = statue;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
