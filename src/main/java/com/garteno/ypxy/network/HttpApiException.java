/*
 * Checked exception that records the host URL, API path, parameter values and error text of a
 * failed call.
 */
package com.garteno.ypxy.network;

public class HttpApiException extends Exception {
    private static final long serialVersionUID = -2330115073673443100L;
    private String hostUrl;
    private String apiPath;
    private String paramValues;
    private String exception;

    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public String getApiPath() {
        return apiPath;
    }

    public void setApiPath(String apiPath) {
        this.apiPath = apiPath;
    }

    public String getParamValues() {
        return paramValues;
    }

    public void setParamValues(String paramValues) {
        this.paramValues = paramValues;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    /**
     * super() is called without a message, so getMessage returns null and the details live only in
     * these fields.
     */
    public HttpApiException(String hostUrl, String apiPath, String paramValues, String exception) {
        super();
        this.hostUrl = hostUrl;
        this.apiPath = apiPath;
        this.paramValues = paramValues;
        this.exception = exception;
    }

    @Override
    public String toString() {
        // The fields are joined without separators, so "host/", "path", "a=1" and "err" print as
        // "host/patha=1err". A null field prints as "null".
        return hostUrl + apiPath + paramValues + exception;
    }
}
