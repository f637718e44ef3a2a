package com.mopub.volley;

import java.util.concurrent.BlockingQueue;

/**
 * Stand-in for the ad SDK's cache dispatcher: mNetworkQueue is the queue it hands requests on to.
 */
public class CacheDispatcher {

    public final BlockingQueue<Request<?>> mNetworkQueue;

    public CacheDispatcher(BlockingQueue<Request<?>> networkQueue) {
        mNetworkQueue = networkQueue;
    }
}
