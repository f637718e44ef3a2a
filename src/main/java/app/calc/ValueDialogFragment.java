/*
 * Runs a small four-function calculator in a dialog and hands the displayed text back to the
 * target fragment through CalculatorListener. onCreate reads the initial value and a chip color
 * resource from the arguments, and onCreateDialog builds the view and routes every button to
 * onClick. onClick defers each press by 100 ms, then edits the display string using three pieces
 * of state: mAnswer as the left operand, mOperand as the pending operator text, and
 * mAwaitingValue, which says whether a right operand has started. computeResult applies the
 * pending operator and formats the result, and maxDigitsFor caps the display length.
 */
package app.calc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.wordpress.technicallynontech.gsmcalculator.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ValueDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Argument keys; the caller must store the start value and color under these same keys.
     */
    private static final String ARG_VALUE = "arg_value";
    private static final String ARG_COLOR = "arg_color";

    /**
     * Set in onAttach and used to inflate the layout, create the dialog and show toasts.
     */
    public Context activity;
    public List<MaterialButton> mButtons;
    public Chip mDisplay;
    public String mValue;
    public int mColor;

    /**
     * Left operand of the pending operation; it stays null until an operator press parses the
     * display.
     */
    public Double mAnswer;
    /**
     * Text of the last operator button pressed, matched against the operator string resources in
     * computeResult.
     */
    public String mOperand;

    /**
     * True once a digit or decimal has started the right operand after an operator; equals and
     * chained operators compute only when it is set.
     */
    public boolean mAwaitingValue;

    public ValueDialogFragment() {
        mAnswer = null;
        mOperand = null;
        mColor = 0;
    }

    // Builds the calculator dialog and wires up its buttons.
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View v = LayoutInflater.from(activity).inflate(R.layout.value_dialog_layout, null);

        // A plain Dialog is used so the title feature can be removed first; requestFeature has to
        // come before setContentView.
        mDialog = new Dialog(activity);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        mDialog.setContentView(v);

        mButtons = new ArrayList<>();

        mDisplay = v.findViewById(R.id.display_chip);

        MaterialButton b0 = v.findViewById(R.id.zero_button);
        MaterialButton b1 = v.findViewById(R.id.one_button);
        MaterialButton b2 = v.findViewById(R.id.two_button);
        MaterialButton b3 = v.findViewById(R.id.three_button);
        MaterialButton b4 = v.findViewById(R.id.four_button);
        MaterialButton b5 = v.findViewById(R.id.five_button);
        MaterialButton b6 = v.findViewById(R.id.six_button);
        MaterialButton b7 = v.findViewById(R.id.seven_button);
        MaterialButton b8 = v.findViewById(R.id.eight_button);
        MaterialButton b9 = v.findViewById(R.id.nine_button);
        MaterialButton doubleZeroButton = v.findViewById(R.id.double_zero_button);
        MaterialButton decimalButton = v.findViewById(R.id.decimal_button);

        MaterialButton divideButton = v.findViewById(R.id.divide_button);
        MaterialButton multiplyButton = v.findViewById(R.id.multiply_button);
        MaterialButton subtractButton = v.findViewById(R.id.subtract_button);
        MaterialButton addButton = v.findViewById(R.id.add_button);
        MaterialButton equalsButton = v.findViewById(R.id.equals_button);
        MaterialButton clearButton = v.findViewById(R.id.clear_button);
        MaterialButton backspaceButton = v.findViewById(R.id.backspace_button);
        MaterialButton percentButton = v.findViewById(R.id.percent_button);
        MaterialButton cancelButton = v.findViewById(R.id.cancel_button);
        MaterialButton doneButton = v.findViewById(R.id.done_button);

        mButtons.add(b0); mButtons.add(b1); mButtons.add(b2);
        mButtons.add(b3); mButtons.add(b4); mButtons.add(b5);
        mButtons.add(b6); mButtons.add(b7); mButtons.add(b8);
        mButtons.add(b9); mButtons.add(decimalButton); mButtons.add(doubleZeroButton);

        mButtons.add(divideButton); mButtons.add(multiplyButton);
        mButtons.add(subtractButton); mButtons.add(addButton);

        mButtons.add(equalsButton); mButtons.add(clearButton);
        mButtons.add(backspaceButton); mButtons.add(percentButton);
        mButtons.add(cancelButton); mButtons.add(doneButton);

        // All buttons share this fragment as listener, and onClick tells them apart by view id.
        for (MaterialButton b : mButtons) {
            b.setOnClickListener(this);
        }

        // mColor is used as a color resource id. It is read from the arguments in onCreate and stays 0
        // when there are none.
        mDisplay.setChipBackgroundColorResource(mColor);

        // The dialog is not cancelable, so it closes only through the done and cancel buttons,
        // which call dismiss.
        setCancelable(false);
        // With no arguments mValue is null, so the display starts empty and the first digit
        // pressed becomes the whole text.
        mDisplay.setText(mValue);

        return mDialog;
    }

    @Override
    public void onClick(final View view) {
        // Each press is handled 100 ms later on a handler for the current thread's looper. The
        // display text is read inside the delayed run, so each press works on the latest text.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new StringBuilder("onClick: mListener: ").append(mListener).toString();

                String value = mDisplay.getText().toString();
                MaterialButton button = (MaterialButton) view;
                String text = button.getText().toString();
                switch (view.getId()) {
                    case R.id.zero_button:
                        if (mOperand == null) {
                            // Zero is not appended to a display that is exactly "0", so no leading
                            // zeros build up; "10" still becomes "100".
                            if (!value.equals(text) && canAppendDigit(value)) {
                                value = value + text;
                            }
                        } else if (!mAwaitingValue) {
                            value = text;
                            mAwaitingValue = true;
                        } else {
                            if (!value.equals(text) && canAppendDigit(value)) {
                                value = value + text;
                            }
                        }
                        break;
                    case R.id.one_button:
                    case R.id.two_button:
                    case R.id.three_button:
                    case R.id.four_button:
                    case R.id.five_button:
                    case R.id.six_button:
                    case R.id.seven_button:
                    case R.id.eight_button:
                    case R.id.nine_button:
                        if (mOperand == null) {
                            // A lone "0" is replaced rather than extended, e.g. "0" then 7 gives
                            // "7".
                            if (value.equals("0")) {
                                value = text;
                            } else if (canAppendDigit(value)) {
                                value = value + text;
                            }
                        } else if (!mAwaitingValue) {
                            value = text;
                            mAwaitingValue = true;
                        } else {
                            if (canAppendDigit(value)) {
                                value = value + text;
                            }
                        }
                        break;
                    case R.id.double_zero_button:
                        // Right after an operator, double zero starts the right operand as a
                        // single "0".
                        if (mOperand != null && !mAwaitingValue) {
                            value = "0";
                            mAwaitingValue = true;
                        } else if (!value.equals("0")){
                            // Two digits are added at once, so the limit is one below
                            // maxDigitsFor. E.g. "123456" (length 6, limit 8) becomes "12345600",
                            // but "1234567" is left unchanged.
                            if (mDisplay.length() < (maxDigitsFor(value) - 1)) {
                                value = value + text;
                            }
                        }
                        break;
                    case R.id.divide_button:
                    case R.id.multiply_button:
                    case R.id.subtract_button:
                    case R.id.add_button:
                        // The first operator takes the display as the left operand. If the text
                        // does not parse, the operator is ignored.
                        if (mAnswer == null) {
                            String.format("onClick: %s%s", mOperand, " and mAnswer is null");
                            try {
                                mAnswer = Double.valueOf(value);
                            } catch (NumberFormatException E) {
                                E.getMessage();
                                break;
                            }
                        } else {
                            String.format("onClick: %s%s%.3f", mOperand, " and mAnswer is ",
                                    mAnswer);
                            // Chaining, e.g. 2 + 3 and then another operator, folds the pending
                            // operation into mAnswer = 5 and shows "5". With no right operand
                            // started, only the pending operator is replaced.
                            if (mAwaitingValue) {
                                value = computeResult(value);
                                mAwaitingValue = false;
                            }
                        }
                        mOperand = text;
                        break;
                    case R.id.equals_button:
                        // Equals with no right operand started, e.g. "5 +" then "=", changes
                        // nothing and keeps the pending operator. After a computation all state
                        // resets, so the shown result can serve as a new first operand.
                        if (mAwaitingValue) {
                            value = computeResult(value);
                            mAwaitingValue = false;
                            mOperand = null;
                            mAnswer = null;
                        }
                        break;
                    case R.id.backspace_button:
                        int length = value.length();
                        // Removing the last character can leave a trailing "." or a lone "-". E.g.
                        // "1.5" becomes "1." and then "1", and "-7" becomes "-" and then "0".
                        if (length > 1) {
                            value = value.substring(0, length - 1);
                            if (value.substring(value.length() - 1).equals(".")){
                                value = value.replace(".", "");
                            } else if (value.equals("-")) {
                                value = "0";
                            }
                        } else {
                            // A single character becomes "0"; an empty display stays empty.
                            if (length == 1) {
                                if (!value.equals("0")) {
                                    value = "0";
                                }
                            }
                        }
                        break;
                    case R.id.percent_button:
                        // Divides by 100 and keeps two decimals with a "." separator, e.g. "5" →
                        // "0.05".
                        double percent = Double.parseDouble(value);
                        percent /= 100;
                        value = String.format(Locale.US, "%.2f", percent);
                        break;
                    case R.id.decimal_button:
                        if (mOperand == null) {
                            // One decimal point per number. The limit is one higher than for
                            // digits, so "12345678" (length 8, limit 8) can still take ".".
                            if (!value.contains(text)){
                                if (canAppendDecimal(value)){
                                    value = value + text;
                                }
                            }
                        } else if (!mAwaitingValue) {
                            // Starting the right operand with "." shows "0." so that the text
                            // still parses.
                            value = "0" + text;
                            mAwaitingValue = true;
                        } else {
                            if (!value.contains(text)) {
                                if (canAppendDecimal(value)) {
                                    value = value + text;
                                }
                            }
                        }
                        break;
                    case R.id.clear_button:
                        // Clear resets the display and the whole pending operation, not just the
                        // current entry.
                        if (!value.equals("0")){
                            value = "0";
                        }
                        if (mAnswer != null) {
                            mAnswer = null;
                        }
                        if (mOperand != null) {
                            mOperand = null;
                        }
                        mAwaitingValue = false;
                        break;
                    case R.id.done_button:
                        // The accepted result is the raw display text, e.g. "12." or "0.05", not a
                        // parsed number.
                        if (mListener != null) {
                            mListener.onResultAccepted(mDisplay.getText().toString());
                        }
                        // Falls through: accepting a result also closes the dialog.
                    case R.id.cancel_button:
                        // On done, onCancelled also runs after onResultAccepted, so the listener
                        // gets both calls.
                        if (mListener != null) {
                            mListener.onCancelled();
                        }
                        dismiss();
                        break;
                }
                // Every case, including those that change nothing, rewrites the display with
                // value.
                mDisplay.setText(value);
            }
        }, 100);
    }

    /**
     * Maximum display length is 8 for whole numbers and 12 once a "." is present, plus one for a
     * "-" sign; e.g. "-1.5" gives 13.
     */
    public final int maxDigitsFor(String string) {
        int sizeLimit;
        if (string.contains(".")) {
            sizeLimit = 12;
        } else sizeLimit = 8;
        if (string.contains("-")) {
            sizeLimit += 1;
        }
        return sizeLimit;
    }

    /**
     * Compares the display's current length; number only picks the limit.
     */
    private boolean canAppendDigit(String number) {
        return mDisplay.length() < maxDigitsFor(number);
    }

    private boolean canAppendDecimal(String number) {
        return mDisplay.length() < (maxDigitsFor(number) + 1);
    }

    private String computeResult(String value) {
        // Only called while a right operand is in progress, so this is the right operand.
        double mResult = Double.valueOf(value);

        // Both fields are set whenever mAwaitingValue is true, because a right operand can start
        // only after an operator press has stored them.
        if (mAnswer != null && mOperand != null){
            if (mListener.isHostAttached()) {
                String.format("getResult: mAnswer: %.3f Operand: %s Result: %.3f",
                        mAnswer, mOperand, mResult);
            }
            // The operator is matched by button text against string resources; any text other than
            // add, subtract or multiply is treated as division.
            if (mOperand.equals(getString(R.string.add_operand))) {
                mResult = mAnswer + mResult;
            } else if (mOperand.equals(getString(R.string.subtract_operand))) {
                mResult = mAnswer - mResult;
            } else if (mOperand.equals(getString(R.string.multiply_operand))) {
                mResult = mAnswer * mResult;
            } else if (mResult == 0.0){
                // Dividing by zero shows a toast and keeps the left operand as the result, e.g. 8
                // / 0 gives 8.
                Toast.makeText(activity, "Can't divide by 0", Toast.LENGTH_SHORT).show();
                mResult = mAnswer;
            } else if (mAnswer == 0.0) {
                mResult = 0.0;
            } else {
                mResult =  mAnswer / mResult;
            }
        }

        mListener.isHostAttached();
        // The result becomes the new left operand, which lets chained operators keep accumulating.
        mAnswer = mResult;

        // Formats to three decimals with a "." separator and drops ".000" from whole results, e.g.
        // 5.0 gives "5.000" and then "5", while 2.5 stays "2.500".
        value = String.format(Locale.US, "%.3f", mResult);
        if (value.substring(value.length() - 3).equals("000")) {
            value = value.substring(0, value.length() - 4);
        }

        return value;
    }

    /**
     * Implemented by the target fragment; onCreate casts getTargetFragment to this type.
     */
    public interface CalculatorListener {

        boolean isHostAttached();

        void onResultAccepted(String result);

        void onCancelled();
    }

    /**
     * Null when there is no target fragment or it does not implement the interface; it is cleared
     * in onDestroy.
     */
    public CalculatorListener mListener;
    public Dialog mDialog;

    // Looks up the listener and reads the initial value and color from the arguments.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failed cast is only logged, leaving mListener null.
            mListener = (CalculatorListener) getTargetFragment();
        } catch (ClassCastException e) {
            Log.e("CalculatorDialog", new StringBuilder("onCreate: ClassCastException: ").append(e.getMessage()).toString());
        }

        Bundle args = getArguments();

        if (args != null) {
            mValue = args.getString(ARG_VALUE);
            // getInt yields 0 when the color key is absent.
            mColor = args.getInt(ARG_COLOR);
        }
    }

    // Drops the listener.
    @Override
    public void onDestroy() {
        mListener = null;
        super.onDestroy();
    }

    // Keeps the attached context.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = context;
    }
}
