// Stand-in for Netroid (not served): a pool of worker threads plus the network they use.
package com.duowan.mobile.netroid;

import com.duowan.mobile.netroid.cache.DiskCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    private final Network network;
    private final int threadPoolSize;
    private ExecutorService executor;

    /** The cache is kept for the API; file downloads go straight to their files. */
    public RequestQueue(Network network, int threadPoolSize, DiskCache cache) {
        this.network = network;
        this.threadPoolSize = threadPoolSize;
    }

    public synchronized void start() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threadPoolSize);
        }
    }

    public Network getNetwork() {
        return network;
    }

    public synchronized void execute(Runnable task) {
        if (executor == null) {
            throw new IllegalStateException("RequestQueue not started");
        }
        executor.execute(task);
    }
}
