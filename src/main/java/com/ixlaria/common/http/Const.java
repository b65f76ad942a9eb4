/*
 * Package-private HTTP constants: a user-agent string and cache sizes of 1024*1024*2 = 2,097,152
 * and 1024*1024*50 = 52,428,800.
 */
package com.ixlaria.common.http;

class Const {
    public static final String USER_AGENT = "netroid.cn";
    		/* 内存缓存大小 */	
	public static final int HTTP_MEMORY_CACHE_SIZE     = 1024 * 1024 * 2;	
	/* 硬盘缓存大小 */
	public static final int HTTP_DISK_CACHE_SIZE       = 1024 * 1024 * 50;
	
	/* 硬盘缓存目录名称 */
	public static final String HTTP_DISK_CACHE_DIR_NAME = "netroid";
	
}
