/*
 * Builds Volley requests that use the ListenerHandler as both success and error listener, then
 * sends them through the shared VolleySingleton queue. JSON and multipart requests both take their
 * headers from the handler's ReqMapHandler map through headers. The JSON path also decodes the
 * body into a JsonObject with parse. send applies the handler's tag and timeout, turns caching off
 * and disables retries before queueing.
 */
package com.ixlaria.common.http;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.JsonObject;
import com.ixlaria.common.http.upload.MultiPartRequest;
import com.ixlaria.common.http.upload.MultipartEntity;
import com.ixlaria.common.utils.GsonUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 通过 Volley 发送请求：请求头取 ListenerHandler 的 ReqMapHandler，响应体解析成 JsonObject
 * 交给 ListenerHandler（onResponse / onErrorResponse）。不使用 Volley 自带的 HTTP 缓存。
 */
public class HttpUtils {

    /**
     * 无请求体（GET / DELETE）
     */
    public static void requestJson(Context context, String url, int method, ListenerHandler<JsonObject> handler) {
        requestJson(context, url, method, null, handler);
    }

    /**
     * 以 JSON 为请求体
     */
    public static void requestJson(Context context, String url, int method, JsonObject body,
                                   final ListenerHandler<JsonObject> handler) {
        // A null body sends no request body; otherwise the JSON text is the body, sent with
        // Volley's JSON content type.
        Request<JsonObject> request = new JsonRequest<JsonObject>(method, url,
                body == null ? null : body.toString(), handler, handler) {
            @Override
            public Map<String, String> getHeaders() {
                // Headers are rebuilt from the handler's current map each time Volley asks for
                // them, so changes made before dispatch are picked up.
                return headers(handler, null);
            }

            @Override
            protected Response<JsonObject> parseNetworkResponse(NetworkResponse response) {
                return parse(response);
            }
        };
        send(context, request, handler);
    }

    /**
     * multipart 表单上传：表单字段、文件，外加 headerMap 里的请求头
     */
    public static void uploadFiles(Context context, String url, Map<String, String> formMap,
                                   Map<String, File> fileMap, Map<String, String> headerMap,
                                   ListenerHandler<JsonObject> handler) {
        // Unlike requestJson, headers here are copied onto the request once, before it is queued.
        MultiPartRequest request = new MultiPartRequest(url, handler, handler);
        MultipartEntity entity = request.getMultiPartEntity();
        // formMap and fileMap must be non-null; each entry becomes one part of the body.
        for (Map.Entry<String, String> entry : formMap.entrySet()) {
            entity.addStringPart(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, File> entry : fileMap.entrySet()) {
            entity.addFilePart(entry.getKey(), entry.getValue());
        }
        // Entries in headerMap override handler headers with the same name, because headers
        // applies them last.
        for (Map.Entry<String, String> entry : headers(handler, headerMap).entrySet()) {
            request.addHeader(entry.getKey(), entry.getValue());
        }
        send(context, request, handler);
    }

    /**
     * Returns a fresh map on every call; a null ReqMapHandler or a null extra adds nothing.
     */
    private static Map<String, String> headers(ListenerHandler<?> handler, Map<String, String> extra) {
        Map<String, String> headers = new HashMap<String, String>();
        if (handler.getReqMapHandler() != null) {
            headers.putAll(handler.getReqMapHandler());
        }
        if (extra != null) {
            headers.putAll(extra);
        }
        return headers;
    }

    private static Response<JsonObject> parse(NetworkResponse response) {
        try {
            // Uses the charset from the Content-Type header and falls back to UTF-8 when the
            // header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(GsonUtil.getJsonObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    private static void send(Context context, Request<?> request, ListenerHandler<?> handler) {
        request.setTag(handler.getTag());
        request.setShouldCache(false);
        // Zero retries with a backoff multiplier of 1 means each request is attempted once,
        // bounded by the handler's timeout in milliseconds.
        request.setRetryPolicy(new DefaultRetryPolicy(handler.getTimeOutMs(), 0, 1f));
        VolleySingleton.getVolleySingleton(context).addToRequestQueue(request);
    }
}
