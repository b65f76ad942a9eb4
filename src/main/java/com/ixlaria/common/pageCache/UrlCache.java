/*
 * Keys join the current cookie token and the URL with a space. The token is read again on every
 * call, so entries saved under one login cannot be reached after the token changes.
 */
package com.ixlaria.common.pageCache;

import android.content.Context;

import com.ixlaria.common.pageCache.urlcache.UrlCacheDao;
import com.ixlaria.common.utils.AppSessionUtils;
import com.ixlaria.common.utils.SystemUtils;

/**
 * 按请求地址缓存接口响应，条目属于保存时的登录凭证（cookie）。
 * 只在没有网络时给出上次的响应；有网络时每个请求都访问服务端。
 */
public class UrlCache {

    private static UrlCache instance;

    private final Context context;

    private final UrlCacheDao dao;

    private UrlCache(Context context) {
        // Keeps the application context so the singleton does not hold an Activity.
        this.context = context.getApplicationContext();
        dao = UrlCacheDao.get(context);
    }

    public static synchronized UrlCache get(Context context) {
        if (instance == null) {
            instance = new UrlCache(context);
        }
        return instance;
    }

    /**
     * 没有网络时当前用户上次的响应，有网络或没有缓存时为 null
     */
    public String getString(String url) {
        // Checked before the lookup, so an online call never reads the database.
        if (SystemUtils.isNetConnected(context)) {
            return null;
        }
        String[] row = dao.find(key(url));
        return row == null ? null : row[0];
    }

    public void saveString(String url, String content) {
        // Saving happens whatever the network state.
        dao.save(key(url), content);
    }

    public void delete(String url) {
        dao.delete(key(url));
    }

    private String key(String url) {
        // For example, token "abc" and URL "/api/x" give the key "abc /api/x"; with no token, the
        // key starts with a space.
        return AppSessionUtils.getInstance().getToken(context) + " " + url;
    }
}
