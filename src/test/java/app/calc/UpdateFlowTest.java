/*
 * Exercises the activity's in-app update handling against the stubbed update manager, whose static
 * availability and failure flags each test sets before launch().
 */
package app.calc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.play.core.appupdate.AppUpdateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class UpdateFlowTest extends AppTestBase {

    @Before
    public void noPrompts() {
        skipPrompts();
    }

    /**
     * The flags are static and outlive each test, so they are cleared here to return later tests
     * to the no-update default.
     */
    @After
    public void resetStore() {
        AppUpdateManager.setUpdateAvailable(false);
        AppUpdateManager.setCheckFailing(false);
    }

    @Test
    public void nothingStartsByDefault() {
        launch();
        assertFalse(activity.appUpdateManager.isUpdateFlowStarted());
    }

    @Test
    public void flexibleUpdateStartsAndCompletesWhenDownloaded() {
        AppUpdateManager.setUpdateAvailable(true);
        launch();
        assertTrue(activity.appUpdateManager.isUpdateFlowStarted());
        assertFalse(activity.appUpdateManager.isUpdateCompleted());
        activity.appUpdateManager.finishDownload();
        assertTrue(activity.appUpdateManager.isUpdateCompleted());
    }

    @Test
    public void failedCheckChangesNothing() {
        AppUpdateManager.setUpdateAvailable(true);
        AppUpdateManager.setCheckFailing(true);
        launch();
        assertFalse(activity.appUpdateManager.isUpdateFlowStarted());
    }

    @Test
    public void updateDownloadedWhileAwayCompletesOnResume() {
        AppUpdateManager.setUpdateAvailable(true);
        launch();
        controller.pause();
        // With the activity's listener removed, the download report below reaches no one, as if it
        // arrived while the app was away.
        activity.appUpdateManager.unregisterListener(activity);
        activity.appUpdateManager.finishDownload();
        // finishDownload alone only marks the status downloaded; completion waits for something to
        // call completeUpdate.
        assertFalse(activity.appUpdateManager.isUpdateCompleted());
        controller.resume();
        assertTrue(activity.appUpdateManager.isUpdateCompleted());
    }
}
