package net.selviro;

import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.ImageLoader;

public class ImageErrorListener implements Response.ErrorListener {
   public final ImageLoader loader;
   public final String cacheKey;

   public ImageErrorListener(ImageLoader unit, String key) {
      super();
      loader = unit;
      cacheKey = key;
   }

   /**
    * Nothing is cached on failure; the waiting entry for cacheKey gets the error, or the error is
    * dropped if none waits.
    */
   @Override
   public void onErrorResponse(VolleyError error) {
      ImageLoader parent = loader;
      String requestUrl = cacheKey;

      ImageLoader.c_2 request = parent.d.remove(requestUrl);
      if (request != null) {
         request.setError(error);
         parent.a(requestUrl, request);
      }
   }
}
