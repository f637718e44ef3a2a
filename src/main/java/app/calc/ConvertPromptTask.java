package app.calc;

import android.graphics.Typeface;

/**
 * Builds the convert prompt anchored to secondaryChip and stores it in widthPicker. Nothing is
 * shown or scheduled here.
 */
public class ConvertPromptTask implements Runnable {

    public final CalculationFragment activity;

    public ConvertPromptTask(CalculationFragment activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.isHostAttached();
        e.a.a.a.c_2.g widthPicker = new e.a.a.a.c_2.g(activity);
        widthPicker.c(activity.secondaryChip);
        widthPicker.e = "Convert result!";
        widthPicker.f = "Tap this button to convert the result to other available units of measurement";
        widthPicker.i = activity.activity.getResources().getColor(2131099750);
        widthPicker.j = activity.activity.getResources().getColor(2131099723);
        widthPicker.g = activity.activity.getResources().getColor(2131099709);
        widthPicker.h = activity.activity.getResources().getColor(2131099709);
        widthPicker.a(Typeface.createFromAsset(activity.activity.getAssets(), "fonts/montserrat_medium.ttf"));
        widthPicker.b(Typeface.createFromAsset(activity.activity.getAssets(), "fonts/montserrat_light.ttf"));
        widthPicker.K = new ShadowHighlight();
        widthPicker.L = new e.a.a.a.j.h.b_2();
        widthPicker.x = true;
        widthPicker.s = new CancelDialogListener(activity);
        activity.widthPicker = widthPicker;

    }
}
