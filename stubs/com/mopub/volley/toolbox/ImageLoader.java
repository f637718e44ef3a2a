package com.mopub.volley.toolbox;

import android.graphics.Bitmap;

import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad SDK's image loader: c caches bitmaps by key, d holds the batches that wait
 * for a key, and a delivers a batch's bitmap or error to its listeners. Nothing is fetched.
 */
public class ImageLoader {

    public interface ImageListener extends Response.Listener<Bitmap>, Response.ErrorListener {
    }

    public static class ImageCache {

        private final Map<String, Bitmap> bitmaps = new HashMap<>();

        public Bitmap getBitmap(String key) {
            return bitmaps.get(key);
        }

        public void putBitmap(String key, Bitmap bitmap) {
            bitmaps.put(key, bitmap);
        }
    }

    /** The listeners that wait for one key, with the bitmap or error they get. */
    public static class c_2 {

        public final List<ImageListener> listeners = new ArrayList<>();
        public Bitmap b;
        private VolleyError error;

        public void setError(VolleyError error) {
            this.error = error;
        }
    }

    public final ImageCache c = new ImageCache();
    public final Map<String, c_2> d = new HashMap<>();

    public void a(String key, c_2 batch) {
        for (ImageListener listener : batch.listeners) {
            if (batch.error != null) {
                listener.onErrorResponse(batch.error);
            } else {
                listener.onResponse(batch.b);
            }
        }
    }
}
