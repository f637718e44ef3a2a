/*
 * put can block until the queue accepts the request; if the thread is interrupted meanwhile, the
 * request is not queued and the interrupt flag is set again so later code on that thread can still
 * detect it.
 */
package com.mopub.volley;

/**
 * Runnable that hands one request to the dispatcher's network queue.
 */
public class CachePutTask implements Runnable {
   public final CacheDispatcher dispatcher;
   public final Request<?> request;

   public CachePutTask(CacheDispatcher caller, Request<?> work) {
      super();
      dispatcher = caller;
      request = work;
   }

   @Override
   public void run() {
      try {
         dispatcher.mNetworkQueue.put(request);
      } catch (InterruptedException ignored) {
         Thread.currentThread().interrupt();
      }
   }
}
