/*
 * Runs a paper calculator screen with four modes (gsm, weight, length and width, named by string
 * resources): each mode shows up to three input rows and computes the remaining quantity from
 * them. onCreateView fills the parallel chip, spinner, field and layout lists, and must run before
 * onActivityCreated, which passes the saved or default mode to refreshViews. refreshViews sets up
 * each row from the mode's sections, with units and spinner positions read from SharedPreferences
 * or from savedState. A calcButton click checks the inputs, converts each one by its spinner
 * unit's factor, and applies the mode's formula into widthResult. formatResult then scales
 * widthResult into the chosen display unit, and the unit chip cycles through those units.
 */
package app.calc;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Objects;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Handles clicks on the calculate button and the chips itself, and gets the value dialog's outcome
 * through onResultAccepted and onCancelled.
 */
public class CalculationFragment extends CalculatorFragment implements View.OnClickListener, ValueDialogFragment.CalculatorListener {

  /**
   * hasResult turns true after the first valid calculation and lets the unit chip cycle units;
   * unitChipClickable is read from the chip in onPause and applied again in onCreateView, so the
   * chip keeps its state when the view is rebuilt.
   */
  public boolean hasResult, unitChipClickable;

  /**
   * Created in onCreateView, then added to the coordinator's view tree observer in onResume and
   * removed in onPause.
   */
  private KeyboardVisibilityListener keyboardListener;

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.calculator_main_layout, container, false);

    // Lists are rebuilt on every view creation; index i in inputFields, inputLayouts and spinners
    // is one row, matched to sections.get(i) in refreshViews and onClick.
    chips = new ArrayList<>();
    spinners = new ArrayList<>();
    inputFields = new ArrayList<>();
    inputLayouts = new ArrayList<>();

    chips.add((Chip) view.findViewById(R.id.lhsChip));
    chips.add((Chip) view.findViewById(R.id.midChip));
    chips.add((Chip) view.findViewById(R.id.rhsChip));
    chips.add((Chip) view.findViewById(R.id.divChip));

    spinners.add((Spinner) view.findViewById(R.id.uomSpinner));
    spinners.add((Spinner) view.findViewById(R.id.uomSpinner1));
    spinners.add((Spinner) view.findViewById(R.id.uomSpinner2));

    inputFields.add((TextInputEditText) view.findViewById(R.id.valueField));
    inputFields.add((TextInputEditText) view.findViewById(R.id.valueField1));
    inputFields.add((TextInputEditText) view.findViewById(R.id.valueField2));

    inputLayouts.add((TextInputLayout) view.findViewById(R.id.editTextContainer));
    inputLayouts.add((TextInputLayout) view.findViewById(R.id.editTextContainer1));
    inputLayouts.add((TextInputLayout) view.findViewById(R.id.editTextContainer2));

    actionButton = (MaterialButton) view.findViewById(R.id.calcButton);
    primaryChip = (Chip) view.findViewById(R.id.divSignChip);
    secondaryChip = (Chip) view.findViewById(R.id.unitChip);

    ConstraintLayout mainLayout = (ConstraintLayout) view.findViewById(R.id.constraintLayout);
    rootView = view.findViewById(R.id.calculatorLayout);
    toolbar = (Toolbar) view.findViewById(R.id.toolbar);
    coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
    constraintLayout = (ConstraintLayout) view.findViewById(R.id.editTextLayout);

    actionButton.setOnClickListener(this);
    secondaryChip.setOnClickListener(this);

    secondaryChip.setClickable(unitChipClickable);

    for (Chip chip : chips) {
      chip.setOnClickListener(this);
    }

    for (TextInputEditText inputField : inputFields) {
      // Each field gets its own touch, focus and text listeners, all calling back into this
      // fragment.
      inputField.setOnTouchListener(new UnitDialogTouchListener(this));
      inputField.setOnFocusChangeListener(new FocusTracker(this));
      inputField.addTextChangedListener(new NegativeValueWatcher(this));
    }

    setupToolbar(false);
    keyboardListener = new KeyboardVisibilityListener(this);

    // Each prompt is posted to the main thread's queue, so it runs after this method has returned
    // the view, and only when its listener condition holds.
    if (!listener.hasPendingChanges()) {
      postRunnable(new ModePromptTask(this));
    }
    if (!listener.isReadyToClose()) {
      postRunnable(new InputPromptTask(this));
    }
    if (!listener.isLandscape()) {
      postRunnable(new ConvertPromptTask(this));
    }
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Stays the gsm mode name unless savedState supplies a non-empty mode.
    String param = getString(R.string.mode_gsm);
    String chipText;

    if (savedState != null) {
      // check if we have a param saved
      param = savedState.getString("state_mode");

      if (TextUtils.isEmpty(param)) {
        param = getString(R.string.mode_gsm);
      }

      refreshViews(param);

      chipText = param;

      // Highlights the first chip whose label matches the mode, ignoring case; if none matches, no
      // chip is highlighted.
      for (Chip chip : chips) {
        if (chip.getText().toString().equalsIgnoreCase(chipText)) {
          highlightChip(chip);
          break;
        }
      }
    } else {
      // nothing saved, refresh views for the default param which is GSM
      refreshViews(param);
    }
  }

  public final void refreshViews(String param) {
    // Looks up the section by name; if none is found, it logs and falls back to the gsm section.
    selectedSection = listener.findItem(param);

    if (selectedSection == null) {
      Log.e("CalculationFragment", "refreshViews: Null main param returned against " + param);
      selectedSection = listener.findItem(getString(R.string.mode_gsm));
    }

    entries = selectedSection.items;
    String unit;

    // A savedState from menuItemSelect takes precedence; otherwise weight, width and length read a
    // per-mode preferred unit, and every other mode uses the fixed gsm unit.
    if (savedState != null) {
      unit = savedState.getString("state_current_uom");
    } else {
      if (selectedSection.name.equals(getString(R.string.mode_weight))) {
        unit = prefs.getString("key_weight_uom", getString(R.string.uom_weight));
      } else if (selectedSection.name.equals(getString(R.string.mode_width))) {
        unit = prefs.getString("key_width_uom", getString(R.string.uom_width));
      } else if (selectedSection.name.equals(getString(R.string.mode_length))) {
        unit = prefs.getString("key_length_uom", getString(R.string.uom_length));
      } else {
        unit = getString(R.string.uom_gsm);
      }
    }

    selectedUnit = unit;

    // Holds one section per input row; the loop indexes the three-element view lists with i, so it
    // needs at most three sections.
    sections = listener.filterItems(selectedSection);

    primaryChip.setText(savedState != null ? savedState.getString("state_answer") : getString(R.string.divide));
    secondaryChip.setText(selectedUnit);

    if (isHostAttached()) {
      secondaryChip.isClickable();
    }

    String posString;
    if (selectedSection.name.equals(getString(R.string.mode_weight))) {
      posString = prefs.getString("key_weight_uom_positions", "0,0,0");
    } else if (selectedSection.name.equals(getString(R.string.mode_width))) {
      posString = prefs.getString("key_width_uom_positions", "0,0,0");
    } else if (selectedSection.name.equals(getString(R.string.mode_length))) {
      posString = prefs.getString("key_length_uom_positions", "0,0,0");
    } else {
      posString = prefs.getString("key_gsm_uom_positions", "0,0,0");
    }

    // A stored "2,0,1" puts the first spinner at position 2, the second at 0 and the third at 1.
    String[] positions = posString.split(",");

    for (int i = 0; i < sections.size(); i++) {
      isHostAttached();

      //clear text so that we don't have any left over left hand operands
      inputFields.get(i).setText(null);

      isHostAttached();
      inputLayouts.get(i).setHint(sections.get(i).name);
      // The section's count field is used as a colour resource id for the row background.
      inputLayouts.get(i).setBoxBackgroundColor(activity.getResources().getColor(sections.get(i).count));

      // The gsm row hides its spinner with INVISIBLE, which keeps its layout space, and the check
      // at the end of the loop then skips restoring its position.
      if (inputLayouts.get(i).getHint().toString().equalsIgnoreCase(getString(R.string.mode_gsm))) {
        spinners.get(i).setVisibility(View.INVISIBLE);
      } else {
        spinners.get(i).setVisibility(View.VISIBLE);
      }

      Spinner spinner = spinners.get(i);
      String[] items = new String[sections.get(i).items.size()];

      for (int j = 0; j < sections.get(i).items.size(); j++) {
        items[j] = sections.get(i).items.get(j).name;
      }

      UnitArrayAdapter adapter = new UnitArrayAdapter(activity, android.R.layout.simple_list_item_1, items);

      // The old adapter is detached before the new one is set.
      if (spinner.getAdapter() != null) {
        spinner.setAdapter(null);
      }

      spinner.setAdapter(adapter);

      // Positions are restored only when there is no savedState; a non-numeric entry leaves index
      // 0, and the finally block applies the selection either way.
      if (savedState == null && spinners.get(i).getVisibility() == View.VISIBLE) {
        // restore the saved unit position, falling back to the first one
        int index = 0;
        try {
          index = Integer.parseInt(positions[i]);
        } catch (NumberFormatException ex) {
          if (isHostAttached()) {
            Log.e("CalculationFragment", ex.getMessage());
          }
        } finally {
          spinners.get(i).setSelection(index, true);
        }

      }
    }
  }

  public final float dpToPixels(float dp) {
    // Converts using the context's display density, so 2 dp at density 3.0 gives 6 pixels.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
            context.getResources().getDisplayMetrics());
  }

  public final void startSelectAnimation(final int id) {
    final View view = getView();

    if (view == null) {
      return;
    }
    final Chip firstChip = (Chip)view.findViewById(id);

    boolean doAnimation = true;

    // a highlighted chip has the thick stroke and needs no animation
    if (firstChip == null || firstChip.getChipStrokeWidth() == dpToPixels(2)) {
      doAnimation = false;
    }

    if (doAnimation) {
      isHostAttached();
      // Plays a rubber-band effect after 50 ms for 800 ms, and ChipAnimationListener receives the
      // chip.
      YoYo.with(Techniques.RubberBand)
              .delay(50)
              .duration(800)
              .withListener(new ChipAnimationListener(this, firstChip))
              .playOn(firstChip);
    }
  }

  @Override
  public void onCancelled() {
    // When the dialog is cancelled, focus and the keyboard go back to the field last touched.
    this.showKeyboard(this.focusedField);
  }

  /**
   * Converts widthResult into selectedUnit using that unit's offset. An unknown unit keeps the
   * factor at 1. For example, 1.5 with an offset of 1000 gives 1500. It also saves the unit as
   * a side effect.
   */
  public final String formatResult() {
    int precision;

    // Gsm and weight results get three decimals; length and width get two.
    if (selectedSection.name.equalsIgnoreCase(getString(R.string.mode_gsm)) ||
            selectedSection.name.equalsIgnoreCase(getString(R.string.mode_weight))) {
      precision = 3;
    } else {
      precision = 2;
    }

    double multiplier = 1;

    isHostAttached();

    for (UnitOption measurement : selectedSection.items) {
      if (measurement.name.equalsIgnoreCase(selectedUnit)) {
        multiplier = measurement.offset;
        break;
      }
    }

    // Each call scales widthResult, not the previous display value, so cycling units never
    // compounds the conversion.
    lengthResult = widthResult * multiplier;

    isHostAttached();

    saveUnit(selectedSection.name, selectedUnit);

    String final_result = formatValue(lengthResult, precision);

    return final_result;
  }

  @Override
  public void onPause() {
    // Cancels delayed prompt tasks posted on the shared handler before the view goes away.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }

    isHostAttached();
    unitChipClickable = secondaryChip.isClickable();

    // Unregistered here to pair with the registration in onResume.
    coordinatorLayout.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
    hideKeyboard(getView());

    super.onPause();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menuItemReset:
        String mode = getString(R.string.mode_gsm);

        // Reset restores default units and "0,0,0" positions per mode; no gsm unit is written
        // because refreshViews takes the gsm unit from resources.
        prefs.edit().putString("key_weight_uom", getString(R.string.uom_weight)).apply();
        prefs.edit().putString("key_width_uom", getString(R.string.uom_width)).apply();
        prefs.edit().putString("key_length_uom", getString(R.string.uom_length)).apply();
        prefs.edit().putString("key_gsm_uom_positions", "0,0,0").apply();
        prefs.edit().putString("key_weight_uom_positions", "0,0,0").apply();
        prefs.edit().putString("key_width_uom_positions", "0,0,0").apply();
        prefs.edit().putString("key_length_uom_positions", "0,0,0").apply();

        // In gsm mode, or with no section yet, inputs are cleared and rebuilt at once; other modes
        // only animate the lhs chip.
        if (selectedSection == null || selectedSection.name.equals(mode)) {
          resetInputs();
          refreshViews(mode);
        } else {
          startSelectAnimation(R.id.lhsChip);
        }

        return true;

      case R.id.menuItemSelect:
        // Snapshots mode, answer and unit under the keys that onActivityCreated and refreshViews
        // read, then asks the host to refresh after 250 ms; the bundle stays set afterwards, so
        // later refreshes keep preferring it.
        savedState = new Bundle();

        savedState.putString("state_mode", selectedSection.name);
        savedState.putString("state_answer", primaryChip.getText() == null ? "" :
                primaryChip.getText().toString());
        savedState.putString("state_current_uom", secondaryChip.getText().toString());

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            listener.refreshView();
          }
        }, 250);
        return true;

      case R.id.menuItemClear:
        resetInputs();
        return true;

      case R.id.menuItemShare:
        String appPkg = context.getPackageName();

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Please install GSM Calculator from Google Play:\n\n" +
                "http://play.google.com/store/apps/details?id=" + appPkg);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        // NEW_DOCUMENT is added only from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }

        startActivity(Intent.createChooser(sendIntent, "Share " + getString(R.string.app_name)));

        return true;

      case R.id.menuItemSendFeedback:
        // A mailto: URI limits the chooser to email apps; if none can handle it, a toast is shown.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@samplestudio.example"});

        String title = getString(R.string.app_name) + " feedback [v-2.0.11]";
        String message = "Hi Sample Studio!\n\n";

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }
        try {
          startActivity(Intent.createChooser(emailIntent, "Send Feedback"));
        } catch (ActivityNotFoundException exception) {
          Toast.makeText(activity, "Error sending feedback!", Toast.LENGTH_SHORT).show();
        }

        return true;

      case R.id.menuItemRateApp:

        // Opens the store app through the market scheme, and falls back to the web store page when
        // no app handles it.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());

        Intent appPageIntent = new Intent(Intent.ACTION_VIEW, uri);
        appPageIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          appPageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }
        try {
          startActivity(appPageIntent);
        } catch (ActivityNotFoundException exception) {
          startActivity(new Intent(Intent.ACTION_VIEW,
                  Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
        return true;

      default:
        // Unhandled items return false so other handlers can process them.
        return false;
    }
  }

  @Override
  public void onStop() {
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    hideKeyboard(getView());
    super.onStop();
  }

  @Override
  public void onResultAccepted(String result) {
    // With no focused field the result is dropped; the cursor move is posted so it runs after the
    // new text is applied.
    if (focusedField != null) {
      focusedField.setText(result);
      focusedField.post(new Runnable() {

        @Override
        public void run() {
          focusedField.setSelection(result.length());
        }
      });
    }
  }

  @Override
  public void showKeyboard(View viewToLoseFocus) {
    // The given view gets focus and the soft keyboard is forced open.
    viewToLoseFocus.requestFocus();
    InputMethodManager imm = (InputMethodManager) viewToLoseFocus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
  }

  @Override
  public void onResume() {
    isHostAttached();
    super.onResume();
    // The keyboard listener is registered only while resumed.
    coordinatorLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    listener.hideKeyboard();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.calcButton:
        // every field needs a non-zero number
        boolean valid = true;

        // A field fails when it is missing, unparseable or zero: "" and "0.0" fail, "-3" passes,
        // and any failure blocks the whole calculation.
        for (TextInputEditText inputField : inputFields) {
          if (inputField != null && inputField.getText() != null) {
            String text = inputField.getText().toString();
            Double number = null;
            try {
              number = Double.parseDouble(text);
            } catch (NumberFormatException ex) {
              Log.e("BaseFragment", "dataIsValid: " + ex.getMessage());
            }
            if (number != null && number != 0.0) {
              continue;
            }
          }
          valid = false;
        }

        if (valid) {
          if (TextUtils.isEmpty(selectedUnit)) {
            // An empty unit falls back to the section's code.
            selectedUnit = selectedSection.code;
          }

          // convert every input with the factor of its selected unit
          for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            String name = section.name;
            // The cast holds because refreshViews builds each adapter from a String array.
            String selectedItem = (String) spinners.get(i).getSelectedItem();
            double value = Double.valueOf(Objects.requireNonNull(inputFields.get(i).getText()).toString());

            // An unknown unit keeps factor 1; 50 with a factor of 0.01 becomes 0.5.
            double factor = 1;
            for (UnitOption measurement : section.items) {
              if (measurement.name.equalsIgnoreCase(selectedItem)) {
                factor = measurement.factor;
                break;
              }
            }

            double converted = value * factor;

            // Each converted input is stored under the quantity its section names; a name matching
            // none of the four is dropped.
            if (name.equalsIgnoreCase(getString(R.string.mode_gsm))) {
              gsmValue = converted;
            } else if (name.equalsIgnoreCase(getString(R.string.mode_weight))) {
              weightValue = converted;
            } else if (name.equalsIgnoreCase(getString(R.string.mode_length))) {
              lengthValue = converted;
            } else if (name.equalsIgnoreCase(getString(R.string.mode_width))) {
              widthValue = converted;
            }
          }

          secondaryChip.setText(selectedUnit);
          widthResult = 0;

          String mode = selectedSection.name;
          int precision = 3;

          if (mode.equalsIgnoreCase(getString(R.string.mode_gsm))) {
            // Weight 2, width 1 and length 10 give gsm 2 / (1 × 10) = 0.2; the other modes
            // rearrange the same product gsm × width × length = weight.
            widthResult = weightValue / (widthValue * lengthValue);
          } else if (mode.equalsIgnoreCase(getString(R.string.mode_weight))) {
            widthResult = gsmValue * widthValue * lengthValue;
          } else {
            if (mode.equalsIgnoreCase(getString(R.string.mode_length))) {
              widthResult = weightValue / (gsmValue * widthValue);
            } else if (mode.equalsIgnoreCase(getString(R.string.mode_width))) {
              widthResult = weightValue / (gsmValue * lengthValue);
            }
            precision = 2;
          }

          clearInputFocus();

          String result;
          // Results in uom_gsm or uom_length are shown without the offset conversion. Every
          // other unit goes through formatResult.
          if (!selectedUnit.equalsIgnoreCase(getString(R.string.uom_gsm)) &&
                  !selectedUnit.equalsIgnoreCase(getString(R.string.uom_length))) {
            result = formatResult();
          } else {
            saveUnit(selectedSection.name, selectedUnit);
            lengthResult = widthResult;
            result = formatValue(lengthResult, precision);
          }

          primaryChip.setText(result);

          isHostAttached();

          // Only non-gsm results let the unit chip cycle units.
          secondaryChip.setClickable(!selectedSection.name.equalsIgnoreCase(getString(R.string.mode_gsm)));
          hasResult = true;
          hideKeyboard(view);

          if (!selectedSection.name.equalsIgnoreCase(getString(R.string.mode_gsm)) && !listener.isLandscape()) {
            // The handler is kept in the field so onPause and onStop can cancel this delayed
            // prompt; it is scheduled only in portrait.
            handler = new Handler();
            handler.postDelayed(new PromptShowTask(this, widthPicker), 700);
          }

          // remember the selected unit positions for this mode
          StringBuilder builder = new StringBuilder();
          // Selections 1, 0 and 2 are joined as "1,0,2", the format refreshViews splits.
          for (int i = 0; i < spinners.size(); i++) {
            builder.append(String.valueOf(spinners.get(i).getSelectedItemPosition()));
            if (i < spinners.size() - 1) {
              builder.append(",");
            }
          }

          isHostAttached();

          String positions = builder.toString();
          // The mode picks the preference key; any other mode writes the gsm key.
          if (mode.equals(getString(R.string.mode_weight))) {
            prefs.edit().putString("key_weight_uom_positions", positions).apply();
          } else if (mode.equals(getString(R.string.mode_width))) {
            prefs.edit().putString("key_width_uom_positions", positions).apply();
          } else if (mode.equals(getString(R.string.mode_length))) {
            prefs.edit().putString("key_length_uom_positions", positions).apply();
          } else {
            prefs.edit().putString("key_gsm_uom_positions", positions).apply();
          }
        } else {
          // A toast still on screen is cancelled first, so repeated taps don't queue messages.
          if (toast != null && toast.getView() != null && toast.getView().isShown()) {
            toast.cancel();
          }
          toast = Toast.makeText(activity, "Please enter valid values!", Toast.LENGTH_SHORT);
          toast.show();
        }
        break;

      case R.id.lhsChip:
      case R.id.divChip:
      case R.id.midChip:
      case R.id.rhsChip:
        // Every mode chip only plays the selection animation here.
        startSelectAnimation(view.getId());
        break;

      case R.id.unitChip:
        if (hasResult) {
          // switch to the next unit, wrapping around to the first one
          String unit = selectedUnit;
          isHostAttached();

          // Moves to the next unit in entries, wrapping from the last to the first: with [a, b, c]
          // and c selected, a follows. An unknown unit stays as is, but the result is still
          // reformatted.
          int index = -1;
          for (UnitOption measurement : entries) {
            if (measurement.name.equalsIgnoreCase(unit)) {
              index = entries.indexOf(measurement);
              break;
            }
          }

          if (index >= 0) {
            if (index == entries.size() - 1) {
              index = 0;
            } else {
              index++;
            }
            selectedUnit = entries.get(index).name;
          }

          isHostAttached();
          secondaryChip.setText(selectedUnit);
          primaryChip.setText(formatResult());
        }
        break;

      default:
        break;
    }
  }

  public final void postRunnable(Runnable runnable) {
    // The Handler is not kept, so onPause cannot cancel runnables posted here.
    new Handler().post(runnable);
  }

  /**
   * Posts the prompt task on a new handler of the fragment
   *
   * @param fragment fragment that owns the handler
   * @param listener prompt passed to the task
   * @param delay    Delay before the task runs
   */
  public static void postDelayedCallback(CalculationFragment fragment, final MaterialTapTargetPrompt.Builder listener, final int delay) {
    // Replacing the field makes the newest task the one that onPause and onStop can cancel.
    fragment.handler = new Handler();
    fragment.handler.postDelayed(new PromptShowTask(fragment, listener), delay);
  }

  public final void highlightChip(Chip chip) {
    // The 2 dp stroke set here is the marker startSelectAnimation tests; every other chip is
    // dimmed to 0.4 alpha with no stroke, compared by view id.
    chip.setTextAppearance(context, R.style.TextStyle_BoldUnderline);

    chip.setAlpha(1f);
    chip.setChipCornerRadius(dpToPixels(4f));
    chip.setChipStrokeWidth(dpToPixels(2f));

    // dim rest of the chips
    for (Chip item : chips) {
      if (item.getId() != chip.getId()) {
        item.setTextAppearance(context, R.style.TextStyle);

        item.setAlpha(0.4f);
        item.setChipCornerRadius(dpToPixels(1f));
        item.setChipStrokeWidth(dpToPixels(0f));
      }
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Items from this menu are handled in onOptionsItemSelected.
    inflater.inflate(R.menu.menu_main, menu);
  }
}
