/*
 * On a failed load, takes the pending batch for the key out of the loader's in-flight map, records
 * the error on it and passes it to batchResponse. Nothing is cached, and a key with no pending
 * batch is ignored.
 */
package com.mopub.volley.toolbox;

import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;

public class ImageErrorListener implements Response.ErrorListener {
   public final ImageLoader loader;
   public final String cacheKey;

   public ImageErrorListener(ImageLoader unit, String key) {
      super();
      loader = unit;
      cacheKey = key;
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      ImageLoader.BatchedImageRequest request = loader.mInFlightRequests.remove(cacheKey);
      if (request != null) {
         request.setError(error);
         loader.batchResponse(cacheKey, request);
      }
   }
}
