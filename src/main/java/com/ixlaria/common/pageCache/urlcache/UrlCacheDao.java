/*
 * Lazily created singleton bound to the url_cache table; all reading and writing is inherited from
 * BaseCacheDao.
 */
package com.ixlaria.common.pageCache.urlcache;

import android.content.Context;

import com.ixlaria.common.pageCache.BaseCacheDao;

/**
 * 接口响应缓存表（按请求地址）
 */
public class UrlCacheDao extends BaseCacheDao {

    private static UrlCacheDao instance;

    private UrlCacheDao(Context context) {
        // Must match a name in BaseCacheDao's TABLES.
        super(context, "url_cache");
    }

    public static synchronized UrlCacheDao get(Context context) {
        if (instance == null) {
            instance = new UrlCacheDao(context);
        }
        return instance;
    }
}
