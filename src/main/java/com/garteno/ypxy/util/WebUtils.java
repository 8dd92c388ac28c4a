/*
 * Offers two ways to send requests. doPost(Request) only hands a Volley request to the queue from
 * VolleyManager and returns. The other overloads build a url-encoded or multipart body in memory
 * and send it with HttpURLConnection on the calling thread. Both synchronous paths end in post(),
 * which writes the body, reads the whole reply as UTF-8 text and disconnects. They block until
 * then, so they must run off Android's main thread.
 */
package com.garteno.ypxy.util;

import com.android.volley.Request;
import com.garteno.ypxy.app.VolleyManager;
import com.garteno.ypxy.network.FileItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求：Volley 异步请求入队，以及同步的 HTTP POST
 */
public class WebUtils {

	private static final String CHARSET = "UTF-8";

	/**
	 * 把请求加入 Volley 队列，结果在主线程回调
	 */
	public static void doPost(Request<?> request) {
		VolleyManager.getRequestQueue().add(request);
	}

	/**
	 * 同步提交表单(application/x-www-form-urlencoded)，返回响应正文
	 */
	public static String doPost(String url, Map<String, String> params,
			int connectTimeout, int readTimeout) throws IOException {
		byte[] body = buildQuery(params).getBytes(CHARSET);
		return post(url, "application/x-www-form-urlencoded;charset=" + CHARSET,
				body, connectTimeout, readTimeout);
	}

	/**
	 * 同步提交表单和文件(multipart/form-data)；没有文件时同普通表单
	 */
	public static String doPost(String url, Map<String, String> params,
			Map<String, FileItem> fileParams, int connectTimeout, int readTimeout)
			throws IOException {
		// A null or empty file map falls back to the plain form, so the params still go out.
		if (fileParams == null || fileParams.isEmpty()) {
			return doPost(url, params, connectTimeout, readTimeout);
		}
		// The boundary is a fixed prefix plus the current time. The body ends with the same
		// boundary followed by "--".
		String boundary = "----ypxy" + System.currentTimeMillis();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// params must not be null here. Null values are skipped as in buildQuery, and keys and
		// values are written without escaping.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (entry.getValue() == null) {
				continue;
			}
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
					+ entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes(CHARSET));
		}
		for (Map.Entry<String, FileItem> entry : fileParams.entrySet()) {
			FileItem file = entry.getValue();
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
					+ entry.getKey() + "\"; filename=\"" + file.getFileName()
					+ "\"\r\nContent-Type: " + file.getMimeType() + "\r\n\r\n").getBytes(CHARSET));
			// File bytes go in raw after the part headers. The whole body, files included, is held
			// in memory before sending.
			body.write(file.getContent());
			body.write("\r\n".getBytes(CHARSET));
		}
		body.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
		return post(url, "multipart/form-data; boundary=" + boundary,
				body.toByteArray(), connectTimeout, readTimeout);
	}

	/**
	 * 拼成 a=1&b=2 的形式(UTF-8 编码)，值为 null 的参数不拼
	 */
	public static String buildQuery(Map<String, String> params)
			throws UnsupportedEncodingException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (entry.getValue() == null) {
				continue;
			}
			if (query.length() > 0) {
				query.append('&');
			}
			// URLEncoder encodes each side, so {a=1, b="x y"} gives a=1&b=x+y. Pair order follows
			// the map's iteration order.
			query.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
					.append(URLEncoder.encode(entry.getValue(), CHARSET));
		}
		return query.toString();
	}

	private static String post(String url, String contentType, byte[] body,
			int connectTimeout, int readTimeout) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setRequestProperty("Content-Type", contentType);
			// The body is written and its stream closed before the reply is read.
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();

			// For an HTTP status of 400 or more, getInputStream throws an IOException, so error
			// replies come out as exceptions rather than text.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) != -1) {
				result.write(buf, 0, n);
			}
			in.close();
			return result.toString(CHARSET);
		} finally {
			// Runs even when writing or reading fails.
			conn.disconnect();
		}
	}
}
