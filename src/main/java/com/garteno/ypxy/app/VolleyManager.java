/*
 * Holds one Volley RequestQueue for the app. getRequestQueue returns null until init has run, and
 * each init call replaces the queue.
 */
package com.garteno.ypxy.app;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 持有全局的 Volley 请求队列。
 * init 在 YpxyApplication.onCreate 中、instance 赋值之前调用，所以这里只用传入的 Context。
 */
public class VolleyManager {
    private static RequestQueue mRequestQueue;

    public static void init(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
    }

    public static RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
