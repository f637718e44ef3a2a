package com.mopub.network;

import com.mopub.volley.Request;

/**
 * Runnable that re-runs one request through the queue enclosing owner.
 */
public class RequeueTask implements Runnable {
   public final MoPubRequestQueue.DelayedRequestHelper owner;
   public final Request<?> request;

   public RequeueTask(MoPubRequestQueue.DelayedRequestHelper which, MoPubRequestQueue queue, Request<?> running) {
      super();
      owner = which;
      request = running;
   }

   @Override
   public void run() {
      // Drops the request from the delayed set and adds it to the queue again
      owner.this$0.mDelayedRequests.remove(request);
      owner.this$0.add(request);
   }
}
