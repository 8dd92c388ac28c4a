/*
 * Describes one call for HttpApiClient: the path appended to the server URL, the parameters to
 * post, and the class Gson maps the reply into.
 */
package com.garteno.ypxy.network;

import java.util.Map;

public interface HttpApiRequest<T extends HttpApiResponse> {
    String GetApiPath();

    Map<String, String> GetParameters();

    Class<T> getResponseClass();
}
