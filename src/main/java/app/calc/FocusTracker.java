/*
 * Records in host.focusedField the last view that gained focus; a view losing focus leaves the
 * field unchanged.
 */
package app.calc;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

public class FocusTracker implements View.OnFocusChangeListener {
   public final CalculationFragment host;
   public FocusTracker(CalculationFragment f) {
      host = f;
   }
   @Override
   public void onFocusChange(View view, boolean isFocused) {
      if (host.isHostAttached()) {
         String message = "onFocusChange: called for " + view + " and hasFocus " + isFocused;
      }
      if (view != null && isFocused) {
         // The cast requires this listener to be set only on TextInputEditText views, or it throws
         // ClassCastException.
         host.focusedField = (TextInputEditText) view;
      }
   }
}
