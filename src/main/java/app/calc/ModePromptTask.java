package app.calc;

import android.graphics.Typeface;

/**
 * Builds the mode prompt anchored to constraintLayout and schedules it to appear after 1500 ms.
 */
public class ModePromptTask implements Runnable {

    public final CalculationFragment activity;

    public ModePromptTask(CalculationFragment activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.clearInputFocus();
        activity.isHostAttached();
        e.a.a.a.c_2.g weightPicker = new e.a.a.a.c_2.g(activity);
        weightPicker.c(activity.constraintLayout);
        weightPicker.e = "Select calculator mode!";
        weightPicker.f = "Use this panel to select the mode of calculation. You can calculate either, GSM (default), Weight, Width or Length";
        weightPicker.i = activity.activity.getResources().getColor(2131099750);
        weightPicker.j = activity.activity.getResources().getColor(2131099723);
        weightPicker.g = activity.activity.getResources().getColor(2131099709);
        weightPicker.h = activity.activity.getResources().getColor(2131099709);
        // createFromAsset throws a RuntimeException if the font file is missing from assets.
        weightPicker.a(Typeface.createFromAsset(activity.activity.getAssets(), "fonts/montserrat_medium.ttf"));
        weightPicker.b(Typeface.createFromAsset(activity.activity.getAssets(), "fonts/montserrat_light.ttf"));
        weightPicker.K = new ShadowHighlight();
        weightPicker.L = new e.a.a.a.j.h.b_2();
        weightPicker.x = true;
        weightPicker.s = new ConfirmDialogListener(activity);
        // The prompt is stored before posting, because the post reads activity.weightPicker.
        activity.weightPicker = weightPicker;
        CalculationFragment.postDelayedCallback(activity, activity.weightPicker, 1500);
    }
}
