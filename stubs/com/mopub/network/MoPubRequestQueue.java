package com.mopub.network;

import com.mopub.volley.Request;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

/**
 * Stand-in for the ad SDK's request queue: mDelayedRequests is the set of delayed requests, and add
 * queues a request. No request is sent.
 */
public class MoPubRequestQueue {

    public final Set<Request<?>> mDelayedRequests = new HashSet<>();
    public final Queue<Request<?>> queued = new LinkedList<>();

    public Request<?> add(Request<?> request) {
        queued.add(request);
        return request;
    }

    /** A delayed request of the queue this$0. */
    public static class DelayedRequestHelper {

        public final MoPubRequestQueue this$0;

        public DelayedRequestHelper(MoPubRequestQueue queue) {
            this$0 = queue;
        }
    }
}
