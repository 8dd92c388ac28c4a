package com.garteno.ypxy.network.model;

/**
 * App download address; its status is read instead of the response's own status.
 */
public class DownloadUrlModel {
    /**
     * A reply without this key leaves status at 0.
     */
    private int status;
    private String androidUrl;

    public int getStatus() {
        return status;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }
}
