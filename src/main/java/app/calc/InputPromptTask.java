/*
 * Configures a tap-target tutorial prompt that points at the fragment's first input layout and
 * tells the user to use the calculator icon for input values. The builder is then stored in the
 * fragment's lengthPicker field without being shown. Styling uses the host activity's resource
 * colours and bundled Montserrat fonts. A FocusDialogListener built on the same fragment handles
 * the prompt's state changes.
 */
package app.calc;

import android.graphics.Typeface;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal;

public class InputPromptTask implements Runnable {

    public final CalculationFragment activity;

    public InputPromptTask(CalculationFragment activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isHostAttached();
        MaterialTapTargetPrompt.Builder lengthPicker = new MaterialTapTargetPrompt.Builder(activity);
        // inputLayouts must hold at least one element, because get(0) reads the first one as the
        // target.
        lengthPicker.setTarget(activity.inputLayouts.get(0));
        lengthPicker.setPrimaryText("Calculate inputs!");
        lengthPicker.setSecondaryText("Tap the calculator icon if you need to calculate the input values");
        lengthPicker.setBackgroundColour(activity.activity.getResources().getColor(2131099750));
        lengthPicker.setFocalColour(activity.activity.getResources().getColor(2131099723));
        lengthPicker.setPrimaryTextColour(activity.activity.getResources().getColor(2131099709));
        lengthPicker.setSecondaryTextColour(activity.activity.getResources().getColor(2131099709));
        lengthPicker.setPrimaryTextTypeface(Typeface.createFromAsset(activity.activity.getAssets(), "fonts/montserrat_medium.ttf"));
        lengthPicker.setSecondaryTextTypeface(Typeface.createFromAsset(activity.activity.getAssets(), "fonts/montserrat_light.ttf"));
        lengthPicker.setPromptBackground(new ShadowHighlight());
        lengthPicker.setPromptFocal(new RectanglePromptFocal());
        // While the prompt is open, touches outside it are taken by the prompt rather than by the
        // views beneath.
        lengthPicker.setCaptureTouchEventOutsidePrompt(true);
        lengthPicker.setPromptStateChangeListener(new FocusDialogListener(activity));
        // Only the builder is stored here, and showing it happens elsewhere.
        activity.lengthPicker = lengthPicker;

    }
}
