package net.dralafen;

import com.mopub.volley.CacheDispatcher;
import com.mopub.volley.Request;

/**
 * Runnable that hands one request to the dispatcher's b.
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
         dispatcher.b.put(request);
      } catch (InterruptedException ignored) {
         // Restores the interrupt flag so code on this thread can still see the interruption.
         Thread.currentThread().interrupt();
      }
   }
}
