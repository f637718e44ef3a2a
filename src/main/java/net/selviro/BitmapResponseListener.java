package net.selviro;

import android.graphics.Bitmap;

import com.mopub.volley.Response;
import com.mopub.volley.toolbox.ImageLoader;

public class BitmapResponseListener implements Response.Listener<Bitmap> {
   public final ImageLoader loader;
   public final String cacheKey;

   public BitmapResponseListener(ImageLoader unit, String key) {
      super();
      loader = unit;
      cacheKey = key;
   }

   /**
    * The bitmap is cached before the waiting entry is completed, so it stays cached even when no
    * entry waits for cacheKey.
    */
   @Override
   public void onResponse(Bitmap response) {
      ImageLoader parent = loader;
      String requestUrl = cacheKey;

      parent.c.putBitmap(requestUrl, response);
      ImageLoader.c_2 request = parent.d.remove(requestUrl);

      if (request != null) {
         request.b = response;
         parent.a(requestUrl, request);
      }
   }
}
