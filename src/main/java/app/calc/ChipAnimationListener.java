/*
 * Reacts to a chip's animation. When the animation starts, the fragment highlights the chip. When
 * it ends and the fragment's listener reports active input, the fragment refreshes with the chip's
 * label.
 */
package app.calc;

import android.animation.Animator;

import com.google.android.material.chip.Chip;

public class ChipAnimationListener implements Animator.AnimatorListener {

    /**
     * The fragment that receives the highlight and refresh calls for this chip.
     */
    public final CalculationFragment activity;
    public final Chip chip;

    public ChipAnimationListener(CalculationFragment activity, Chip chip) {
        this.activity = activity;
        this.chip = chip;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.isHostAttached();
        // Highlighting runs as soon as the animation begins, ahead of any refresh done at its end.
        activity.highlightChip(chip);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if(activity.isHostAttached()) {
            float alpha = chip.getAlpha();
        }

        // When listener.isInputActive() is true, the result and saved state are cleared before refreshViews
        // runs with the chip's label. The inputs are cleared last.
        if(activity.listener.isInputActive()) {
            activity.hasResult = false;
            activity.savedState = null;
            // getText() returns a CharSequence, so it is converted to a String before refreshViews
            // receives it.
            activity.refreshViews(chip.getText().toString());
            activity.resetInputs();
        }
    }

    /**
     * Cancel and repeat events need no handling here.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
