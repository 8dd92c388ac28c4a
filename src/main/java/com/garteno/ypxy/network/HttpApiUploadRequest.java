/*
 * Request contract that also supplies file parts keyed by name.
 */
package com.garteno.ypxy.network;

import java.util.Map;

public interface HttpApiUploadRequest<T extends HttpApiResponse> extends HttpApiRequest<T> {
	Map<String, FileItem> getFileParams();
}
