/*
 * Handles touches on the calculator's input fields and stores the touched field in
 * fragment.focusedField, which the dialog callbacks use. When a touch is released over the field's
 * end icon, it hides the keyboard and opens ValueDialogFragment with the field's text and row
 * colour. The dialog has the fragment as its target, so its result comes back to onResultAccepted
 * or onCancelled. Only that icon release consumes the event.
 */
package app.calc;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputEditText;

public class UnitDialogTouchListener implements View.OnTouchListener {

  public final CalculationFragment fragment;

  public UnitDialogTouchListener(CalculationFragment fragment) {
    this.fragment = fragment;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    fragment.isHostAttached();

    if (v instanceof EditText) {
      TextInputEditText editText = (TextInputEditText) v;

      // Set on every touch, so the dialog callbacks act on the last field touched.
      fragment.focusedField = editText;

      // Index 2 of the relative compound drawables is the end drawable.
      if (editText.getCompoundDrawablesRelative()[2] != null) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
          final Drawable drawableEnd = editText.getCompoundDrawablesRelative()[2];

          // The hit zone spans from width minus end padding, icon width and drawable padding up to
          // the right edge: width 500, padding 16, icon 48 and gap 8 give x ≥ 428.
          int width = drawableEnd.getBounds().width();
          int fromDrawable = editText.getCompoundDrawablePadding();
          int fromStart = editText.getPaddingEnd();

          // touch released on the end drawable
          if (event.getX() >= (editText.getWidth() - fromStart - width - fromDrawable) &&
                  event.getX() <= editText.getWidth()) {
            fragment.isHostAttached();

            fragment.isHostAttached();

            fragment.hideKeyboard(fragment.getView());

            Editable editable = fragment.focusedField.getText();
            // Null or empty text is sent to the dialog as "0".
            String value = editable == null ? "0" : editable.toString().isEmpty() ?
                    "0" : editable.toString();

            // The field's position in inputFields picks the matching section, and with it the
            // colour.
            int index = fragment.inputFields.indexOf(fragment.focusedField);
            Section param = fragment.sections.get(index);

            fragment.isHostAttached();

            // If the listener is missing or not ready, no dialog opens, but the touch is still
            // consumed.
            if (fragment.listener != null && fragment.listener.isReadyToClose()) {
              int color = param.count;

              // the dialog reports its result back to the fragment
              ValueDialogFragment dialog = new ValueDialogFragment();
              // Request code 101 marks the dialog's result for the target fragment.
              dialog.setTargetFragment(fragment, 101);

              Bundle args = new Bundle();
              args.putString("arg_value", value);
              args.putInt("arg_color", color);
              dialog.setArguments(args);

              FragmentManager manager = fragment.getFragmentManager();
              if (manager != null) {
                dialog.show(manager, "calc");
              }
            }
            return true;
          }
        }
      }
    }
    return false;
  }
}
