/*
 * Builds the request headers from a constructor snapshot of device and app details wrapped in
 * BaseParams, serialized to JSON under base-params, plus an Authorization header from the stored
 * cookie. getInstance returns a new instance on each call, so the timestamp and network type
 * reflect the moment of that call.
 */
package com.ixlaria.common.http;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.ixlaria.common.params.BaseParams;
import com.ixlaria.common.utils.ApkUtils;
import com.ixlaria.common.utils.AppSessionUtils;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.SharedPreferencesUtil;
import com.ixlaria.common.utils.SystemUtils;

import java.util.HashMap;

public class HeaderParamsInits {
	private ClientParams appClientParams = null;

	HashMap<String, String> headerMap;

	private BaseParams baseParams;

	private Context context = null;

	private HeaderParamsInits(Context context){
		// Keeps the application context so the instance does not hold the caller's activity.
		this.context = context.getApplicationContext();
		headerMap = new HashMap<String, String>();
		baseParams = new BaseParams();
		appClientParams = new ClientParams();
		// 设备 id 信息
		appClientParams.setDeviceId(SystemUtils.getImei(context));
		appClientParams.setOs("android");
		appClientParams.setAppVersion(ApkUtils.getVerName(context));
		appClientParams.setAppPackageName(context.getPackageName());
		appClientParams.setDeviceType(Build.BRAND + " " + Build.MODEL);
		appClientParams.setSystemVersion(Build.VERSION.RELEASE);
		// Set once here, so reusing one instance sends the same timestamp on every request.
		appClientParams.setTimeStamp(System.currentTimeMillis());
		appClientParams.setNetwork(SystemUtils.getNetConnectType(context));

		baseParams.setClientParams(appClientParams);
		baseParams.setAppId(BaseParamsInits.getAppId());
		baseParams.setAreaCode(BaseParamsInits.getSiteAreaCode());
		baseParams.setLoginTerminal("1");
	}

	public static HeaderParamsInits getInstance(Context context){
		return new HeaderParamsInits(context);
	}


	public HashMap<String, String> getHeaderMap() {
		// Reads key cookie from the MyCookie preferences, defaulting to an empty string, in which
		// case no Authorization header is added.
		String token = String.valueOf(SharedPreferencesUtil.get(context, "MyCookie", "cookie", ""));
		Log.d("登录 cookie", "getHeaderMap");
		AppSessionUtils.getInstance().getToken(context);
		if (!TextUtils.isEmpty(token)) {
			headerMap.put("Authorization", token);
		}
		headerMap.put("base-params", GsonUtil.getJsonStr(baseParams));
		return headerMap;
	}

	public static String getProvidersName(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Lowercases the SIM operator name returned by TelephonyManager.
		return telephonyManager.getSimOperatorName().toLowerCase();
	}
}
