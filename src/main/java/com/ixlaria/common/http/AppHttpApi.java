/*
 * A singleton front end over Volley that sends JSON, form and multipart requests and reports each
 * outcome to an AppHttpResultHandler. Each core request method follows the same steps. It resolves
 * the URL, may answer from UrlCache, checks connectivity, shows a LoadingDialog for activity
 * callers, and then submits through HttpUtils or the shared Volley queue with a ListenerHandler
 * that carries the common headers and a tag. JSON responses all arrive at onResponseCallback,
 * which branches on the "status" field into success with caching, failure, a maintenance broadcast
 * or a login redirect. Transport errors arrive at onErrorResponseCallback. The static IS_DEBUG
 * switch makes every call block its caller on a latch, and a static timestamp throttles
 * network-error toasts.
 */
package com.ixlaria.common.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixlaria.common.R;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.dto.MobileLoginResultDTO;
import com.ixlaria.common.exception.BugReporter;
import com.ixlaria.common.pageCache.UrlCache;
import com.ixlaria.common.params.BaseParams;
import com.ixlaria.common.params.UploadFilesParams;
import com.ixlaria.common.utils.AppSessionUtils;
import com.ixlaria.common.utils.DateUtil;
import com.ixlaria.common.utils.FileRecorder;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.LogUtils;
import com.ixlaria.common.utils.StringUtil;
import com.ixlaria.common.utils.SystemUtils;
import com.ixlaria.common.utils.ToastUtils;
import com.ixlaria.common.view.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Callers get this through getInstance, and getInstance(api) can install a subclass instead. The
 * many overloads funnel into a few core methods that repeat the same offline, dialog and
 * debug-latch steps.
 */
public class AppHttpApi {


    /**
     * This is the shared instance. A non-null argument to getInstance(api) replaces it, and later
     * getInstance() calls then return the replacement.
     */
    private static AppHttpApi instance;
    /**
     * When true, every request creates a one-count latch and blocks the calling thread for up to
     * 30 seconds until a callback counts it down. The flag is static, so it affects requests from
     * every caller.
     */
    public static boolean IS_DEBUG;

    /**
     * This is the key of the payload inside a response body. Both cached and live successes pass
     * its value to onSuccess.
     */
    public static final String RESULT = "result";

    /**
     * 协议
     */
    public static final String PROTOCOL = "https";

    /**
     * A null argument falls back to the lazy default. Any other argument replaces the shared
     * instance even if one already exists. It uses the same class lock as getInstance().
     */
    public static synchronized AppHttpApi getInstance(AppHttpApi api) {
        if (api == null){
            return getInstance();
        }else {
            instance = api;
            return instance;
        }
    }
    /**
     * Creates a plain AppHttpApi on first use. The class-level lock keeps two threads from each
     * creating one.
     */
    public static synchronized AppHttpApi getInstance() {
        if (instance == null){
            instance = new AppHttpApi();
        }
        return instance;
    }

    /**
     * This overload shows no progress dialog. It delegates to the Context/BaseParams variant,
     * which uses the package name as the tag.
     */
    public <T>  void postJson(Context contenxt, String path, BaseParams params,
                              AppHttpResultHandler<T>  resultHandler){
        postJson(contenxt,path,params,resultHandler,null);
    }

    /**
     * The activity's class name becomes the listener tag, so the uploads of one screen share one
     * tag. A null activity is ignored.
     */
    public <T> void updateFiles(AppCompatActivity context, String path, UploadFilesParams params,
                                 AppHttpResultHandler<T> resultHandler,String progressMsg){
        if(context==null){
            return;
        }
        updateFiles(context, path,  params, resultHandler,progressMsg,context.getClass().getName());
    }

    /**
     * Same as the activity overload, except the tag is the application package name.
     */
    private <T> void updateFiles(Context context, String path, UploadFilesParams params,
                                           AppHttpResultHandler<T> resultHandler,String progressMsg){
        if(context==null){
            return;
        }
        updateFiles(context, path,  params, resultHandler,progressMsg,context.getPackageName());
    }

