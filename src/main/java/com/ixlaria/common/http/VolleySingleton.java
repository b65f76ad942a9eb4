/*
 * Lazily creates one RequestQueue per process on the application context, so no Activity is held.
 * It is used to add requests and to cancel them by tag.
 */
package com.ixlaria.common.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的 Volley 请求队列
 */
public class VolleySingleton {

    private static VolleySingleton instance;

    private final RequestQueue mRequestQueue;

    private VolleySingleton(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so that concurrent first calls cannot create two queues; later calls ignore the
     * context passed in.
     */
    public static synchronized VolleySingleton getVolleySingleton(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }

    /**
     * 取消带此 tag 的全部请求
     */
    public void cancelAll(String tag) {
        // Matches the tag that HttpUtils.send copies from the handler's getTag.
        mRequestQueue.cancelAll(tag);
    }
}
