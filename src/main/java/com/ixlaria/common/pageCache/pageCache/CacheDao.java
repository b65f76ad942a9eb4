/*
 * Lazily created singleton bound to the page_cache table; all reading and writing is inherited
 * from BaseCacheDao.
 */
package com.ixlaria.common.pageCache.pageCache;

import android.content.Context;

import com.ixlaria.common.pageCache.BaseCacheDao;

/**
 * 页面数据缓存表
 */
public class CacheDao extends BaseCacheDao {

    private static CacheDao instance;

    private CacheDao(Context context) {
        // Must match a name in BaseCacheDao's TABLES.
        super(context, "page_cache");
    }

    public static synchronized CacheDao get(Context context) {
        if (instance == null) {
            instance = new CacheDao(context);
        }
        return instance;
    }
}