    /**
     * This is the core upload path. The path is used exactly as given, with no base-URL prefixing
     * and no cache lookup. Form fields, files and extra headers all come from params.
     */
    public <T> void updateFiles(Context context, String path, UploadFilesParams params,
                                AppHttpResultHandler<T> resultHandler, String progressMsg, String tag) {
        if (context == null) {
            return;
        }
        //网络异常，直接返回错误
        if (!SystemUtils.isNetConnected(context)) {
            // Offline, the handler's onSysFail receives an empty object, and a false return asks
            // for the default reaction: a log line and a throttled toast. An exception thrown by
            // the handler is caught and logged as a system error. In every offline case the method
            // returns without sending anything.
            try {
                if (!resultHandler.onSysFail(new JsonObject())) {
                    postException(path, context.getString(R.string.network_error), context);
                    onNetError(context);
                }
            } catch (Exception e) {
                postException(path, context.getString(R.string.system_error)+"-"+e.getMessage(), context);
            }
            return;
        }
        //如果是https请求，此处设置系统默认的证书与主机名校验
        if (path.toLowerCase().indexOf(PROTOCOL) == 0) {
            FakeX509TrustManager.allowAllSSL();
        }

        //test IS_DEBUG
        CountDownLatch signal = null;
        if (IS_DEBUG) {
            // The latch exists only in debug mode. Otherwise it stays null, which is why every
            // countDown call is guarded by IS_DEBUG.
            signal = new CountDownLatch(1);
        }

        //progress dialog
        Dialog progressDialog = null;
        if (progressMsg != null) {
            try {
                // showProgressDialog returns null for non-Activity contexts. For a plain Activity
                // the dialog is built, but the AppCompatActivity cast then throws and the catch
                // swallows it. The unshown dialog is still handed to the callbacks, which dismiss
                // it.
                progressDialog = showProgressDialog(context,progressMsg,0);
                AppCompatActivity appCompatActivity = (AppCompatActivity) context;
                if(appCompatActivity!=null && !appCompatActivity.isFinishing()&&progressDialog!=null){
                    progressDialog.show();
                }
            } catch (Exception ignored) {
            }
        }


        // This is a start timestamp in elapsed-realtime nanoseconds. onResponseCallback subtracts
        // it to log the round trip in milliseconds.
        long startTime  = SystemClock.elapsedRealtimeNanos();
        // The locals are copied into finals because the anonymous listener below captures them.
        final CountDownLatch finalSignal = signal;
        final Dialog finalProgressDialog = progressDialog;
        // Both callbacks delegate to the shared handlers. Those dismiss the dialog, dispatch to
        // resultHandler and release the debug latch. Here the raw path, not a resolved URL, serves
        // as the cache and log key.
        ListenerHandler<JsonObject> listerHandler = new ListenerHandler<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                onResponseCallback(context, response, path, finalProgressDialog, resultHandler, startTime, finalSignal);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onErrorResponseCallback(context, error, finalProgressDialog, path, resultHandler, finalSignal);
            }
        };

        HashMap<String, String> permissionParams = new HashMap<String, String>();
        permissionParams.put("deviceId", SystemUtils.getImei(context));
        // The listener carries the common headers from HeaderParamsInits and the tag chosen by the
        // calling overload.
        listerHandler.setReqMapHandler(HeaderParamsInits.getInstance(context).getHeaderMap());
        listerHandler.setTag(tag);
        // The form map, file map and header map of params go to HttpUtils.uploadFiles. The method
        // returns right away unless IS_DEBUG is set.
        HttpUtils.uploadFiles(context, path, params.getFormMap(),params.getFileMap(),params.getHeaderMap(),listerHandler);

        //Request doesn't finish within 30s，then test fails
        if (IS_DEBUG) {
            try {
                // In debug mode this blocks the calling thread until a callback counts down or 30
                // seconds pass. An interruption is only printed.
                finalSignal.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * A null activity is ignored. Otherwise its class name becomes the request tag.
     */
    public <T> void postJson(AppCompatActivity context, String path, JsonObject jsonObject,
                             AppHttpResultHandler<T> resultHandler, String progressMsg) {
        if (context == null) {
            return;
        }
        postJson(context, path, jsonObject, resultHandler, progressMsg,context.getClass().getName());
    }
    /**
     * This overload shows no progress dialog and tags the request with the package name.
     */
    public <T> void postJson(Context context, String path, JsonObject jsonObject,
                             AppHttpResultHandler<T> resultHandler) {
        postJson(context, path, jsonObject, resultHandler,null);
    }

    /**
     * A null context is ignored. Otherwise the package name becomes the tag.
     */
    public <T> void postJson(Context context, String path, JsonObject jsonObject,
                             AppHttpResultHandler<T> resultHandler, String progressMsg) {
        if (context == null) {
            return;
        }
        postJson(context, path, jsonObject, resultHandler, progressMsg,context.getPackageName());
    }

    /**
     * 使用POST方法向服务器请求JSON格式数据
     *
     * @param context
     * @param path
     * @param jsonObject
     * @param resultHandler
     */
    public <T> void postJson(Context context, String path, JsonObject jsonObject,
                             AppHttpResultHandler<T> resultHandler, String progressMsg, String tag) {
    	// Fixes the method to POST. putJson below differs only in using PUT.
    	postJson(context,path,Request.Method.POST,jsonObject,resultHandler,progressMsg,tag);
    }
    
    public <T> void putJson(Context context, String path, JsonObject jsonObject,
                       AppHttpResultHandler<T> resultHandler, String progressMsg, String tag) {
        postJson(context,path,Request.Method.PUT,jsonObject,resultHandler,progressMsg,tag);
    }
    
    /**
     * initParms runs first and works on the caller's object. Any base parameters it adds therefore
     * become part of both the cache key and the body that is sent. A null context or an empty path
     * returns without any callback.
     */
    private <T> void postJson(Context context, String path, int method,JsonObject jsonObject,
    		AppHttpResultHandler<T> resultHandler, String progressMsg, String tag) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }

        BaseParamsInits.getInstance(context).initParms(jsonObject);

        // getUrl turns relative paths into full URLs; see its examples.
        final String serviceUrl = getUrl(path);//拼接URL

        //缓存的URL
        String urlCache = serviceUrl + GsonUtil.getJsonStr(jsonObject);

        //尝试读取本地cache
        Dialog progressDialog = null;
        try {
            JsonObject getResponse = GsonUtil.getJsonObject(UrlCache.get(context).getString(urlCache));

            // The result is dispatched by shape. An absent or JSON-null result gives
            // onSuccess(null). A JSON string primitive is unwrapped to a Java String. An object,
            // array, number or boolean is passed as the JsonElement itself. The T casts are
            // unchecked, so a mismatched T only fails where the caller uses the value.
            JsonElement tempResult = getResponse.get(RESULT);
            if (tempResult == null || tempResult.isJsonNull()) {
                resultHandler.onSuccess(null, getResponse);
            } else if (getResponse.get(RESULT) != null &&
                    getResponse.get(RESULT).isJsonPrimitive() &&
                    getResponse.getAsJsonPrimitive(RESULT).isString()){
                resultHandler.onSuccess((T) getResponse.get(RESULT).getAsString(), getResponse);
            }else {
                resultHandler.onSuccess((T) getResponse.get(RESULT), getResponse);
            }
            return;

        } catch (Exception e) {

            //网络异常，直接返回错误
            if (!SystemUtils.isNetConnected(context)) {

                // Offline with no usable cache, onSysFail receives an empty object. A false return
                // logs the resolved URL and shows the throttled toast.
                if (!resultHandler.onSysFail(new JsonObject())) {
                    // 网络未连接
                    postException(serviceUrl, context.getString(R.string.network_error), context);
                    onNetError(context);
                }
                return;
            }


            //如果是https请求，此处设置系统默认的证书与主机名校验
            if (serviceUrl.toLowerCase().indexOf(PROTOCOL) == 0) {
                FakeX509TrustManager.allowAllSSL();
            }

            //test IS_DEBUG
            CountDownLatch signal = null;
            if (IS_DEBUG) {
                signal = new CountDownLatch(1);
            }

            //progress dialog
            if (progressMsg != null){
                try {
                    // The dialog is shown only for an AppCompatActivity that is not finishing. A
                    // failed cast is swallowed, as in updateFiles.
                    progressDialog = showProgressDialog(context,progressMsg,0);
                    AppCompatActivity appCompatActivity =(AppCompatActivity) context;
                    if(appCompatActivity!=null && !appCompatActivity.isFinishing()&&progressDialog!=null){
                        progressDialog.show();
                    }
                } catch (Exception ignored) {
                }
                
            }
           

            // The application context is used only for the header lookup. The callbacks still
            // receive the caller's context, so toasts, broadcasts and login navigation run against
            // it.
            Context applicationContext = context.getApplicationContext();
            final long startTime  = SystemClock.elapsedRealtimeNanos();
            
            final CountDownLatch finalSignal = signal;
            final Dialog finalProgressDialog = progressDialog;
            ListenerHandler<JsonObject> listerHandler = new ListenerHandler<JsonObject>() {
                @Override
                public void onResponse(JsonObject response) {
                	// Responses are logged and cached under serviceUrl alone. That key lacks the
                	// body suffix used by the lookup above.
                	onResponseCallback(context, response, serviceUrl, finalProgressDialog, resultHandler,startTime, finalSignal);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                	onErrorResponseCallback(context, error, finalProgressDialog, serviceUrl, resultHandler, finalSignal);
                }
            };

            listerHandler.setReqMapHandler(HeaderParamsInits.getInstance(applicationContext).getHeaderMap());
            listerHandler.setTag(tag);
            // Sends the chosen method with the parameter-filled jsonObject. Results come back
            // through listerHandler.
            HttpUtils.requestJson(context, serviceUrl, method, jsonObject, listerHandler);

            //Request doesn't finish within 30s，then test fails
            if (IS_DEBUG) {
                try {
                    // This is the debug-mode wait, capped at 30 seconds.
                    finalSignal.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 拼接URL
      * @param path
     * @return
     */
    private String getUrl(String path) {
        String url;
        // 请求全路径的时就直接使用，请求的相对路径要进行拼接
        if (!path.startsWith("http")) {
            url = CommonConfig.getUrl(path);
        } else {
            url = path;
        }
        return url;
    }

    /**
     *  使用POST方法向服务器请求JSONObject数据
     * @param context
     * @param path
     * @param resultHandler
     */
    public <T>  void postJson(AppCompatActivity context, String path, BaseParams params,
                               AppHttpResultHandler<T>  resultHandler, String progressMsg) {
        // A null activity is ignored. Otherwise the activity's class name becomes the tag.
        if(context==null){
            return;
        }
        postJson(context, path, params, resultHandler, progressMsg, context.getClass().getName());
    }

    /**
     *  使用POST方法向服务器请求JSONObject数据
     * @param context
     * @param path
     * @param resultHandler
     */
    public <T>  void postJson(Context context, String path, BaseParams params,
                               AppHttpResultHandler<T>  resultHandler, String progressMsg) {
        // A null context is ignored. Otherwise the package name becomes the tag.
        if(context==null){
            return;
        }
        postJson(context, path, params, resultHandler, progressMsg, context.getPackageName());
    }

    /**
     *  使用POST方法向服务器请求JSONObject数据
     * @param context
     * @param path
     * @param resultHandler
     */
    public <T>  void postJson(Context context, String path, BaseParams params,
                               AppHttpResultHandler<T>  resultHandler, String progressMsg, String tag) {
    	// A timeout of 0 keeps the listener's default timeout and gives the dialog no auto-dismiss
    	// time.
    	postJson(context,path,params,resultHandler,progressMsg,tag,0);
    }

    /**
     *  使用PUT方法向服务器请求JSONObject数据
     * @param context
     * @param path
     * @param resultHandler
     */
    public <T>  void putJson(Context context, String path, BaseParams params,
                        AppHttpResultHandler<T>  resultHandler, String progressMsg, String tag) {
        // Same as the POST variant but sent with PUT and a timeout of 0.
        putJson(context,path,params,resultHandler,progressMsg,tag,0);
    }
    
    public <T>  void getJson(Context context, String path, AppHttpResultHandler<T>  handler, String progressMsg, String tag) {
    	// A GET with timeout 0 goes to the no-body requestJson, which reads the cache by URL
    	// alone.
    	getJson(context, path, handler, progressMsg, tag,0);
    }

    public <T>  void deleteJson(Context context, String path, AppHttpResultHandler<T>  handler, String progressMsg, String tag) {
        // DELETE also goes through the no-body requestJson, so it shares the GET cache lookup
        // under the same URL key.
        requestJson(context, path, Request.Method.DELETE,handler, progressMsg, tag,0);
    }
    
    public <T>  void postJson(Context context, String path, BaseParams params,
            AppHttpResultHandler<T>  resultHandler, String progressMsg, String tag,int timeOutMs) {
    	// Passes the explicit timeout on to requestJson with POST.
    	requestJson(context, path, Request.Method.POST,  params, resultHandler, progressMsg,  tag,timeOutMs);
    }
    
    public <T>  void putJson(Context context, String path, BaseParams params,
    		AppHttpResultHandler<T>  resultHandler, String progressMsg, String tag,int timeOutMs) {
    	// Passes the explicit timeout on to requestJson with PUT.
    	requestJson(context, path, Request.Method.PUT,  params, resultHandler, progressMsg,  tag,timeOutMs);
    }
    /**
     *  按指定的请求方法向服务器请求JSONObject数据
     * @param context
     * @param path
     * @param resultHandler
     */
    public <T>  void requestJson(Context context, String path,int method, BaseParams params,
                               AppHttpResultHandler<T>  resultHandler, String progressMsg, String tag,int timeOutMs) {
        // A null context or an empty path returns silently, and the handler is never called.
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }

        // A missing handler is replaced by one whose onFail and onSysFail return true. That tells
        // the shared code the failure was handled, so no log or toast follows. The request itself
        // still runs.
        if (resultHandler == null) {
            resultHandler = new AppHttpResultHandler<T>() {
                @Override
                public boolean onFail(JsonObject response) {
                    return true;
                }

                @Override
                public boolean onSysFail(JsonObject response) {
                    return true;
                }
            };
        }

        // Base parameters are added to params before its JSON forms both the cache key and the
        // request body.
        BaseParamsInits.getInstance(context).initParms(params);
        final String serviceUrl = getUrl(path);//拼接URL

        //缓存的URL
        String urlCache = serviceUrl + GsonUtil.getJsonStr(params);

        Dialog progressDialog = null;
        //尝试读取本地cache
        try {
            // This is the same cache shortcut as in the JsonObject path. The key is the resolved
            // URL plus the params JSON, and any exception sends control to the network branch.
            JsonObject getResponse = GsonUtil.getJsonObject(UrlCache.get(context).getString(urlCache));

            JsonElement tempResult = getResponse.get(RESULT);
            if (tempResult == null || tempResult.isJsonNull()) {
                resultHandler.onSuccess(null, getResponse);
            } else if (getResponse.get(RESULT) != null &&
                    getResponse.get(RESULT).isJsonPrimitive() &&
                    getResponse.getAsJsonPrimitive(RESULT).isString()){
                resultHandler.onSuccess((T) getResponse.get(RESULT).getAsString(), getResponse);
            }else {
                resultHandler.onSuccess((T) getResponse.get(RESULT), getResponse);
            }
            return;

        } catch (Exception e) {

            // The application context is used for the connectivity check and the offline log. The
            // toast still uses the caller's context.
            Context applicationContext = context.getApplicationContext();

            //网络异常，直接返回错误
            if (!SystemUtils.isNetConnected(applicationContext)) {

                if (!resultHandler.onSysFail(new JsonObject())) {
                    // 网络未连接
                    postException(serviceUrl, context.getString(R.string.network_error), applicationContext);
                    onNetError(context);
                }
                return;
            }

            //如果是https请求，此处设置系统默认的证书与主机名校验
            if (serviceUrl.toLowerCase().indexOf(PROTOCOL) == 0) {
                FakeX509TrustManager.allowAllSSL();
            }

            //test IS_DEBUG
            CountDownLatch signal = null;
            if (IS_DEBUG) {
                signal = new CountDownLatch(1);
            }

            //progress dialog
            try {
                // The dialog appears only when a message is given and the caller is an
                // AppCompatActivity. timeOutMs is also passed as the dialog's auto-dismiss time,
                // so a positive timeout bounds both.
                if (progressMsg != null && context instanceof AppCompatActivity){
                    progressDialog = showProgressDialog(context,progressMsg,timeOutMs);
                    AppCompatActivity appCompatActivity = (AppCompatActivity) context;
                    if(appCompatActivity!=null && !appCompatActivity.isFinishing()&&progressDialog!=null){
                        progressDialog.show();
                    }
                }
            } catch (Exception ignored) {
            }

            final long startTime  = SystemClock.elapsedRealtimeNanos();
            final CountDownLatch finalSignal = signal;
            final Dialog finalProgressDialog = progressDialog;
            // This final copy holds the possibly substituted handler so the listener can capture
            // it.
            final AppHttpResultHandler<T> finalResultHandler = resultHandler;
            ListenerHandler<JsonObject> listerHandler = new ListenerHandler<JsonObject>() {
                @Override
                public void onResponse(JsonObject response) {
                    onResponseCallback(context, response, serviceUrl, finalProgressDialog, finalResultHandler, startTime, finalSignal);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    onErrorResponseCallback(context, error, finalProgressDialog, serviceUrl, finalResultHandler, finalSignal);
                }
            };
            listerHandler.setReqMapHandler(HeaderParamsInits.getInstance(applicationContext).getHeaderMap());
            listerHandler.setTag(tag);

            // Only a positive value overrides the listener's timeout. With 0 or less the default
            // stays.
            if(timeOutMs>0){
                listerHandler.setTimeOutMs(timeOutMs);

            }
            // The body is the params object converted to JSON after initParms has filled it.
            JsonObject jsonObject = GsonUtil.objectToJSON(params);

            HttpUtils.requestJson(context, serviceUrl, method, jsonObject, listerHandler);

            //Request doesn't finish within 30s，then test fails
            if (IS_DEBUG) {
                try {
                    // The same latch as finalSignal. It is non-null here because it was created
                    // under the same IS_DEBUG check.
                    signal.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }

    }

    /**
     *  使用Get方法向服务器请求JSONObject数据
     * @param context
     * @param path
     * @param handler
     */
    public <T>  void getJson(Context context, String path,AppHttpResultHandler<T>  handler, String progressMsg, String tag,int timeOutMs) {
    	// This is the GET entry point with an explicit timeout. It uses the no-body requestJson
    	// below.
    	requestJson(context,path,Request.Method.GET,handler, progressMsg, tag,timeOutMs);
    }
    
    /**
     *  按指定的请求方法向服务器请求JSONObject数据
     * @param context
     * @param path
     * @param resultHandler
     */
    public <T>  void requestJson(Context context, String path, int method, AppHttpResultHandler<T>  resultHandler, String progressMsg, String tag,int timeOutMs) {
        // This core path sends no body and is used for GET and DELETE. A null context or an empty
        // path returns without a callback.
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }


        final String serviceUrl = getUrl(path);
        // Connectivity is read up front but consulted only after the cache check, so a cached
        // answer is delivered even offline.
        boolean isNetConnect = SystemUtils.isNetConnected(context);

        // A missing handler is replaced by one that marks every failure as handled, so no default
        // log or toast is produced.
        if (resultHandler == null) {
            resultHandler = new AppHttpResultHandler<T>() {
                @Override
                public boolean onFail(JsonObject response) {
                    return true;
                }

                @Override
                public boolean onSysFail(JsonObject response) {
                    return true;
                }
            };
        }

        Dialog progressDialog = null;
        //尝试读取本地cache
        try {
            // The key is the resolved URL alone, the same key onResponseCallback saves to. After
            // one successful response, later calls with that URL are answered here without a
            // network request. The entry is deleted only when a network response for that URL
            // arrives. An empty entry skips ahead to the network path, and exceptions are
            // discarded silently.
            String cacheResult = UrlCache.get(context).getString(serviceUrl);
            if(!TextUtils.isEmpty(cacheResult)){
                JsonObject getResponse = GsonUtil.getJsonObject(cacheResult);
                JsonElement tempResult = getResponse.get(RESULT);
                if (tempResult == null || tempResult.isJsonNull()) {
                    resultHandler.onSuccess(null, getResponse);
                } else if (getResponse.get(RESULT) != null &&
                        getResponse.get(RESULT).isJsonPrimitive() &&
                        getResponse.getAsJsonPrimitive(RESULT).isString()){
                    resultHandler.onSuccess((T) getResponse.get(RESULT).getAsString(), getResponse);
                }else {
                    resultHandler.onSuccess((T) getResponse.get(RESULT), getResponse);
                }
                return;
            }

        } catch (Exception e) {
        }

        //网络异常，直接返回错误
        if (!isNetConnect) {

            // Offline with no cache, onSysFail gets an empty object. A false return logs the URL
            // and shows the throttled toast.
            if (!resultHandler.onSysFail(new JsonObject())) {
                // 网络未连接
                postException(serviceUrl, context.getString(R.string.network_error), context);
                onNetError(context);
            }
            return;
        }


        //如果是https请求，此处设置系统默认的证书与主机名校验
        if (serviceUrl.toLowerCase().indexOf(PROTOCOL) == 0) {
            FakeX509TrustManager.allowAllSSL();
        }

        //test IS_DEBUG
        CountDownLatch signal = null;
        if (IS_DEBUG) {
            signal = new CountDownLatch(1);
        }

        //progress dialog
        try {
            // Same dialog rule as the body path: a message is required, the caller must be an
            // AppCompatActivity, and the timeout doubles as the auto-dismiss time.
            if (progressMsg != null && context instanceof AppCompatActivity){
                progressDialog = showProgressDialog(context,progressMsg,timeOutMs);
                AppCompatActivity appCompatActivity = (AppCompatActivity) context;
                if(appCompatActivity!=null && !appCompatActivity.isFinishing()&&progressDialog!=null){
                    progressDialog.show();
                }
            }
        } catch (Exception ignored) {
        }

        // The application context sends the request and receives successes, while errors get the
        // caller's context. As a result, onResponseCallback sees a non-AppCompatActivity context
        // here and adds FLAG_ACTIVITY_NEW_TASK when it redirects to login.
        Context finalContext = context.getApplicationContext();
        final long startTime  = SystemClock.elapsedRealtimeNanos();
        final CountDownLatch finalSignal = signal;
        final Dialog finalProgressDialog = progressDialog;
        final AppHttpResultHandler<T> finalResultHandler = resultHandler;
        ListenerHandler<JsonObject> listerHandler = new ListenerHandler<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                onResponseCallback(finalContext, response, serviceUrl, finalProgressDialog, finalResultHandler, startTime,finalSignal);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onErrorResponseCallback(context, error, finalProgressDialog, serviceUrl, finalResultHandler, finalSignal);
            }
        };
        listerHandler.setReqMapHandler(HeaderParamsInits.getInstance(finalContext).getHeaderMap());
        listerHandler.setTag(tag);
        // Only a positive timeout is applied to the listener.
        if(timeOutMs>0){
            listerHandler.setTimeOutMs(timeOutMs);

        }
        // The request is sent without a body. The result arrives through listerHandler.
        HttpUtils.requestJson(finalContext, serviceUrl,method, listerHandler);

        //Request doesn't finish within 30s，then test fails
        if (IS_DEBUG) {
            try {
                signal.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 使用POST方法向服务器请求String数据
     * @param context
     * @param path
     * @param params
     * @param resultHandler
     */
    public <T> void postStr(Context context, String path, BaseParams params,
                            AppHttpResultHandler<T> resultHandler, String progressMsg) {
        // The tag is the package name. This overload does not check for a null context before
        // reading its package name.
        postStr(context, path, params, resultHandler, progressMsg, context.getPackageName());
    }

    /**
     * 使用POST方法向服务器请求String数据
     * @param context
     * @param path
     * @param params
     * @param resultHandler
     */
    public <T> void postStr(Context context, String path, BaseParams params, Map<String,String>otherMapParams,
                            AppHttpResultHandler<T> resultHandler, String progressMsg) {
        // Adds the extra form entries in otherMapParams, which merge into the body and go through
        // the cached form path below.
        postStr(context, path, params, otherMapParams, resultHandler, progressMsg, context.getPackageName());
    }

    /**
     * 使用POST方法向服务器请求String数据
     * @param context
     * @param path
     * @param params
     * @param resultHandler
     */
    public <T> void postStr(Context context, String path, BaseParams params,
                            AppHttpResultHandler<T> resultHandler) {
        // This overload shows no progress dialog and uses the package-name tag.
        postStr(context, path, params, resultHandler,null);
    }

    /**
     * 使用POST方法向服务器请求String数据
     *
     * @param context
     * @param path
     * @param params
     * @param resultHandler
     */
    private <T> void postStr(final Context context, final String path, final BaseParams params,
                            final AppHttpResultHandler<T> resultHandler, String progressMsg, String tag) {
        // This is a form POST built directly on Volley's StringRequest. The path is used as given,
        // with no getUrl, no base parameters and no cache. The method returns immediately unless
        // IS_DEBUG is set.
        if (context == null) {
            return;
        }

        //网络异常，直接返回错误
        if (!SystemUtils.isNetConnected(context)) {

            // Offline, onSysFail receives an empty object. A false return logs the path and shows
            // the throttled toast.
            if (!resultHandler.onSysFail(new JsonObject())) {
                // 网络未连接
                postException(path, context.getString(R.string.network_error), context);
                onNetError(context);
            }
            return;
        }

        //如果是https请求，此处设置系统默认的证书与主机名校验
        if (path.toLowerCase().indexOf(PROTOCOL) == 0) {
            FakeX509TrustManager.allowAllSSL();
        }

        CountDownLatch signal = null;
        if (IS_DEBUG) {
            signal = new CountDownLatch(1);
        }
        Dialog progressDialog = null;
        // The instanceof check runs before the cast, so unlike the JSON paths this needs no try
        // block.
        if (progressMsg != null && context instanceof AppCompatActivity) {
            progressDialog = showProgressDialog(context,progressMsg,0);
            AppCompatActivity appCompatActivity= (AppCompatActivity) context;
            if(appCompatActivity!=null && !appCompatActivity.isFinishing()&&progressDialog!=null){
                progressDialog.show();
            }
        }

        // The application context is captured for error logging inside the listener.
        Context finalContext = context.getApplicationContext();
        final CountDownLatch finalSignal = signal;
        final Dialog finalProgressDialog = progressDialog;


        StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is closed first. The body is then parsed to a JsonObject, and
                // onSuccess receives the raw string as T together with the parsed object. A parse
                // failure, or an exception from onSuccess, goes to the String overload of onFail.
                if (finalProgressDialog != null) {
                    finalProgressDialog.dismiss();
                }
                try {
                    JsonObject getResponse = GsonUtil.getJsonObject(response);
                    resultHandler.onSuccess((T) response,getResponse);
                } catch (Exception e) {
                    resultHandler.onFail(response);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (finalProgressDialog != null) {
                    finalProgressDialog.dismiss();
                }
                // Transport errors become {"status":3,"message":...}, the same shape
                // onErrorResponseCallback builds. Here the log entry is written only when
                // onSysFail returns false.
                JsonObject errObj = new JsonObject();
                errObj.addProperty("status", 3);
                errObj.addProperty("message", error.getMessage());
                if (!resultHandler.onSysFail(errObj)) {
                    postException(path,error.getMessage(), finalContext);
                }
                if (IS_DEBUG) {
                    finalSignal.countDown();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // params are serialized, and empty nested objects are turned into the string
                // "null" so the JSON reads as a flat string map. For example, {"a":"1","b":{}}
                // becomes {"a":"1","b":"null"}, giving form fields a=1 and b=null.
                String jsonString = GsonUtil.getJsonStr(params);
                jsonString = jsonString.replace(":{}", ":\"null\"");
                Map<String, String> map = (Map<String, String>) GsonUtil.jsonToBean(jsonString,
                        new TypeToken<Map<String, String>>() {
                        }.getType());
                return map;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    // The body is decoded as UTF-8 whatever charset the headers declare. Cache
                    // headers come from Volley's HttpHeaderParser, and both catch clauses turn
                    // failures into a ParseError delivered to the error listener.
                    response.headers.put("HTTP.CONTENT_TYPE", "utf-8");
                    String jsonString = new String(response.data, "utf-8");
                    return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                } catch (Exception je) {
                    return Response.error(new ParseError(je));
                }
            }
        };
        // The request is queued on the shared Volley queue. In debug mode the caller then waits up
        // to 30 seconds.
        VolleySingleton.getVolleySingleton(context).addToRequestQueue(stringRequest);
        if (IS_DEBUG) {
            try {
                signal.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 使用POST方法向服务器请求String数据
     *
     * @param context
     * @param path
     * @param params
     * @param resultHandler
     */
    private <T> void postStr(final Context context, final String path, final BaseParams params,final Map<String,String> otherMapParams,
                             final AppHttpResultHandler<T> resultHandler, String progressMsg, String tag) {
        // This is a form POST with extra map entries and a cache shortcut. The key is the raw path
        // followed by the params JSON, and a hit answers synchronously without sending.
        if (context == null) {
            return;
        }
        //缓存的URL
        String urlCache = path + GsonUtil.getJsonStr(params);

        //尝试读取本地cache
        Dialog progressDialog = null;
        try {
            JsonObject getResponse = GsonUtil.getJsonObject(UrlCache.get(context).getString(urlCache));
            JsonElement tempResult = getResponse.get(RESULT);
            if (tempResult == null || tempResult.isJsonNull()) {
                resultHandler.onSuccess(null, getResponse);
            } else if (getResponse.get(RESULT) != null &&
                    getResponse.get(RESULT).isJsonPrimitive() &&
                    getResponse.getAsJsonPrimitive(RESULT).isString()){
                resultHandler.onSuccess((T) getResponse.get(RESULT).getAsString(), getResponse);
            }else {
                resultHandler.onSuccess((T) getResponse.get(RESULT), getResponse);
            }
            return;

        } catch (Exception e) {
            // Every cache miss prints a stack trace before the network path runs.
            e.printStackTrace();
            //网络异常，直接返回错误
            if (!SystemUtils.isNetConnected(context)) {

                if (!resultHandler.onSysFail(new JsonObject())) {
                    // 网络未连接
                    postException(path, context.getString(R.string.network_error), context);
                    onNetError(context);
                }
                return;
            }


            //如果是https请求，此处设置系统默认的证书与主机名校验
            if (path.toLowerCase().indexOf(PROTOCOL) == 0) {
                FakeX509TrustManager.allowAllSSL();
            }

            CountDownLatch signal = null;
            if (IS_DEBUG) {
                signal = new CountDownLatch(1);
            }
            // The dialog is shown only for an AppCompatActivity that is not finishing.
            if (progressMsg != null && context instanceof AppCompatActivity) {
                progressDialog = showProgressDialog(context,progressMsg,0);
                AppCompatActivity appCompatActivity = (AppCompatActivity) context;
                if(appCompatActivity!=null && !appCompatActivity.isFinishing()&&progressDialog!=null){
                    progressDialog.show();
                }
            }

            Context finalContext = context.getApplicationContext();
            final CountDownLatch finalSignal = signal;
            final Dialog finalProgressDialog = progressDialog;


            StringRequest stringRequest = new StringRequest(Request.Method.POST, path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (finalProgressDialog != null) {
                        finalProgressDialog.dismiss();
                    }
                    try {
                        // parseNetworkResponse is not overridden here, so StringRequest decodes
                        // with the response's declared charset and falls back to ISO-8859-1 when
                        // none is given. Re-encoding to ISO-8859-1 bytes and decoding them as
                        // UTF-8 recovers UTF-8 text for parsing. The handler still receives the
                        // undecoded response string as T.
                        JsonObject getResponse = GsonUtil.getJsonObject(new String(response.getBytes("ISO-8859-1"), "utf-8"));
                        resultHandler.onSuccess((T) response,getResponse);
                    } catch (Exception e) {
                        resultHandler.onFail(response);
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors get the same status-3 object, and the log entry is written only when
                    // onSysFail returns false.
                    if (finalProgressDialog != null) {
                        finalProgressDialog.dismiss();
                    }
                    JsonObject errObj = new JsonObject();
                    errObj.addProperty("status", 3);
                    errObj.addProperty("message", error.getMessage());
                    if (!resultHandler.onSysFail(errObj)) {
                        postException(path,error.getMessage(), finalContext);
                    }
                    if (IS_DEBUG) {
                        finalSignal.countDown();
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // The same flattening as in the other postStr turns {"k":{}} into
                    // {"k":"null"}, so the map holds strings only.
                    String jsonString = GsonUtil.getJsonStr(params);
                    jsonString = jsonString.replace(":{}", ":\"null\"");
                    Map<String, String> map = (Map<String, String>) GsonUtil.jsonToBean(jsonString,
                            new TypeToken<Map<String, String>>() {}.getType());

                    // Entries in otherMapParams overwrite params fields that have the same key.
                    for (Map.Entry<String, String> entry : otherMapParams.entrySet()) {
                        map.put(entry.getKey(), entry.getValue());
                    }

                    // When the stored login info has a non-empty userId, it is sent as "userunid"
                    // and overrides any value of that key added above.
                    MobileLoginResultDTO loginInfo = (MobileLoginResultDTO) AppSessionUtils.getInstance().getLoginInfo(finalContext);
                    if (loginInfo != null && !StringUtil.isEmpty(loginInfo.getUserId())) {
                        map.put("userunid",loginInfo.getUserId());
                    }
                    return map;
                }

            };
            // The request is queued on the shared Volley queue. In debug mode the caller waits up
            // to 30 seconds.
            VolleySingleton.getVolleySingleton(context).addToRequestQueue(stringRequest);
            if (IS_DEBUG) {
                try {
                    signal.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }

    }

    /**
     * 生成进度条
     * @param context
     * @param progressMsg
     * @return
     */
    public Dialog showProgressDialog(Context context, String progressMsg, long autoDisMiss) {
        // Non-Activity contexts get null, so every caller must null-check the result before show
        // or dismiss.
        if (!(context instanceof Activity)) {
            return null;
        }
        // The cancel override ignores calls while the dialog is hidden or the activity is
        // finishing. dismiss is not overridden, so the callbacks' dismiss calls go straight
        // through.
        LoadingDialog progressDialog = new LoadingDialog(context,progressMsg){
            @Override
            public void cancel() {
            	 if (!this.isShowing()){
                     return;
                 }
                if (context == null || ((Activity) context).isFinishing()) {
                    return;
                }else {
                    super.cancel();
                }
            }
        };
        // Only a positive value is set as the auto-dismiss time. Zero or negative leaves
        // LoadingDialog's own behavior.
        if (autoDisMiss > 0) {
            progressDialog.setAutoDismissTime(autoDisMiss);
        }
        return progressDialog;
    }

    /**
     * 异常信息输出至日志
     *
     * @param path 请求地址
     * @param message 异常信息
     * @param context
     */
    public void postException(String path, String message, final Context context) {
    	 // This only writes an Android error log under the tag "http_error"; nothing is sent
    	 // anywhere. Each part is added only when non-empty, so if both are empty an empty line is
    	 // logged.
    	 StringBuffer buffer = new StringBuffer("");
         if(!TextUtils.isEmpty(path)){
         	buffer.append("请求地址："+path+"\n");
         }
         if(!TextUtils.isEmpty(message)){
         	buffer.append("异常信息："+message); 
         }
         Log.e("http_error", buffer.toString());
    }

    public void cancelAll(Context context, String tag) {
        // Cancels the requests in the shared Volley queue that carry this tag. The default
        // overloads use the activity class name or the package name as tags.
        VolleySingleton.getVolleySingleton(context).cancelAll(tag);
    }

    /**
     * This field is static, so the throttle is shared by every instance. It starts at 0.
     */
    private static long netErrorTime;

    public void onNetError(Context context) {
        // Toasts closer than 2000 ms apart are dropped. For example, with a toast at uptime 10000,
        // a call at 11500 is skipped (1500 < 2000) and a call at 12100 shows one.
        if (SystemClock.uptimeMillis() - netErrorTime < 2000)
            return;
        netErrorTime = SystemClock.uptimeMillis();
        Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    private void showTipDialog(Context context, String progressMsg,int timeOutMs) {

    }
    
    /**
     * The file name is fixed when the instance is built, so every timing line from this instance
     * goes to the same recorder.
     */
    FileRecorder fileRecorder = new FileRecorder("", "接口测试"+DateUtil.getNowDateTime()+".txt");

    private <T>  void onResponseCallback(Context context, JsonObject response, String url, Dialog progressDialog,
                         AppHttpResultHandler<T>  resultHandler, long startTime,
                         CountDownLatch signal) {
    	
    	
    	// The duration is converted from nanoseconds to milliseconds by integer division:
    	// 253,400,000 ns logs as "253ms". The same text goes to the log and to fileRecorder.
    	long end = SystemClock.elapsedRealtimeNanos();
    	LogUtils.e("http_response" ,url+":"+(end-startTime)/1000000+
                "ms");
    	fileRecorder.writeData(context, (end-startTime)/1000000 +"ms : "+url+" \n");

        // The dialog is closed before any handler runs, so handlers may open their own UI.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // 清除该地址的旧缓存
        UrlCache.get(context).delete(url);

        // The cached entry for this URL was just removed, so a failed response also leaves no old
        // success behind. A missing or non-numeric "status" keeps the default 1, so a body like
        // {"code":"E1"} takes the failure branch.
        int status = 1;
        try {
            status = response.get("status").getAsInt();
        } catch (Exception ignored) {
        }

        switch (status) {
            case 1:
                try {
                    // A status-1 body whose "code" matches this value sends a local broadcast with
                    // SYS_MAINTENANCE_ACTION and the server's message, and returns before onFail.
                    // A body without "code" or "message" throws here, is logged as a system error,
                    // and processing continues.
                    if(response.get("code").getAsString().equals("99999999")){
                        Intent intent = new Intent();
                        intent.setAction(SYS_MAINTENANCE_ACTION);
                        intent.putExtra("message",response.get("message").getAsString());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        return;
                    }
                } catch (Exception e) {
                    // 系统异常
                    postException(url,context.getString(R.string.system_error)+"-"+e.getMessage(), context);
                }

                try {
                    // A message starting with this prefix reports to BugReporter and opens the
                    // login activity named by the class string with CLEAR_TOP and SINGLE_TOP.
                    // NEW_TASK is added for contexts that are not AppCompatActivity, as Android
                    // requires when starting an activity from outside an activity. It returns
                    // before onFail, and exceptions are ignored.
                    if(response.get("message").getAsString().startsWith("请重新登录")){
                        BugReporter.getInstance().postException(new Exception("请重新登录"));
                        Intent intent = new Intent();
                        intent.setClassName(context,"com.hyphenate.chatuidemo.ui.LoginActivity");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        if (!(context instanceof AppCompatActivity)){
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);

                        return;
                    }
                }catch (Exception ignored){
                }

                try {
                    // When onFail returns false, the default shows the server's "message" if
                    // present, otherwise "info", both as a log entry and a toast. With neither
                    // field, nothing is shown.
                    if (!resultHandler.onFail(response)) {
                        if(response.has("message")){
                            postException(url,response.get("message").getAsString(), context);
                            // 提示服务端返回的信息
                            ToastUtils.show(context,response.get("message").getAsString(), Toast.LENGTH_SHORT);
                        }else if(response.has("info")){
                            postException(url,response.get("info").getAsString(), context);
                            // 提示服务端返回的信息
                            ToastUtils.show(context,response.get("info").getAsString(), Toast.LENGTH_SHORT);
                        }

                    }
                } catch (Exception e) {
                    // 系统异常
                    postException(url,context.getString(R.string.system_error)+"-"+e.getMessage(), context);
                }
                break;
            // Status 0, 2 and 200 all count as success.
            case 0:
            case 2:
            case 200:
                try {
                    JsonElement tempResult = response.get(RESULT);
                    // An absent or JSON-null result gives onSuccess(null). Any other result,
                    // strings included, is passed as the JsonElement, whereas the cache paths
                    // unwrap strings. The body is cached only after onSuccess returns, so if the
                    // handler throws, the catch logs the error and nothing is cached.
                    if (tempResult == null || tempResult.toString().equals("null")) {
                        // 无结果数据
                        resultHandler.onSuccess(null, response);

                        //缓存服务端返回数据
                        UrlCache.get(context).saveString(url, GsonUtil.getJsonStr(response));

                    } else {
                        resultHandler.onSuccess((T) response.get(RESULT), response);

                        //缓存服务端返回数据
                        UrlCache.get(context).saveString(url, GsonUtil.getJsonStr(response));
                    }

                } catch (Exception e) {
                    postException(url,context.getString(R.string.system_error)+"-"+e.getMessage(), context);
                }
                break;
            // Any other status, such as 3 or 500, goes to onFail. A false return logs the
            // "message" field, and a missing field is logged as a system error instead.
            default:
                try {
                    if (!resultHandler.onFail(response)) {
                        postException(url,response.get("message").getAsString(), context);
                    }
                } catch (Exception e) {
                    // 系统异常
                    postException(url,context.getString(R.string.system_error)+"-"+e.getMessage(), context);
                }
                break;
        }

        // The maintenance and re-login branches return before this point. After those responses in
        // debug mode, the caller's wait runs to its 30-second limit.
        if (IS_DEBUG) {
            signal.countDown();
        }
    }

    /**
     * The dialog is closed and the error always logged. onSysFail then receives
     * {"status":3,"message":...}. Its return value is not used, so no toast follows a transport
     * error.
     */
    private <T>  void onErrorResponseCallback(Context context, VolleyError error, Dialog progressDialog,
                              String url, AppHttpResultHandler<T>  resultHandler,
                              CountDownLatch signal) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // 固定错误结果的格式
        JsonObject errNetObj = new JsonObject();
        errNetObj.addProperty("status", 3);
        errNetObj.addProperty("message", error.getMessage());
        postException(url,error.getMessage(), context);
        resultHandler.onSysFail(errNetObj);

        if (IS_DEBUG) {
            signal.countDown();
        }
    }

    private void onCacheCallback() {

    }

    /**
     * This is the action of the local broadcast sent when a response carries the maintenance code.
     * The "message" extra holds the server text, and only receivers registered through
     * LocalBroadcastManager see it.
     */
    public static final String SYS_MAINTENANCE_ACTION = "com.linewell.bigapp.SYS_MAINTENANCE_ACTION";

}
