package com.ixlaria.common.pageCache;

import android.content.Context;
import android.os.SystemClock;

import com.ixlaria.common.pageCache.urlcache.UrlCacheDao;

/**
 * 按请求地址缓存接口响应。条目只保留 EXPIRE_MS（开机以来的时间），过期即作废（重启后也作废），
 * 所以再次点击、下拉刷新等稍后的同一请求都会重新访问服务端。
 */
public class UrlCache {

    public static final long EXPIRE_MS = 2000;

    private static UrlCache instance;

    private final UrlCacheDao dao;

    private UrlCache(Context context) {
        dao = UrlCacheDao.get(context);
    }

    public static synchronized UrlCache get(Context context) {
        if (instance == null) {
            instance = new UrlCache(context);
        }
        return instance;
    }

    /**
     * 未过期的缓存内容，没有或已过期时为 null
     */
    public String getString(String url) {
        String[] row = dao.find(url);
        if (row == null) {
            return null;
        }
        long age = SystemClock.elapsedRealtime() - Long.parseLong(row[1]);
        if (age < 0 || age > EXPIRE_MS) {
            dao.delete(url);
            return null;
        }
        return row[0];
    }

    public void saveString(String url, String content) {
        dao.save(url, content);
    }

    public void delete(String url) {
        dao.delete(url);
    }
}
