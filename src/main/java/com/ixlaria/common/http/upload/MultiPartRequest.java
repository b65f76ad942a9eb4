/*
 * Volley POST request that sends a multipart body and turns the reply into a Gson JsonObject.
 * Callers fill the entity from getMultiPartEntity and add headers before queueing; Volley then
 * reads the content type, headers and body from that same entity and map. The response bytes are
 * decoded with the default charset from Constants, parsed by GsonUtil and passed to the listener.
 */
package com.ixlaria.common.http.upload;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonObject;
import com.ixlaria.common.constants.Constants;
import com.ixlaria.common.utils.GsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class MultiPartRequest extends Request<JsonObject> {

    private final Response.Listener<JsonObject> mListener;
    private MultipartEntity mMultiPartEntity = new MultipartEntity();

    private Map<String, String> mHeaders = new HashMap<String, String>();

    public MultiPartRequest(String url, Response.Listener<JsonObject> listener,
        Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, errorListener);
        mListener = listener;
    }

    /**
     * Passes a null error listener, so failures get no callback from this request.
     */
    public MultiPartRequest(String url, Response.Listener<JsonObject> listener) {
        this(url, listener, null);
    }

    public MultipartEntity getMultiPartEntity() {
        return mMultiPartEntity;
    }

    @Override
    public String getBodyContentType() {
        // Taken from the entity so the declared type matches the body that getBody writes.
        return mMultiPartEntity.getContentType().getValue();
    }

    public void addHeader(String key, String value) {
        mHeaders.put(key, value);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Returns the map itself, not a copy, holding only what addHeader put in.
        return mHeaders;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            mMultiPartEntity.writeTo(bos);
        } catch (IOException e) {
            // The failure is logged and rethrown so a partial body is never sent.
            Log.e("", "IOException writing to ByteArrayOutputStream");
            throw new IllegalStateException("Failed to write multipart body", e);
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<JsonObject> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // If the charset is unsupported, the body falls back to "{}", so the listener gets an
            // empty object instead of an error.
            parsed = new String(response.data, Constants.DEFAULT_CHARSET);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            parsed = "{}";
        }
        return Response.success(GsonUtil.getJsonObject(parsed), HttpHeaderParser
            .parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(JsonObject response) {
        // The listener may be null, in which case the parsed response is dropped.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
