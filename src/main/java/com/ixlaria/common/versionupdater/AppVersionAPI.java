/*
 * Asks a configured server for the latest app version and turns the reply into callbacks on an
 * AppVersionResultHandler. The two check methods use these callbacks to show an UpdateVersion
 * dialog. One shared instance holds the service URL, which getInstance sets statically, and the
 * last parsed AppUpgradeDTO, which later service checks reuse without a new request. A cached
 * version string is kept in SharedPreferences under one key: setVersion writes it, and getVersion
 * and the check methods read it.
 */
package com.ixlaria.common.versionupdater;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.ixlaria.common.exception.BugReporter;
import com.ixlaria.common.http.AppHttpResultHandler;
import com.ixlaria.common.http.AppHttpUtils;
import com.ixlaria.common.utils.ApkUtils;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.SharedPreferencesUtil;

public class AppVersionAPI {
    /**
     * 获取服务端存储的Android版本信息
     */
    public static final String GET_UPDATE_VERSION = "/tongplatform/common/generalconfig/v1/app-versions/update-version";
    /**
     * Holds the last reply parsed by getAppLastVersion and stays null until a reply parses.
     */
    private AppUpgradeDTO appUpgradeDTO;
    /**
     * 缓存版本号
     */
    private static final String KEY_CACHE_VERSION = "cacheVersion";
    private static AppVersionAPI instance = new AppVersionAPI();
    private static String mServiceUrl;

    private AppVersionAPI() {
    }

    /**
     * Each call overwrites the URL shared by all callers, so later requests use the most recent
     * URL.
     */
    public static AppVersionAPI getInstance(String url) {
        mServiceUrl = url;
        return instance;
    }

    /**
     * Shows the dialog only for server upgrade types 1 and 2; type 0, failures and unknown types
     * show nothing.
     */
    public void checkVersionUpdate(final AppCompatActivity context) {
        String version = ApkUtils.getVerName(context, context.getPackageName());
        // Cuts from the last underscore, so "2.3.1_test" becomes "2.3.1".
        if (version.contains("_test")) {
            version = version.substring(0, version.lastIndexOf("_"));
        }
        // Falls back to the installed version when nothing is cached; the cached value is kept
        // only when ApkUtils.compareVersion(cached, installed) returns true.
        String vers = (String) SharedPreferencesUtil.get(context, KEY_CACHE_VERSION, version);
        String cVer = ApkUtils.compareVersion(vers, version) ? vers : version;

        getAppLastVersion(context, cVer, new AppVersionResultHandler<AppUpgradeDTO>() {
            @Override
            public void onUpdate(AppUpgradeDTO appVersionVO) {
                UpdateVersion updateVersion = new UpdateVersion(context);
                updateVersion.showAutoUpdateDialog(appVersionVO);
            }

            @Override
            public void onNewest() {
            }
        });
    }

    public void checkVersionUpdateForService(final AppCompatActivity context, final String tips) {
        // Reuses a reply from an earlier request at once, with no new request.
        if (appUpgradeDTO != null) {
            UpdateVersion updateVersion = new UpdateVersion(context);
            updateVersion.showAutoUpdateDialog(appUpgradeDTO, tips);
            return;
        }
        String version = ApkUtils.getVerName(context, context.getPackageName());
        if (version.contains("_test")) {
            version = version.substring(0, version.lastIndexOf("_"));
        }
        String vers = (String) SharedPreferencesUtil.get(context, KEY_CACHE_VERSION, version);
        String cVer = ApkUtils.compareVersion(vers, version) ? vers : version;

        getAppLastVersion(context, cVer, new AppVersionResultHandler<AppUpgradeDTO>() {
            @Override
            public void onUpdate(AppUpgradeDTO appVersionVO) {
                UpdateVersion updateVersion = new UpdateVersion(context);
                updateVersion.showAutoUpdateDialog(appVersionVO, tips);
            }

            @Override
            public void onNoPrompt(AppUpgradeDTO appVersionVO) {
                new UpdateVersion(context).showAutoUpdateDialog(appVersionVO, tips);
            }

            @Override
            public void onNewest() {
            }
        });
    }

    public static String getVersion(Context context) {
        // Returns "1.0.0" when no version has been cached.
        return (String) SharedPreferencesUtil.get(context, KEY_CACHE_VERSION, "1.0.0");
    }

    public static void setVersion(Context context, String version) {
        SharedPreferencesUtil.save(context, KEY_CACHE_VERSION, version);
    }

    /**
     * 查询后台是否有新版本
     *
     * @param version    用户版本
     * @param callParams 可不传
     */
    public <T> void getAppLastVersion(final Context context, String version, final AppVersionResultHandler<T> handler, String... callParams) {
        String call = null;
        // Only the first optional argument is passed on as the call parameter; any others are
        // ignored.
        if (callParams != null && callParams.length > 0) {
            call = callParams[0];
        }
        AppHttpUtils.getJson(context, mServiceUrl, new AppHttpResultHandler<Object>() {

            @Override
            public void onSuccess(Object o, JsonObject jsonObject) {
                try {
                    AppUpgradeDTO lstversion = GsonUtil.jsonToBean(o.toString(), AppUpgradeDTO.class);
                    // Stored before dispatch, so checkVersionUpdateForService can reuse it even if
                    // a handler throws.
                    appUpgradeDTO = lstversion;
                    // Type 0 gets onNewest, then onNoPrompt; types 1 and 2 both get onUpdate; any
                    // other value gets no callback.
                    switch (lstversion.getUpgradeType()) {
                        case 0:
                            handler.onNewest();
                            handler.onNoPrompt((T) lstversion);
                            break;
                        case 1:
                            handler.onUpdate((T) lstversion);
                            break;
                        case 2:
                            handler.onUpdate((T) lstversion);
                            break;

                    }
                } catch (Exception e) {
                    // Parse errors and exceptions thrown from handler callbacks both end here, so
                    // a handler may get onNewest right after onUpdate.
                    BugReporter.getInstance().postException(e);
                    handler.onNewest();
                }
            }

            @Override
            public void onFail(String errMsg) {
                handler.onNewest();
            }

            @Override
            public boolean onSysFail(JsonObject jsonObject) {
                handler.onNewest();
                return true;
            }
        }, call);
    }

    public <T> void getAppLastVersion(final Context context, final AppVersionResultHandler<T> handler, String... callParams) {
        String ver = getVersion(context);
        getAppLastVersion(context, ver, handler, callParams);
    }


}
