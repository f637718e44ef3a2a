package app.calc;

import android.graphics.Typeface;

/**
 * Builds the input prompt and stores it in lengthPicker. Unlike the mode prompt, it is not
 * scheduled here.
 */
public class InputPromptTask implements Runnable {

    public final CalculationFragment activity;

    public InputPromptTask(CalculationFragment activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isHostAttached();
        e.a.a.a.c_2.g lengthPicker = new e.a.a.a.c_2.g(activity);
        // inputLayouts must hold at least one entry. The prompt anchors to the first one, and
        // get(0) on an empty list throws.
        lengthPicker.c(activity.inputLayouts.get(0));
        lengthPicker.e = "Calculate inputs!";
        lengthPicker.f = "Tap the calculator icon if you need to calculate the input values";
        lengthPicker.i = activity.activity.getResources().getColor(2131099750);
        lengthPicker.j = activity.activity.getResources().getColor(2131099723);
        lengthPicker.g = activity.activity.getResources().getColor(2131099709);
        lengthPicker.h = activity.activity.getResources().getColor(2131099709);
        lengthPicker.a(Typeface.createFromAsset(activity.activity.getAssets(), "fonts/montserrat_medium.ttf"));
        lengthPicker.b(Typeface.createFromAsset(activity.activity.getAssets(), "fonts/montserrat_light.ttf"));
        lengthPicker.K = new ShadowHighlight();
        lengthPicker.L = new e.a.a.a.j.h.b_2();
        lengthPicker.x = true;
        lengthPicker.s = new FocusDialogListener(activity);
        activity.lengthPicker = lengthPicker;

    }
}
