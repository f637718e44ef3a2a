/*
 * Flags negative input on the calculation screen. After each text change it finds the focused
 * field's position in the fragment's input field list, then sets or clears the error on the input
 * layout at that same position. This relies on inputFields and inputLayouts being parallel lists.
 */
package app.calc;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

public class NegativeValueWatcher implements TextWatcher {

    public final CalculationFragment owner;

    public NegativeValueWatcher(CalculationFragment activity) {
        this.owner = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        final CalculationFragment screen = owner;
        if (screen.isHostAttached()) {
            s.toString();
        }

        if (screen.isHostAttached()) {
            new StringBuilder("afterTextChanged: currentInputEditText ").append(screen.focusedField).toString();
        }

        final CalculatorFragment local = screen;
        // indexOf gives -1 when the focused field is not in the list, so the method returns
        // without touching any layout.
        int spec = local.inputFields.indexOf(local.focusedField);
        if (spec == -1) {
            return;
        }

        TextInputLayout layout = screen.inputLayouts.get(spec);

        // A minus sign anywhere in the text, e.g. "5-3", counts as negative.
        if (s.toString().contains("-")) {
            String error = "Negative values are not allowed";
            layout.setError(error);
        } else {
            layout.setError(null);
        }
    }
}
