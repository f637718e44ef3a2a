/*
 * Runs the calculator screen with the prompts skipped. It covers the default layout, solving for
 * each of the four modes with mixed units, stepping a result through its units, invalid input, the
 * menu actions, and restoring saved units on a new launch.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CalculatorScreenTest extends AppTestBase {

    @Before
    public void start() {
        skipPrompts();
        launch();
    }

    @Test
    public void startShowsCalculatorScreen() {
        CalculationFragment fragment = fragment();
        assertEquals("Paper Calculator", fragment.toolbar.getTitle().toString());
        assertEquals("GSM Weight Width Length", text(R.id.lhsChip) + " " + text(R.id.midChip) + " "
                + text(R.id.rhsChip) + " " + text(R.id.divChip));
        String[] hints = {"Weight", "Width", "Length"};
        for (int i = 0; i < 3; i++) {
            assertEquals(hints[i], fragment.inputLayouts.get(i).getHint().toString());
            assertEquals(View.VISIBLE, fragment.spinners.get(i).getVisibility());
        }
        assertEquals("Calculate", text(R.id.calcButton));
    }

    @Test
    public void gsmFromWeightWidthAndLength() {
        enter("160", "2", "1");
        // The default mode is GSM: 160 g over 2 m by 1 m gives 80 g/m².
        assertEquals("80", calculate());
        enter("0.16", "200", "1000");
        // The same sheet in other units: 0.16 kg is 160 g, 200 cm is 2 m and 1000 mm is 1 m, so
        // the result is again 80.
        select(0, "kg");
        select(1, "cm");
        select(2, "mm");
        assertEquals("80", calculate());
    }

    @Test
    public void modeChipRebuildsRowsAndSolvesForThatMode() {
        tapMode(R.id.midChip);
        CalculationFragment fragment = fragment();
        assertEquals("GSM", fragment.inputLayouts.get(0).getHint().toString());
        // In weight mode the first row takes GSM, whose single unit needs no spinner; the spinner
        // is hidden but still takes up its space.
        assertEquals(View.INVISIBLE, fragment.spinners.get(0).getVisibility());
        enter("80", "2", "1");
        // Weight is 80 × 2 × 1 = 160. Width below is 160 / (80 × 1) = 2, and length is 160 / (80 ×
        // 2) = 1.
        assertEquals("160", calculate());

        tapMode(R.id.rhsChip);
        enter("80", "160", "1");
        assertEquals("2", calculate());

        tapMode(R.id.divChip);
        enter("80", "160", "2");
        assertEquals("1", calculate());
    }

    @Test
    public void unitChipConvertsResultThroughUnits() {
        tapMode(R.id.divChip);
        enter("80", "160", "2");
        calculate();
        // Each tap moves to the next unit in the lengths list and wraps back to metres: 1 m times
        // the offsets 100, 1000 and 1/0.0254 gives these values.
        String[] expected = {"100 cm", "1,000 mm", "39.37 in", "1 m"};
        for (String shown : expected) {
            activity.findViewById(R.id.unitChip).performClick();
            assertEquals(shown, text(R.id.divSignChip) + " " + text(R.id.unitChip));
        }
    }

    @Test
    public void invalidInputShowsToastAndMinusShowsError() {
        enter("160", "", "1");
        calculate();
        assertEquals("Please enter valid values!", ShadowToast.getTextOfLatestToast());
        // Empty, zero and non-numeric values each give the same toast; reset clears the previous
        // toast so each check sees a new one.
        enter("160", "0", "1");
        ShadowToast.reset();
        calculate();
        assertEquals("Please enter valid values!", ShadowToast.getTextOfLatestToast());
        enter("160", "abc", "1");
        ShadowToast.reset();
        calculate();
        assertEquals("Please enter valid values!", ShadowToast.getTextOfLatestToast());

        CalculationFragment fragment = fragment();
        // The field gets focus before the negative value is typed, and changing it back to a
        // positive value removes the error.
        fragment.inputFields.get(1).requestFocus();
        fragment.inputFields.get(1).setText("-2");
        assertEquals("Negative values are not allowed", fragment.inputLayouts.get(1).getError().toString());
        fragment.inputFields.get(1).setText("2");
        assertNull(fragment.inputLayouts.get(1).getError());
    }

    @Test
    public void menuResetSelectAndClear() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Non-default unit choices are stored first so reset has something to restore.
        prefs.edit().putString("key_weight_uom", "kg").putString("key_width_uom_positions", "1,2,3").commit();
        clickMenu(R.id.menuItemReset);
        assertEquals("g", prefs.getString("key_weight_uom", null));
        assertEquals("0,0,0", prefs.getString("key_width_uom_positions", null));

        tapMode(R.id.midChip);
        enter("80", "2", "1");
        calculate();
        View oldView = fragment().getView();
        // Select rebuilds the fragment's view. The new view is a different object but still shows
        // weight mode and its 160 g result.
        clickMenu(R.id.menuItemSelect);
        idle(300);
        assertNotSame(oldView, fragment().getView());
        assertEquals("Weight", fragment().selectedSection.name);
        assertEquals("160 g", text(R.id.divSignChip) + " " + text(R.id.unitChip));

        enter("80", "2", "1");
        clickMenu(R.id.menuItemClear);
        assertEquals("", fragment().inputFields.get(0).getText().toString());
        // Clear empties the field, and the result chip goes back to its placeholder.
        assertEquals("…", text(R.id.divSignChip));

        clickMenu(R.id.menuItemReset);
        idle(1500);
        // A second reset, once its animation ends, returns to GSM mode.
        assertEquals("GSM", fragment().selectedSection.name);
    }

    @Test
    public void menuShareFeedbackAndRate() {
        clickMenu(R.id.menuItemShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getPackageName()));

        clickMenu(R.id.menuItemSendFeedback);
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getData().toString());

        clickMenu(R.id.menuItemRateApp);
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        // With no app to take them, feedback shows a toast and rating falls back to the web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With activity checking on, starting an intent that no app resolves fails. Only the web
        // store address resolves, to a made-up browser entry, so feedback shows its toast and
        // rating falls back to the web intent.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        clickMenu(R.id.menuItemSendFeedback);
        assertEquals("Error sending feedback!", ShadowToast.getTextOfLatestToast());
        clickMenu(R.id.menuItemRateApp);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void unitsAndPositionsAreRestoredOnNextStart() {
        tapMode(R.id.midChip);
        select(1, "cm");
        select(2, "mm");
        enter("80", "200", "1000");
        calculate();
        activity.findViewById(R.id.unitChip).performClick();
        // 80 g/m² over 2 m by 1 m is 160 g; the unit chip's next unit is kg, shown as 0.160 with
        // three decimals.
        assertEquals("0.160 kg", text(R.id.divSignChip) + " " + text(R.id.unitChip));

        // A new launch reads the units that the previous activity saved in preferences.
        launch();
        tapMode(R.id.midChip);
        assertEquals("kg", text(R.id.unitChip));
        assertEquals("cm", fragment().spinners.get(1).getSelectedItem());
        assertEquals("mm", fragment().spinners.get(2).getSelectedItem());
    }
}
