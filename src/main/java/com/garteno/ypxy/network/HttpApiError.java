/*
 * Contract for turning an error code into a Chinese description.
 */
package com.garteno.ypxy.network;

public interface HttpApiError {
    /**
     * 将错误码，如1001这种，转变为中文文字描述
     */
    public String translateErrorToCn(String errorCodeEn);
}
