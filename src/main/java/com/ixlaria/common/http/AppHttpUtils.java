/*
 * A static facade whose methods each forward to the AppHttpApi singleton and fill in defaults: a
 * null tag when none is given, and as the last key either the caller's value, the context's
 * package name, or, for some AppCompatActivity overloads, the activity's class name. The overloads
 * differ by body type (BaseParams, JsonObject, upload params or a string-body map) and by HTTP
 * verb.
 */
package com.ixlaria.common.http;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.ixlaria.common.params.BaseParams;
import com.ixlaria.common.params.UploadFilesParams;

import java.util.Map;

public class AppHttpUtils {



	public static <T> void postJson(Context context, String url, BaseParams appParams, AppHttpResultHandler<T> handler) {
		// Uses the shorter AppHttpApi overload with a null tag and no key.
		AppHttpApi.getInstance().postJson(context, url, appParams, handler, null);
	}

	/**
	 * 设置超时时长
	 */
	public static <T> void postJson(Context context, String url, BaseParams appParams, AppHttpResultHandler<T> handler,int outTime) {
		// Passes null for both tag and key, together with the caller's timeout.
		AppHttpApi.getInstance().postJson(context, url, appParams, handler, null,null,outTime);
	}


	/**
	 * Keys the upload by the activity's class name; the Context variants below are private, so
	 * this is the only public upload method here.
	 */
	public static <T> void updateFiles(AppCompatActivity context, String url, UploadFilesParams params, AppHttpResultHandler<T> handler, String tag) {
		AppHttpApi.getInstance().updateFiles(context, url, params, handler, tag, context.getClass().getName());
	}

	private static <T> void updateFiles(Context context, String url, UploadFilesParams params, AppHttpResultHandler<T> handler, String tag) {
		AppHttpApi.getInstance().updateFiles(context, url, params, handler, tag, context.getPackageName());
	}

	private static <T> void updateFiles(Context context, String url, UploadFilesParams params, AppHttpResultHandler<T> handler, String tag, String uniqueChildKey) {
		AppHttpApi.getInstance().updateFiles(context, url, params, handler, tag, uniqueChildKey);
	}

	/**
	 * Unlike the BaseParams activity overload, this one keys by package name, just as the Context
	 * version does.
	 */
	public static <T> void postJson(AppCompatActivity context, String url, JsonObject json, AppHttpResultHandler<T> handler, String tag) {
		AppHttpApi.getInstance().postJson(context, url, json, handler, tag, context.getPackageName());
	}

	public static <T> void getJson(Context context, String url, AppHttpResultHandler<T> handler, String tag) {
		AppHttpApi.getInstance().getJson(context, url, handler, tag, context.getPackageName());
	}

	/**
	 * Same as the tagged version, but with a null tag.
	 */
	public static <T> void getJson(Context context, String url, AppHttpResultHandler<T> handler) {
		AppHttpApi.getInstance().getJson(context, url, handler, null, context.getPackageName());
	}

	public static <T> void deleteJson(Context context, String url, AppHttpResultHandler<T> handler, String tag) {
		AppHttpApi.getInstance().deleteJson(context, url, handler, tag, context.getPackageName());
	}

	public static <T> void deleteJson(Context context, String url, AppHttpResultHandler<T> handler) {
		AppHttpApi.getInstance().deleteJson(context, url, handler, null, context.getPackageName());
	}

	public static <T> void postJson(Context context, String url, JsonObject jsonObject, AppHttpResultHandler<T> handler) {
		AppHttpApi.getInstance().postJson(context, url, jsonObject, handler, null);
	}


	public static <T> void postJson(Context context, String url, JsonObject json, AppHttpResultHandler<T> handler, String tag) {
		AppHttpApi.getInstance().postJson(context, url, json, handler, tag, context.getPackageName());
	}

	/**
	 * Lets the caller choose the last key directly instead of a derived one.
	 */
	public static <T> void postJson(Context context, String url, JsonObject json, AppHttpResultHandler<T> handler, String tag, String uniqueChildKey) {
		AppHttpApi.getInstance().postJson(context, url, json, handler, tag, uniqueChildKey);
	}

	/**
	 * Java picks this overload over the Context one whenever the argument's static type is
	 * AppCompatActivity, so the key becomes the activity's class name rather than the package
	 * name.
	 */
	public static <T> void postJson(AppCompatActivity context, String url, BaseParams appParams, AppHttpResultHandler<T> handler, String tag) {
		AppHttpApi.getInstance().postJson(context, url, appParams, handler, tag, context.getClass().getName());
	}



	public static <T> void postJson(Context context, String url, BaseParams appParams, AppHttpResultHandler<T> handler, String tag) {
		AppHttpApi.getInstance().postJson(context, url, appParams, handler, tag, context.getPackageName());
	}
	/**
	 * Adds a timeout on top of the tag and the package-name key.
	 */
	public static <T> void postJson(Context context, String url, BaseParams appParams, AppHttpResultHandler<T> handler, String tag,int outTime) {
		AppHttpApi.getInstance().postJson(context, url, appParams, handler, tag, context.getPackageName(),outTime);
	}

	public static <T> void putJson(Context context, String url, BaseParams appParams, AppHttpResultHandler<T> handler, String tag) {
		AppHttpApi.getInstance().putJson(context, url, appParams, handler, tag, context.getPackageName());
	}

	public static <T> void postJson(Context context, String url, BaseParams appParams, AppHttpResultHandler<T> handler, String tag, String uniqueChildKey) {
		AppHttpApi.getInstance().postJson(context, url, appParams, handler, tag, uniqueChildKey);
	}


	/**
	 * The postStr overloads pass no key at all; this tagless one uses a null tag.
	 */
	public static <T> void postStr(Context context, String url, BaseParams appParams, AppHttpResultHandler<T> handler) {
		AppHttpApi.getInstance().postStr(context, url, appParams, handler, null);
	}

	public static <T> void postStr(Context context, String url, BaseParams appParams, AppHttpResultHandler<T> handler, String tag) {
		AppHttpApi.getInstance().postStr(context, url, appParams, handler, tag);
	}

	/**
	 * Sends the requestBodys map alongside the params.
	 */
	public static <T> void postStr(Context context, String url, BaseParams appParams, Map<String,String> requestBodys, AppHttpResultHandler<T> handler, String tag) {
		AppHttpApi.getInstance().postStr(context, url, appParams,requestBodys, handler, tag);
	}
	/**
	 * Cancels, through AppHttpApi, the requests registered under the tag.
	 */
	public static void cancelAll(Context context, String tag) {
		AppHttpApi.getInstance().cancelAll(context, tag);
	}

}
