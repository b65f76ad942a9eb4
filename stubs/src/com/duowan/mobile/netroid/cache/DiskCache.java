// Stand-in for Netroid (not served): the response cache settings (folder, size cap). Nothing in the
// app caches responses through Netroid; file downloads go straight to their files.
package com.duowan.mobile.netroid.cache;

import java.io.File;

public class DiskCache {

    public DiskCache(File rootDirectory, int maxCacheSizeInBytes) {
    }
}
