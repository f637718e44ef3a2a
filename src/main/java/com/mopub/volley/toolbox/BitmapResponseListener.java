/*
 * On a successful image load, stores the bitmap in the loader's cache under the key, then removes
 * the matching in-flight batch. If a batch was still pending, it receives the bitmap and is passed
 * to batchResponse.
 */
package com.mopub.volley.toolbox;

import android.graphics.Bitmap;

import com.mopub.volley.Response;

public class BitmapResponseListener implements Response.Listener<Bitmap> {
   public final ImageLoader loader;
   public final String cacheKey;

   public BitmapResponseListener(ImageLoader unit, String key) {
      super();
      loader = unit;
      cacheKey = key;
   }

   @Override
   public void onResponse(Bitmap response) {
      loader.mCache.putBitmap(cacheKey, response);
      ImageLoader.BatchedImageRequest request = loader.mInFlightRequests.remove(cacheKey);

      if (request != null) {
         request.mResponseBitmap = response;
         loader.batchResponse(cacheKey, request);
      }
   }
}
