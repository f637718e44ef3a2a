/*
 * Drives the keypad dialog that opens from a field's end icon. It covers writing the value back or
 * cancelling, the gate on the input prompt flag, chained arithmetic, number text that does not
 * depend on the locale, division by zero, digit and decimal limits, backspace and percent, and the
 * order of listener calls on done.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.textfield.TextInputEditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

public class KeypadDialogTest extends AppTestBase {

    private ValueDialogFragment dialog;

    @Before
    public void start() {
        skipPrompts();
        launch();
    }

    /** Taps the field in the given row, through the window, at x from the field's end. */
    private ValueDialogFragment openKeypad(int row, int fromEnd) {
        TextInputEditText field = fragment().inputFields.get(row);
        int[] location = new int[2];
        field.getLocationOnScreen(location);
        // x lies fromEnd pixels left of the field's right edge and y at its middle. A down and up
        // pair goes to the decor view, so the touch passes through normal dispatch.
        float x = location[0] + field.getWidth() - fromEnd;
        float y = location[1] + field.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle(10);
        // Null when the tap did not open a keypad.
        dialog = (ValueDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("calc");
        return dialog;
    }

    private ValueDialogFragment openKeypad(int row) {
        return openKeypad(row, 2);
    }

    private String press(int... ids) {
        Dialog shown = dialog.getDialog();
        for (int id : ids) {
            shown.findViewById(id).performClick();
            idle(150);
        }
        return dialog.mDisplay.getText().toString();
    }

    @Test
    public void keypadOpensOnEndDrawableAndWritesBack() {
        enter("160");
        openKeypad(0);
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("160", dialog.mDisplay.getText().toString());
        // The display chip takes the weight section's colour for the first row.
        assertEquals(activity.getColor(R.color.color_weight), dialog.mDisplay.getChipBackgroundColor().getDefaultColor());

        assertEquals("1602", press(R.id.two_button));
        press(R.id.done_button);
        assertEquals("1602", fragment().inputFields.get(0).getText().toString());
        // Done writes the display back into the field and removes the dialog tagged calc.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("calc"));

        // A tap just inside the icon's start edge, which sits past the field's end padding.
        TextInputEditText width = fragment().inputFields.get(1);
        openKeypad(1, width.getPaddingEnd() + width.getCompoundDrawablesRelative()[2].getBounds().width() - 1);
        // An empty field opens the keypad showing 0.
        assertEquals("0", dialog.mDisplay.getText().toString());
        press(R.id.five_button, R.id.cancel_button);
        assertEquals("", fragment().inputFields.get(1).getText().toString());
        // Cancel leaves the field empty and gives it focus with the soft keyboard showing.
        assertTrue(fragment().inputFields.get(1).hasFocus());
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void keypadStaysClosedUntilInputPromptSeen() {
        activity.setActionsEnabled(false);
        // Storing the input prompt as unseen keeps the keypad closed.
        assertNull(openKeypad(0));
    }

    @Test
    public void chainedOperationsAndEquals() {
        openKeypad(0);
        assertEquals("12", press(R.id.one_button, R.id.two_button));
        assertEquals("3", press(R.id.add_button, R.id.three_button));
        // An operator first works out the pending one: 12 + 3 shows 15, and 15 × 2 shows 30 when
        // subtract is pressed.
        assertEquals("15", press(R.id.multiply_button));
        assertEquals("2", press(R.id.two_button));
        assertEquals("30", press(R.id.subtract_button));
        // Operators in a row only swap the operator.
        assertEquals("30", press(R.id.divide_button));
        assertEquals("4", press(R.id.four_button));
        // 30 / 4 = 7.5, shown with three decimals; a digit pressed after equals is appended to
        // that text.
        assertEquals("7.500", press(R.id.equals_button));
        assertEquals("7.5008", press(R.id.eight_button));
    }

    @Test
    public void resultsStayParseableWhereTheDecimalSeparatorIsAComma() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            openKeypad(0);
            // Results use a dot even under a German default locale: 3 / 4 = 0.750, and 0.75 + 1 =
            // 1.750.
            assertEquals("0.750", press(R.id.three_button, R.id.divide_button, R.id.four_button, R.id.equals_button));
            assertEquals("1.750", press(R.id.add_button, R.id.one_button, R.id.equals_button));
            // Percent divides by 100 and rounds to two decimals: 1.750 becomes 0.0175, shown as
            // 0.02.
            assertEquals("0.02", press(R.id.percent_button));
        } finally {
            // The default locale is shared by the whole process, so it is restored even when an
            // assertion fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void divisionByZeroKeepsLeftOperand() {
        openKeypad(0);
        press(R.id.nine_button, R.id.divide_button, R.id.zero_button);
        // Dividing by zero leaves the left operand on the display and shows a toast.
        assertEquals("9", press(R.id.equals_button));
        assertEquals("Can't divide by 0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void digitAndDecimalLimits() {
        openKeypad(0);
        // No leading zeros are added to 0.
        assertEquals("0", press(R.id.zero_button, R.id.double_zero_button));
        for (int i = 0; i < 10; i++) {
            press(R.id.nine_button);
        }
        // Ten nines stop at eight digits.
        assertEquals("99999999", dialog.mDisplay.getText().toString());
        // A second decimal point is ignored.
        assertEquals("99999999.", press(R.id.decimal_button, R.id.decimal_button));
        for (int i = 0; i < 5; i++) {
            press(R.id.one_button);
        }
        // Five ones stop at three decimals.
        assertEquals("99999999.111", dialog.mDisplay.getText().toString());
        assertEquals("0", press(R.id.clear_button));
        // After clear, double zero adds two zeros after a non-zero digit.
        assertEquals("700", press(R.id.seven_button, R.id.double_zero_button));
        // A decimal point right after an operator starts the new operand at 0.
        assertEquals("0.", press(R.id.add_button, R.id.decimal_button));
    }

    @Test
    public void backspaceAndPercent() {
        openKeypad(0);
        assertEquals("12.", press(R.id.one_button, R.id.two_button, R.id.decimal_button));
        assertEquals("12.5", press(R.id.five_button));
        // Removing the last decimal digit also drops the point it leaves behind; backspace on 0
        // keeps 0.
        assertEquals("12", press(R.id.backspace_button));
        assertEquals("1", press(R.id.backspace_button));
        assertEquals("0", press(R.id.backspace_button));
        assertEquals("0", press(R.id.backspace_button));
        // 5 percent is 5 / 100 = 0.05.
        assertEquals("0.05", press(R.id.five_button, R.id.percent_button));
        // A negative single digit loses its minus sign too.
        assertEquals("-5", press(R.id.clear_button, R.id.three_button, R.id.subtract_button,
                R.id.eight_button, R.id.equals_button));
        assertEquals("0", press(R.id.backspace_button));
    }

    @Test
    public void doneReportsResultThenCancel() {
        java.util.List<String> calls = new java.util.ArrayList<>();
        openKeypad(0);
        dialog.mListener = new ValueDialogFragment.CalculatorListener() {
            @Override
            public boolean isHostAttached() {
                return false;
            }

            @Override
            public void onResultAccepted(String result) {
                calls.add("accepted " + result);
            }

            @Override
            public void onCancelled() {
                calls.add("cancelled");
            }
        };
        press(R.id.four_button, R.id.done_button);
        // Done reports the result and then cancels, even though isHostAttached returns false, and
        // the dialog is removed.
        assertEquals("[accepted 4, cancelled]", calls.toString());
        assertFalse(dialog.isAdded());
    }
}
