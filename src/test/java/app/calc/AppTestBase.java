/*
 * Shared fixture for the Robolectric tests. The static helpers prepare preferences and advance the
 * main looper, launch builds a fresh MainActivity, and the instance helpers find views and drive
 * the current CalculationFragment through its public fields. launch, calculate, tapMode and
 * clickMenu idle the looper afterwards, so posted work has run before the caller asserts.
 */
package app.calc;

import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.wordpress.technicallynontech.gsmcalculator.MainActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Starts MainActivity as Robolectric launches it and drives its calculator screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    /** Marks the three hint prompts seen, so that none covers the screen. */
    protected static void skipPrompts() {
        // commit is used rather than apply so the flags are stored before launch reads them; the
        // keys must equal the MainActivity constants.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("key_mode_prompt_seen", true)
                .putBoolean("key_input_prompt_seen", true)
                .putBoolean("key_convert_prompt_seen", true)
                .commit();
    }

    protected static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task due in that span.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    protected MainActivity launch() {
        // setup drives create, start, resume and visible. Each call replaces controller and
        // activity, while preferences written earlier are kept.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(100);
        return activity;
    }

    protected CalculationFragment fragment() {
        return (CalculationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void enter(String... values) {
        // Value i goes into row i; passing fewer values leaves the later rows as they were.
        for (int i = 0; i < values.length; i++) {
            fragment().inputFields.get(i).setText(values[i]);
        }
    }

    protected void select(int row, String unit) {
        Spinner spinner = fragment().spinners.get(row);
        for (int i = 0; i < spinner.getCount(); i++) {
            // With no matching item the selection stays as it was, so a misspelt unit fails a
            // later assertion rather than this one.
            if (unit.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
    }

    protected String calculate() {
        activity.findViewById(R.id.calcButton).performClick();
        idle(10);
        return text(R.id.divSignChip);
    }

    /** Taps a mode chip and waits for its animation to end. */
    protected void tapMode(int chipId) {
        activity.findViewById(chipId).performClick();
        idle(1500);
    }

    protected void clickMenu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle(10);
    }
}
