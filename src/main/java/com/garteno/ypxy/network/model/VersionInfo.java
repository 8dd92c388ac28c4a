/*
 * Holds one update record, with id, update flag, version, memo and URL, each stored as a String.
 */
package com.garteno.ypxy.network.model;

public class VersionInfo {
    /**
     * These fields have package access, so other classes in this package can read or write them
     * directly and skip the accessors.
     */
    String id;
    /**
     * The update flag is text rather than a boolean, so callers must compare its string value
     * themselves.
     */
    String IsUpdate;
    String Version;
    String Memo;
    String Url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsUpdate() {
        return IsUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        IsUpdate = isUpdate;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
