/*
 * Runs the paper calculator's main screen. onCreate loads the default shared preferences and
 * builds the four modes, puts CalculationFragment in fragment_container on first creation only,
 * then sets up the MoPub banner, consent listener and SDK start, and asks Play Core for update
 * info. The fragment and listeners call back through the MainScreenController methods, which look
 * up modes, clear or rebuild the shown fragment, hide the keyboard, and read or write three
 * prompt-seen flags in preferences. Update handling is split: the static helpers need
 * appUpdateInfo already set, and onStateUpdate finishes a downloaded update.
 */
package com.wordpress.technicallynontech.gsmcalculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.calc.AboutFragment;
import app.calc.AppUpdateFailureListener;
import app.calc.AppUpdateSuccessListener;
import app.calc.CalculationFragment;
import app.calc.MainScreenController;
import app.calc.MoPubBannerListener;
import app.calc.MoPubConsentChangeListener;
import app.calc.MoPubInitListener;
import app.calc.Section;
import app.calc.UnitOption;
import app.calc.UpdateDownloadedListener;

/**
 * Hosts the calculator and About screens, holds the modes with their units, remembers which hint
 * prompts were seen, and starts the banner ad and the update check.
 */
public class MainActivity extends AppCompatActivity implements MainScreenController, InstallStateUpdatedListener {

    /**
     * Request code sent with the flexible update flow, so that flow's result can be told apart
     * when it comes back to the activity.
     */
    public static final int UPDATE_REQUEST_CODE = 17;

    /**
     * Preference keys for the three hint prompts; AppTestBase.skipPrompts writes the same strings,
     * so both places must change together.
     */
    private static final String KEY_MODE_PROMPT_SEEN = "key_mode_prompt_seen";
    private static final String KEY_INPUT_PROMPT_SEEN = "key_input_prompt_seen";
    private static final String KEY_CONVERT_PROMPT_SEEN = "key_convert_prompt_seen";

    /**
     * Public so other code can reach them: the tests read bannerView, and startUpdateFlow and
     * completeUpdate read appUpdateManager and appUpdateInfo from the activity passed in.
     */
    public MoPubView bannerView;
    public PersonalInfoManager personalInfoManager;
    public AppUpdateManager appUpdateManager;
    /**
     * Never assigned in this class; startUpdateFlow passes it to Play Core, so it must hold a
     * result of getAppUpdateInfo before that call.
     */
    public AppUpdateInfo appUpdateInfo;

    private SharedPreferences prefs;
    /**
     * Four entries in row order, read by findItem and filterItems; the list from Arrays.asList has
     * a fixed size.
     */
    private List<Section> sections;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Both are set before the fragment and listeners are created, because the controller
        // methods they may call read prefs and sections.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        sections = createSections();

