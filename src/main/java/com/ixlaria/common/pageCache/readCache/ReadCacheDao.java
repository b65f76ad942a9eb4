/*
 * Lazily created singleton bound to the read_cache table; all reading and writing is inherited
 * from BaseCacheDao.
 */
package com.ixlaria.common.pageCache.readCache;

import android.content.Context;

import com.ixlaria.common.pageCache.BaseCacheDao;

/**
 * 阅读记录缓存表
 */
public class ReadCacheDao extends BaseCacheDao {

    private static ReadCacheDao instance;

    private ReadCacheDao(Context context) {
        // Must match a name in BaseCacheDao's TABLES.
        super(context, "read_cache");
    }

    public static synchronized ReadCacheDao get(Context context) {
        if (instance == null) {
            instance = new ReadCacheDao(context);
        }
        return instance;
    }
}
