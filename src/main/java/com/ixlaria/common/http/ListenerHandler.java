/*
 * A Volley response and error listener base that also carries per-request settings: a tag, the
 * request parameter map, and a timeout that defaults to Constants.HTTP_OVER_TIME_MS. The response
 * callbacks themselves are left to subclasses.
 */
package com.ixlaria.common.http;

import com.android.volley.Response;
import com.ixlaria.common.constants.Constants;

import java.util.Map;

/**
 * 请求/响应监听抽象类
 *
 */

public abstract class ListenerHandler<T> implements Response.Listener<T>, Response.ErrorListener {

	private int timeOutMs = Constants.HTTP_OVER_TIME_MS;

	private String tag = null;

	private Map<String, String> mapHandler;  //请求参数
	
	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public Map<String, String> getReqMapHandler(){
		return mapHandler;
	}
	public void setReqMapHandler(Map<String, String> mapHandler){
		this.mapHandler = mapHandler;
	}

	public int getTimeOutMs() {
		return timeOutMs;
	}

	public void setTimeOutMs(int timeOutMs) {
		this.timeOutMs = timeOutMs;
	}
}