        // On recreation the fragment manager restores the old fragment itself, and adding another
        // would put a second CalculationFragment in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new CalculationFragment())
                    .commit();
        }

        bannerView = findViewById(R.id.bannerView);
        bannerView.setBannerAdListener(new MoPubBannerListener(this));
        personalInfoManager = MoPub.getPersonalInformationManager();
        personalInfoManager.subscribeConsentStatusChangeListener(new MoPubConsentChangeListener(this));
        MoPub.initializeSdk(new MoPubInitListener(this));

        appUpdateManager = AppUpdateManagerFactory.create(this);
        // The info arrives asynchronously through these listeners, so nothing later in onCreate
        // can rely on it.
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(new AppUpdateSuccessListener(this))
                .addOnFailureListener(new AppUpdateFailureListener(this));
    }

    /**
     * The modes in row order. A unit's factor takes its values to grams, metres or g/m², and its
     * offset takes a result in those back to the unit.
     */
    private List<Section> createSections() {
        // Width and length share this list. For inches, 39.37 in times 0.0254 gives 1 m, and 1 m
        // times 1/0.0254 gives back 39.37 in. The first entry, with factor and offset 1, is the
        // base unit.
        List<UnitOption> lengths = Arrays.asList(
                new UnitOption(getString(R.string.uom_length), 1, 1),
                new UnitOption("cm", 0.01, 100),
                new UnitOption("mm", 0.001, 1000),
                new UnitOption("in", 0.0254, 1 / 0.0254));
        // 1 lb is 453.59237 g by its factor, and 1000 g times the kg offset 0.001 gives 1 kg.
        List<UnitOption> weights = Arrays.asList(
                new UnitOption(getString(R.string.uom_weight), 1, 1),
                new UnitOption("kg", 1000, 0.001),
                new UnitOption("lb", 453.59237, 1 / 453.59237),
                new UnitOption("oz", 28.349523125, 1 / 28.349523125));
        // GSM has only its base unit, so its row offers one choice.
        List<UnitOption> gsm = Collections.singletonList(new UnitOption(getString(R.string.uom_gsm), 1, 1));
        // The order GSM, weight, width, length matches the four mode chips from left to right; the
        // width and length sections hold the same lengths list object.
        return Arrays.asList(
                new Section(getString(R.string.mode_gsm), gsm, getString(R.string.uom_gsm), R.color.color_gsm),
                new Section(getString(R.string.mode_weight), weights, getString(R.string.uom_weight), R.color.color_weight),
                new Section(getString(R.string.mode_width), lengths, getString(R.string.uom_width), R.color.color_width),
                new Section(getString(R.string.mode_length), lengths, getString(R.string.uom_length), R.color.color_length));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked again on every resume, separately from the onCreate query, and this time handed to
        // UpdateDownloadedListener.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateDownloadedListener(this));
    }

    @Override
    protected void onDestroy() {
        // Removes this activity as the install state listener before teardown, so no state update
        // reaches it afterwards.
        appUpdateManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuItemAbout) {
            // replace takes CalculationFragment out of the container, and addToBackStack records
            // that, so popping the back stack brings the calculator back.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new AboutFragment())
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void startUpdateFlow(MainActivity activity) {
        // Starts a flexible update that downloads in the background. It reads appUpdateInfo, which
        // must already be set, and its result comes back tagged with UPDATE_REQUEST_CODE.
        activity.appUpdateManager.startUpdateFlowForResult(activity.appUpdateInfo, AppUpdateType.FLEXIBLE,
                activity, UPDATE_REQUEST_CODE);
    }

    public static void completeUpdate(MainActivity activity) {
        activity.appUpdateManager.completeUpdate();
    }

    @Override
    public void onStateUpdate(InstallState state) {
        // Only the downloaded status does anything: completeUpdate then installs the update and
        // restarts the app. Every other status is ignored.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            completeUpdate(this);
        }
    }

    private Fragment currentFragment() {
        // Whatever is in fragment_container: the calculator, the About screen, or null before the
        // first commit has run.
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Override
    public void clearInput() {
        Fragment fragment = currentFragment();
        // Only the calculator has input fields. On the About screen, or when no field has focus,
        // nothing is cleared; setText(null) leaves the focused field empty.
        if (fragment instanceof CalculationFragment && ((CalculationFragment) fragment).focusedField != null) {
            ((CalculationFragment) fragment).focusedField.setText(null);
        }
    }

    @Override
    public void refreshView() {
        Fragment fragment = currentFragment();
        if (fragment != null) {
            // Detaching then attaching in one transaction destroys and recreates the fragment's
            // view while keeping the same fragment instance. The commit runs later, not before
            // this method returns.
            getSupportFragmentManager().beginTransaction().detach(fragment).attach(fragment).commit();
        }
    }

    @Override
    public void hideKeyboard() {
        // The keyboard is hidden through the focused view's window token; with no focused view
        // there is no token, and nothing happens.
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public boolean isInputActive() {
        // True while started or resumed; false before start and after stop.
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /**
     * The six methods from here form a getter and setter pair for each prompt-seen key: this one
     * and setLoading use the mode prompt key, the next pair the input prompt key, and the last
     * pair the convert prompt key. A key reads false until something writes it, and apply saves
     * asynchronously.
     */
    @Override
    public boolean hasPendingChanges() {
        return prefs.getBoolean(KEY_MODE_PROMPT_SEEN, false);
    }

    @Override
    public void setLoading(boolean isLoading) {
        prefs.edit().putBoolean(KEY_MODE_PROMPT_SEEN, isLoading).apply();
    }

    @Override
    public boolean isReadyToClose() {
        return prefs.getBoolean(KEY_INPUT_PROMPT_SEEN, false);
    }

    @Override
    public void setActionsEnabled(boolean isEnabled) {
        prefs.edit().putBoolean(KEY_INPUT_PROMPT_SEEN, isEnabled).apply();
    }

    @Override
    public boolean isLandscape() {
        return prefs.getBoolean(KEY_CONVERT_PROMPT_SEEN, false);
    }

    @Override
    public void setSearchVisible(boolean isVisible) {
        prefs.edit().putBoolean(KEY_CONVERT_PROMPT_SEEN, isVisible).apply();
    }

    @Override
    public Section findItem(String name) {
        // Returns the first section in row order whose name matches, ignoring case. It returns
        // null when none match, including for a null name, since equalsIgnoreCase(null) is false.
        for (Section section : sections) {
            if (section.name.equalsIgnoreCase(name)) {
                return section;
            }
        }
        return null;
    }

    @Override
    public List<Section> filterItems(Section parameter) {
        // The copy is needed because the Arrays.asList list throws on remove, and it leaves
        // sections unchanged. remove drops the first section equal to parameter, so an unknown or
        // null parameter returns all four.
        List<Section> others = new ArrayList<>(sections);
        others.remove(parameter);
        return others;
    }
}
