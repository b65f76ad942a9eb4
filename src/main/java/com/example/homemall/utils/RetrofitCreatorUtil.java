/*
 * Builds one shared Retrofit instance against BASE_URL with Gson conversion. Its OkHttp client
 * runs two interceptors: one attaches a stored value as the Authorization header on every request,
 * and the other saves any Set-Cookie headers from responses into preferences. getInstance creates
 * the singleton lazily with double-checked locking, and the constructor builds Retrofit
 * immediately, so getRetrofit never returns null.
 */
package com.example.homemall.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.homemall.base.BaseApplication;
import com.ixlaria.common.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/*封装好的Retrofit建造者*/
public class RetrofitCreatorUtil
{

    /**
     * Volatile, so a thread that sees a non-null reference also sees the fully built Retrofit
     * inside it.
     */
    private static volatile RetrofitCreatorUtil sRetrofitCreatorUtil;
    private Retrofit mRetrofit;
    public static final String BASE_URL = "https://api.example/";
    /**
     * In milliseconds. Only the connect timeout is set; read and write timeouts keep the OkHttp
     * defaults.
     */
    public static final int CONNECT_TIME_OUT = 10000;

    private RetrofitCreatorUtil()
    {
        createRetrofit();
    }

    private void createRetrofit()
    {
        // Application interceptors run in the order they are added, so the Authorization header is
        // already on the request when ReceivedCookiesInterceptor passes it on.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new AddCookiesInterceptor())
                .addInterceptor(new ReceivedCookiesInterceptor())
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static RetrofitCreatorUtil getInstance()
    {
        if (sRetrofitCreatorUtil == null)
        {
            synchronized (RetrofitCreatorUtil.class)
            {
                if (sRetrofitCreatorUtil == null)
                {
                    sRetrofitCreatorUtil = new RetrofitCreatorUtil();
                }
            }
        }
        return sRetrofitCreatorUtil;
    }

    public Retrofit getRetrofit()
    {
        return mRetrofit;
    }

    class AddCookiesInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            // Read through SharedPreferencesUtil with an empty-string default; the header is added
            // whatever the value, so an empty value still goes out as an empty Authorization
            // header.
            String cookie = (String) SharedPreferencesUtil.get(BaseApplication.getAppContext(), "MyCookie", "cookie", "");
            builder.addHeader("Authorization", cookie);
            Log.d("登录 7", "intercept");
            return chain.proceed(builder.build());
        }
    }

    class ReceivedCookiesInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            // Responses without Set-Cookie leave the stored set untouched. Otherwise every
            // Set-Cookie value, deduplicated by the HashSet, replaces the previous set under key
            // cookie in the config preferences.
            if (!originalResponse.headers("Set-Cookie").isEmpty()) {
                HashSet<String> cookies = new HashSet<>();
                for (String header : originalResponse.headers("Set-Cookie")) {
                    cookies.add(header);
                }
                SharedPreferences.Editor editor = BaseApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE).edit();
                editor.putStringSet("cookie", cookies);
                // commit writes synchronously on the network thread before the response is
                // returned.
                editor.commit();
            }
            return originalResponse;
        }
    }
}
