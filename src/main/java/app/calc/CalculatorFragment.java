package app.calc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import app.calc.R;

/**
 * Base fragment for calculator screens: shared fields, number formatting, saved units, toolbar and
 * keyboard helpers. The host context must implement MainScreenController.
 */
public class CalculatorFragment extends Fragment {

   public ArrayList<Spinner> spinners;
   public List<TextInputEditText> inputFields;

   public MaterialButton actionButton;
   public Chip primaryChip;
   public Chip secondaryChip;
   public List<Chip> chips;

   public List<TextInputLayout> inputLayouts;
   public CoordinatorLayout coordinatorLayout;
   public ConstraintLayout constraintLayout;

   public Context context;
   public AppCompatActivity activity;

   public View rootView;

   public Toast toast;

   public MaterialTapTargetPrompt.Builder lengthPicker;
   public MaterialTapTargetPrompt.Builder widthPicker;
   public MaterialTapTargetPrompt.Builder weightPicker;

   public boolean skipKeyboard;
   public Bundle savedState;

   public Handler handler;
   public List<UnitOption> entries;

   public TextInputEditText focusedField;                       // corresponding text field
   public double lengthValue, widthValue, weightValue, gsmValue,
           lengthResult, widthResult, weightResult;

   public SharedPreferences prefs;

   public MainScreenController listener;
   public List<Section> sections;
   public Section selectedSection;
   public String selectedUnit;

   public Toolbar toolbar;

   // Clears all input fields and focuses the first one
   public void resetInputs() {

      // inputFields must not be empty and listener must still be set; the keyboard opens only when
      // the listener is ready to close and skipKeyboard is false.
      for (TextInputEditText input : this.inputFields) {
         input.setText(null);
      }

      this.inputFields.get(0).requestFocus();
      if(listener.isReadyToClose() && !skipKeyboard) showKeyboard(this.inputFields.get(0));
      primaryChip.setText(getString(R.string.options));
      secondaryChip.setClickable(false);
   }

   public void clearInputFocus() {
      // rootView is made focusable first so focus cleared from the fields lands on it rather than
      // on another field.
      rootView.setFocusable(true);
      rootView.setFocusableInTouchMode(true);
      for (TextInputEditText input : this.inputFields) {
         input.clearFocus();
      }
      rootView.requestFocus();
   }

   /**
    * Only precision 2 or 3 is honored; any other value formats with 2. Rounding is HALF_UP and
    * separators follow the default locale.
    */
   public String formatValue(double input, int precision) {
      // General formatter for numeric strings - used for unit calculations
      isHostAttached();

      // validates precision
      if (precision < 2 || precision > 3) {
         // not supported, default to two decimal places
         precision = 2;
      }

      String format;
      if (precision == 2) {
         format = ",##0.00";
      } else {
         format = ",##0.000";
      }

      // get default locale
      Locale locale = Locale.getDefault();
      DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
      DecimalFormat decimalFormat = new DecimalFormat(format, symbols);

      decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
      String value = decimalFormat.format(input);
      isHostAttached();

      // drop the places past the decimal point when they are all zeros
      String separator = String.valueOf(symbols.getDecimalSeparator());
      if (value.contains(separator)) {
         int idx = value.indexOf(separator);
         String afterDecimal = value.substring(idx + 1);

         // With '.' as decimal separator, 1234.0 at precision 2 gives "1,234.00" and is cut to
         // "1,234"; 1234.5 stays "1,234.50".
         if (afterDecimal.equals("00") || afterDecimal.equals("000")) {
            value = value.substring(0, idx);
         }
      }

      return value;
   }

   /**
    * units is compared with the localized weight, width and length strings; any other value saves
    * nothing. Writes are applied asynchronously.
    */
   public void saveUnit(String units, String uom) {
      // saves the selected unit

      // determine which option is being saved
      if (units.equals(getString(R.string.weight))) {
         prefs.edit().putString("key_weight_uom", uom).apply();
      } else if (units.equals(getString(R.string.width))) {
         prefs.edit().putString("key_width_uom", uom).apply();
      } else if (units.equals(getString(R.string.length))) {
         prefs.edit().putString("key_length_uom", uom).apply();
      }
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // activity and context are set only when context is an AppCompatActivity; the toolbar and
      // keyboard helpers need them.
      if (context instanceof AppCompatActivity) {
         this.activity = (AppCompatActivity) context;
         this.context = context;
      }
      // Check whether the context is not an instance of OnFragmentInteractionListener
      if (context instanceof MainScreenController) {
         listener = (MainScreenController) context;
      } else {
         throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
      }
   }

   /**
    * Relies on context stored by onAttach, so onAttach must run first with an AppCompatActivity
    * context.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setHasOptionsMenu(true);
      // Obtains the default preferences
      this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      // no menu items by default
   }

   /**
    * toolbar and activity must be set before this call.
    */
   public void setupToolbar(boolean displayHomeAsUp) {
      isHostAttached();
      AppCompatActivity host = activity;
      Toolbar bar = toolbar;

      // Installs the toolbar as the activity's action bar
      host.setSupportActionBar(bar);

      toolbar.setTitle(getString(2131755066));

      isHostAttached();

      // Sets the up indicator on the Toolbar
      if (displayHomeAsUp){
         ActionBar actionBar = activity.getSupportActionBar();
         if (isHostAttached()) {
            String message = "setupToolbar: actionBar " + actionBar;
         }
         if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
      }
   }

   public void hideKeyboard(final View view) {
      isHostAttached();
      // activity must be set, or this throws; a null manager skips the call.
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
         imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
   }

   // Only to use with text fields
   public void showKeyboard(final View view) {
      isHostAttached();
      view.requestFocus();
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
         // toggleSoftInput toggles, so calling this while the keyboard is already up can hide it.
         imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   /**
    * True only while listener is set and reports input active, so it is false after onDetach.
    */
   public boolean isHostAttached() {
      return listener != null && listener.isInputActive();
   }

   @Override
   public void onDestroyView() {
      hideKeyboard(getView());
      super.onDestroyView();
   }

   @Override
   public void onDetach() {
      super.onDetach();
      // After this, methods that use listener directly, such as resetInputs, throw until onAttach
      // runs again.
      listener = null;
   }
}
