/*
 * Configures a tap-target tutorial prompt that points at the fragment's secondary chip and invites
 * the user to convert the result. The builder is then stored in the fragment's widthPicker field;
 * nothing here shows it. Colours come from the host activity's resources and typefaces from
 * bundled font assets. A CancelDialogListener built on the same fragment receives the prompt's
 * state changes.
 */
package app.calc;

import android.graphics.Typeface;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal;

public class ConvertPromptTask implements Runnable {

    public final CalculationFragment activity;

    public ConvertPromptTask(CalculationFragment activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.isHostAttached();
        // The builder is created from the fragment itself, while resources and assets are reached
        // through the fragment's activity field.
        MaterialTapTargetPrompt.Builder widthPicker = new MaterialTapTargetPrompt.Builder(activity);
        widthPicker.setTarget(activity.secondaryChip);
        widthPicker.setPrimaryText("Convert result!");
        widthPicker.setSecondaryText("Tap this button to convert the result to other available units of measurement");
        widthPicker.setBackgroundColour(activity.activity.getResources().getColor(2131099750));
        widthPicker.setFocalColour(activity.activity.getResources().getColor(2131099723));
        widthPicker.setPrimaryTextColour(activity.activity.getResources().getColor(2131099709));
        widthPicker.setSecondaryTextColour(activity.activity.getResources().getColor(2131099709));
        widthPicker.setPrimaryTextTypeface(Typeface.createFromAsset(activity.activity.getAssets(), "fonts/montserrat_medium.ttf"));
        widthPicker.setSecondaryTextTypeface(Typeface.createFromAsset(activity.activity.getAssets(), "fonts/montserrat_light.ttf"));
        widthPicker.setPromptBackground(new ShadowHighlight());
        widthPicker.setPromptFocal(new RectanglePromptFocal());
        // While the prompt is open, it captures touches outside it, so the views underneath do not
        // get them.
        widthPicker.setCaptureTouchEventOutsidePrompt(true);
        widthPicker.setPromptStateChangeListener(new CancelDialogListener(activity));
        // Whoever later reads widthPicker decides when the prompt is shown.
        activity.widthPicker = widthPicker;

    }
}
