/*
 * Opens About from the menu and checks the version text and the navigation icon. It then opens
 * both legal documents in their dialog, follows the profile link, and goes back to the calculator.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;

public class AboutScreenTest extends AppTestBase {

    /**
     * Clicks a shortcut and checks that its dialog shows a WebView URL whose last path segment
     * names an existing asset; getAssets().open throws if the file is missing. The dialog is
     * dismissed so the next shortcut opens a fresh one.
     */
    private String openDocument(int buttonId) throws Exception {
        activity.findViewById(buttonId).performClick();
        idle(300);
        HelpDialogFragment dialog = (HelpDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("tag_legal_info_dialog");
        assertTrue(dialog.getDialog().isShowing());
        String url = shadowOf((WebView) dialog.getDialog().findViewById(R.id.help_web_view)).getLastLoadedUrl();
        activity.getAssets().open(url.substring(url.lastIndexOf('/') + 1)).close();
        dialog.dismiss();
        idle(10);
        return url;
    }

    @Test
    public void aboutFromMenuShowsVersionDocumentsAndLink() throws Exception {
        skipPrompts();
        launch();
        clickMenu(R.id.menuItemAbout);
        AboutFragment about = (AboutFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("2.0.11", text(R.id.versionTextView));
        assertNotNull(about.toolbar.getNavigationIcon());

        assertEquals("file:///android_asset/privacypolicy.html", openDocument(R.id.legalShortcut));
        assertEquals("file:///android_asset/licenses.html", openDocument(R.id.licensesShortcut));

        activity.findViewById(R.id.link).performClick();
        // The link starts a view intent with an https address.
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, profile.getAction());
        assertEquals("https", profile.getData().getScheme());

        // Home pops the back stack entry that was added when About replaced the calculator.
        clickMenu(android.R.id.home);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CalculationFragment);
        assertEquals("Paper Calculator", fragment().toolbar.getTitle().toString());
    }
}
