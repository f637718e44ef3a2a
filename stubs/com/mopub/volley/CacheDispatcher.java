package com.mopub.volley;

import java.util.concurrent.BlockingQueue;

/** Stand-in for the ad SDK's cache dispatcher: b is the network queue it hands requests on to. */
public class CacheDispatcher {

    public final BlockingQueue<Request<?>> b;

    public CacheDispatcher(BlockingQueue<Request<?>> networkQueue) {
        b = networkQueue;
    }
}
