package app.calc;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import uk.co.samuelwall.materialtaptargetprompt.R;

/**
 * Builds and shows the prompt held in prompt. It does nothing when state.b_4 is false, when both e
 * and f are null, or when ui.f is already 1 or 2.
 */
public class PromptShowTask implements Runnable {

    public final e.a.a.a.c_2.g prompt;

    public PromptShowTask(CalculationFragment activity, e.a.a.a.c_2.g prompt) {
        this.prompt = prompt;
    }

    @Override
    public void run() {
        boolean show;
        e.a.a.a.j.d_2 state = this.prompt;
        e.a.a.a.c_2 ui;
        if (state.b_4 && (state.e != null || state.f != null)) {
            ui = new e.a.a.a.c_2(state);
            // A default interpolator is set only when none was given, so a caller's choice is
            // kept.
            if (state.q == null) {
                state.q = new AccelerateDecelerateInterpolator();
            }
            state.K.e(state.i);
            state.L.i(state.j);
            e.a.a.a.j.c_2 targetShape = state.L;
            // The value 150 is written on every run, replacing whatever the shape held before.
            targetShape.b_4 = 150;
            targetShape.a = state.G;
            if (targetShape instanceof e.a.a.a.j.h.a_2) {
                ((e.a.a.a.j.h.a_2) targetShape).f = state.k;
            }
        } else {
            ui = null;
        }
        if (ui == null) {
            return;
        }
        // Skip when the prompt is already in state 1 or 2
        int mode = ui.f;
        if (mode == 1 || mode == 2) {
            show = false;
        } else {
            show = true;
        }
        if (!show) {
            return;
        }
        ViewGroup parent = ((e.a.a.a.i) ui.a.i.a).a();
        // ui.b(ui.f) runs before addView whenever ui.e() holds or the parent already contains a
        // view with the prompt id.
        if (ui.e() || parent.findViewById(R.id.material_target_prompt_view) != null) {
            ui.b(ui.f);
        }
        parent.addView(ui.a);
        ViewTreeObserver viewTreeObserver = ((ViewGroup) ui.a.getParent()).getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(ui.i);
        }
        ui.f(1);
        ui.g();
        ui.h(0.0f, 0.0f);
        ui.a();
        // The animator runs from 0 to 1 over 225 ms, and its update and lifecycle listeners
        // receive every frame.
        ui.b_4 = ValueAnimator.ofFloat(0.0f, 1.0f);
        ui.b_4.setInterpolator(ui.a.i.q);
        ui.b_4.setDuration(225L);
        ui.b_4.addUpdateListener(new e.a.a.a.f(ui));
        ui.b_4.addListener(new e.a.a.a.g(ui));
        ui.b_4.start();
    }
}
