package app.calc;

import android.app.Activity;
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
   public b.b.a.h activity;

   public View rootView;

   public Toast toast;

   public e.a.a.a.c_2.g lengthPicker;
   public e.a.a.a.c_2.g widthPicker;
   public e.a.a.a.c_2.g weightPicker;

   public boolean skipKeyboard;
   public Bundle savedState;

   public Handler handler;
   public List<UnitOption> entries;

   public TextInputEditText focusedField;                       // corresponding text field
   public double lengthInput, widthInput, weightInput,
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
      primaryChip.setText(A(R.string.options));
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
         format = ",###.00";
      } else {
         format = ",###.000";
      }

      // get default locale
      Locale locale = Locale.getDefault();
      DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
      DecimalFormat decimalFormat = new DecimalFormat(format, symbols);

      decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
      String value = decimalFormat.format(input);
      isHostAttached();

      // drop the places past the decimal point when they are all zeros
      if (value.contains(".")) {
         int idx = value.indexOf(".");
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
      if (units.equals(A(R.string.weight))) {
         prefs.edit().putString("key_weight_uom", uom).apply();
      } else if (units.equals(A(R.string.width))) {
         prefs.edit().putString("key_width_uom", uom).apply();
      } else if (units.equals(A(R.string.length))) {
         prefs.edit().putString("key_length_uom", uom).apply();
      }
   }

   @Override
   public void K(Context context) {
      super.K(context);
      // activity and context are set only when context is a b.b.a.h; the toolbar and keyboard
      // helpers need them.
      if (context instanceof b.b.a.h) {
         this.activity = (b.b.a.h) context;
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
    * Relies on context stored by K, so K must run first with a b.b.a.h context.
    */
   @Override
   public void N(Bundle savedInstanceState) {
      super.N(savedInstanceState);
      y0(true);
      // Obtains the default preferences
      this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
   }

   @Override
   public void Q(Menu menu, MenuInflater inflater) {
      // no menu items by default
   }

   /**
    * toolbar and activity must be set before this call.
    */
   public void setupToolbar(boolean displayHomeAsUp) {
      isHostAttached();
      b.b.a.h host = (b.b.a.h) activity;
      Toolbar bar = toolbar;

      // Installs the toolbar as the activity's action bar
      b.b.a.k delegate = (b.b.a.k) host.C();
      // The action bar swap runs only when delegate.d is an Activity; otherwise only the title and
      // up indicator are set.
      if (delegate.d instanceof Activity) {
         delegate.E();
         b.b.a.a_2 current = delegate.i;
         // Throws when delegate.i is already a b.b.a.u, before delegate.i is replaced.
         if (current instanceof b.b.a.u) {
            throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
         }
         delegate.j_3 = null;
         if (current != null) {
            current.h();
         }
         // The new bar wraps toolbar and takes over the window callback; with a null toolbar the
         // bar is cleared and the callback goes back to delegate.g.
         if (bar != null) {
            Object owner = delegate.d;
            b.b.a.r toolbarBar = new b.b.a.r(bar, owner instanceof Activity ? ((Activity) owner).getTitle() : delegate.k, delegate.g);
            delegate.i = toolbarBar;
            delegate.f.setCallback(toolbarBar.c);
         } else {
            delegate.i = null;
            delegate.f.setCallback(delegate.g);
         }
         delegate.g();
      }

      toolbar.setTitle(A(2131755066));

      isHostAttached();

      // Sets the up indicator on the Toolbar
      if (displayHomeAsUp){
         b.b.a.a_2 actionBar = ((b.b.a.h) activity).D();
         if (isHostAttached()) {
            String message = "setupToolbar: actionBar " + actionBar;
         }
         if (actionBar != null)
            actionBar.m(true);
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
   public void S() {
      F = true;
   }

   /**
    * True only while listener is set and reports input active, so it is false after U.
    */
   public boolean isHostAttached() {
      return listener != null && listener.isInputActive();
   }

   @Override
   public void T() {
      hideKeyboard(H);
      F = true;
   }

   @Override
   public void U() {
      F = true;
      // After this, methods that use listener directly, such as resetInputs, throw until K runs
      // again.
      listener = null;
   }
}
