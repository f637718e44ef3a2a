package com.mopub.volley.toolbox;

import android.graphics.Bitmap;

import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad SDK's image loader: mCache caches bitmaps by key, mInFlightRequests holds the
 * batches that wait for a key, and batchResponse delivers a batch's bitmap or error to its
 * listeners. Nothing is fetched.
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
    public static class BatchedImageRequest {

        public final List<ImageListener> listeners = new ArrayList<>();
        public Bitmap mResponseBitmap;
        private VolleyError error;

        public void setError(VolleyError error) {
            this.error = error;
        }
    }

    public final ImageCache mCache = new ImageCache();
    public final Map<String, BatchedImageRequest> mInFlightRequests = new HashMap<>();

    public void batchResponse(String key, BatchedImageRequest batch) {
        for (ImageListener listener : batch.listeners) {
            if (batch.error != null) {
                listener.onErrorResponse(batch.error);
            } else {
                listener.onResponse(batch.mResponseBitmap);
            }
        }
    }
}
