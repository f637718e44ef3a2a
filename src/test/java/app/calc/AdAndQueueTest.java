/*
 * Tests the banner and consent flow and the ProgressOverlay layout. It also tests MoPub's Volley
 * request and image helpers, which are driven directly on their queues and maps with no network
 * running.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import com.mopub.common.MoPub;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.network.MoPubRequestQueue;
import com.mopub.network.RequeueTask;
import com.mopub.volley.CacheDispatcher;
import com.mopub.volley.CachePutTask;
import com.mopub.volley.Request;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.BitmapResponseListener;
import com.mopub.volley.toolbox.ImageErrorListener;
import com.mopub.volley.toolbox.ImageLoader;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import ui.overlay.ProgressOverlay;

public class AdAndQueueTest extends AppTestBase {

    /**
     * The consent manager is a shared singleton, so a needed-dialog flag set in one test would
     * otherwise carry into the next.
     */
    @After
    public void resetConsent() {
        MoPub.getPersonalInformationManager().setConsentDialogNeeded(false);
    }

    @Test
    public void bannerLoadsAfterStart() {
        skipPrompts();
        launch();
        assertEquals(View.VISIBLE, activity.bannerView.getVisibility());
    }

    @Test
    public void consentDialogComesFirstWhenNeeded() {
        skipPrompts();
        PersonalInfoManager consent = MoPub.getPersonalInformationManager();
        consent.setConsentDialogNeeded(true);
        launch();
        // While consent is pending, the dialog shows and the banner stays gone; granting consent
        // is what makes the banner visible.
        assertTrue(consent.isConsentDialogShown());
        assertEquals(View.GONE, activity.bannerView.getVisibility());
        consent.grantConsent();
        assertEquals(View.VISIBLE, activity.bannerView.getVisibility());
    }

    @Test
    public void progressOverlayCoversRootWithCentredSpinner() {
        skipPrompts();
        launch();
        ProgressOverlay overlay = new ProgressOverlay(activity);
        View anchor = activity.findViewById(R.id.calcButton);
        assertTrue(overlay.showOver(anchor));
        assertSame(anchor.getRootView(), overlay.getParent());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Laid out at 400 by 600, the centre is 200,300. The spinner's left edge sits sizePx left
        // of centre and its bottom sizePx below it, so sizePx is half the spinner's side.
        overlay.layout(0, 0, 400, 600);
        int half = overlay.sizePx;
        assertEquals(200 - half, overlay.progressBar.getLeft());
        assertEquals(300 + half, overlay.progressBar.getBottom());

        // A view outside the activity's window makes showOver return false.
        assertFalse(new ProgressOverlay(activity).showOver(new View(activity)));
    }

    @Test
    public void requestTasksMoveRequestsOnQueues() {
        LinkedBlockingQueue<Request<?>> network = new LinkedBlockingQueue<>();
        Request<String> request = new Request<>();
        // CachePutTask passes the request on to the dispatcher's network queue.
        new CachePutTask(new CacheDispatcher(network), request).run();
        assertSame(request, network.peek());

        MoPubRequestQueue queue = new MoPubRequestQueue();
        queue.mDelayedRequests.add(request);
        // RequeueTask moves the request out of the delayed set and onto the live queue.
        new RequeueTask(new MoPubRequestQueue.DelayedRequestHelper(queue), queue, request).run();
        assertTrue(queue.mDelayedRequests.isEmpty());
        assertSame(request, queue.queued.peek());
    }

    @Test
    public void imageResponsesReachTheWaitingBatch() {
        ImageLoader loader = new ImageLoader();
        List<Object> delivered = new ArrayList<>();
        ImageLoader.BatchedImageRequest batch = new ImageLoader.BatchedImageRequest();
        batch.listeners.add(new ImageLoader.ImageListener() {
            @Override
            public void onResponse(Bitmap response) {
                delivered.add(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                delivered.add(error);
            }
        });
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // The batch waits under key a, as a request in flight for that key would.
        loader.mInFlightRequests.put("a", batch);
        new BitmapResponseListener(loader, "a").onResponse(bitmap);
        assertSame(bitmap, loader.mCache.getBitmap("a"));
        assertEquals(1, delivered.size());
        assertSame(bitmap, delivered.get(0));

        // No batch waits any more: the bitmap is still cached, and nothing is delivered.
        Bitmap second = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        new BitmapResponseListener(loader, "a").onResponse(second);
        assertSame(second, loader.mCache.getBitmap("a"));
        new ImageErrorListener(loader, "a").onErrorResponse(new VolleyError("late"));
        assertEquals(1, delivered.size());

        // The error path mirrors the success path: the error reaches the batch's listener after
        // the first bitmap, and the in-flight entry for b is removed.
        VolleyError error = new VolleyError("failed");
        loader.mInFlightRequests.put("b", batch);
        new ImageErrorListener(loader, "b").onErrorResponse(error);
        assertSame(error, delivered.get(1));
        assertNull(loader.mInFlightRequests.get("b"));
    }
}
