/*
 * Process-wide wrapper over the page_cache table through CacheDao. It returns only the content
 * column and ignores the stored time.
 */
package com.ixlaria.common.pageCache;

import android.content.Context;

import com.ixlaria.common.pageCache.pageCache.CacheDao;

/**
 * 页面数据缓存（不过期，设置里清除缓存时删除），用于先显示上次的数据
 */
public class PageCache {

    private static PageCache instance;

    private final CacheDao dao;

    private PageCache(Context context) {
        dao = CacheDao.get(context);
    }

    public static synchronized PageCache get(Context context) {
        if (instance == null) {
            instance = new PageCache(context);
        }
        return instance;
    }

    public String getString(String key) {
        String[] row = dao.find(key);
        // Null when no row exists for the key.
        return row == null ? null : row[0];
    }

    public void saveString(String key, String content) {
        // Overwrites any earlier content saved under the same key.
        dao.save(key, content);
    }
}
