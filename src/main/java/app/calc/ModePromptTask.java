/*
 * Clears input focus, then builds a tap-target prompt over the fragment's constraintLayout that
 * explains the calculation modes. The builder is stored in weightPicker and scheduled through
 * postDelayedCallback with a delay of 1500. Styling matches the other prompts: resource colours,
 * Montserrat font assets, a ShadowHighlight background and a rectangular focal. A
 * ConfirmDialogListener handles state changes.
 */
package app.calc;

import android.graphics.Typeface;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal;

public class ModePromptTask implements Runnable {

    public final CalculationFragment activity;

    public ModePromptTask(CalculationFragment activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Input focus is dropped before the prompt is built and scheduled.
        activity.clearInputFocus();
        activity.isHostAttached();
        MaterialTapTargetPrompt.Builder weightPicker = new MaterialTapTargetPrompt.Builder(activity);
        // The target is the whole constraintLayout, not a single control.
        weightPicker.setTarget(activity.constraintLayout);
        weightPicker.setPrimaryText("Select calculator mode!");
        weightPicker.setSecondaryText("Use this panel to select the mode of calculation. You can calculate either, GSM (default), Weight, Width or Length");
        weightPicker.setBackgroundColour(activity.activity.getResources().getColor(2131099750));
        weightPicker.setFocalColour(activity.activity.getResources().getColor(2131099723));
        weightPicker.setPrimaryTextColour(activity.activity.getResources().getColor(2131099709));
        weightPicker.setSecondaryTextColour(activity.activity.getResources().getColor(2131099709));
        weightPicker.setPrimaryTextTypeface(Typeface.createFromAsset(activity.activity.getAssets(), "fonts/montserrat_medium.ttf"));
        weightPicker.setSecondaryTextTypeface(Typeface.createFromAsset(activity.activity.getAssets(), "fonts/montserrat_light.ttf"));
        weightPicker.setPromptBackground(new ShadowHighlight());
        weightPicker.setPromptFocal(new RectanglePromptFocal());
        weightPicker.setCaptureTouchEventOutsidePrompt(true);
        // State changes of this prompt go to a ConfirmDialogListener built on the same fragment.
        weightPicker.setPromptStateChangeListener(new ConfirmDialogListener(activity));
        activity.weightPicker = weightPicker;
        // This step uses the builder just stored in weightPicker, so the assignment above must
        // come first. Timing follows CalculationFragment's static helper.
        CalculationFragment.postDelayedCallback(activity, activity.weightPicker, 1500);
    }
}
