/*
 * Resolves the launcher activity through the package manager, starts it with Robolectric, then
 * collects the toolbar title, four mode chips, three input rows, the answer chips and the button
 * text into one printed block.
 */
package app.calc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android does, from the manifest's launcher intent, and prints what the started
 * screen shows. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and then the next
        // statement fails with a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activityClass =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() creates, starts and resumes the activity and makes it visible, as a real launch
        // would.
        Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
        // Runs work posted to the main looper during start-up, so views that posted tasks fill in
        // show their final text.
        ShadowLooper.idleMainLooper();

        StringBuilder screen = new StringBuilder("Started ").append(activityClass.getSimpleName()).append('\n');
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        screen.append("Toolbar: ").append(toolbar.getTitle()).append('\n');
        screen.append("Modes:");
        // Each id must name a TextView; a missing view or another type makes the cast or getText
        // throw.
        for (int id : new int[]{R.id.lhsChip, R.id.midChip, R.id.rhsChip, R.id.divChip}) {
            screen.append(" [").append(((TextView) activity.findViewById(id)).getText()).append(']');
        }
        screen.append('\n');
        // rows and spinners are paired by index, so both arrays must keep the same length and
        // order.
        int[] rows = {R.id.editTextContainer, R.id.editTextContainer1, R.id.editTextContainer2};
        int[] spinners = {R.id.uomSpinner, R.id.uomSpinner1, R.id.uomSpinner2};
        for (int i = 0; i < rows.length; i++) {
            Spinner spinner = activity.findViewById(spinners[i]);
            // isShown is false when the spinner or any ancestor is hidden, and then no unit is
            // printed.
            screen.append("Field: ").append(((TextInputLayout) activity.findViewById(rows[i])).getHint())
                    .append(spinner.isShown() ? "  unit: " + spinner.getSelectedItem() : "").append('\n');
        }
        screen.append("Answer: ").append(((TextView) activity.findViewById(R.id.divSignChip)).getText())
                .append(' ').append(((TextView) activity.findViewById(R.id.unitChip)).getText()).append('\n');
        screen.append("Button: ").append(((TextView) activity.findViewById(R.id.calcButton)).getText()).append('\n');
        // The text is printed, not asserted, so the test fails only when a step above throws.
        System.out.print(screen);
    }
}
