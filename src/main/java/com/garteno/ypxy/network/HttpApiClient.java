/*
 * Contract for running an HttpApiRequest and returning its typed response, with default or
 * explicit timeouts.
 */
package com.garteno.ypxy.network;

public interface HttpApiClient {
    <T extends HttpApiResponse>
    T execute(HttpApiRequest<T> request) throws HttpApiException;
    /**
     * @param connectTimeout 单位：毫秒
     * @param readTimeout 单位：毫秒
     */
    <T extends HttpApiResponse>
    T execute(HttpApiRequest<T> request, int connectTimeout, int readTimeout) throws HttpApiException;
}
