/*
 * Handles state changes of a tap target prompt for a CalculationFragment host. Once the prompt is
 * revealed, it enables the listener's actions and hides the keyboard if skipKeyboard is set. Once
 * the prompt is dismissed, it moves focus to the first input field, shows the keyboard unless
 * skipKeyboard is set, and calls the listener's clearInput.
 */
package app.calc;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class FocusDialogListener implements MaterialTapTargetPrompt.PromptStateChangeListener {
   public final CalculationFragment host;

   public FocusDialogListener(CalculationFragment f) {
      host = f;
   }

   @Override
   public void onPromptStateChanged(MaterialTapTargetPrompt dialog, int which) {

      if (which == MaterialTapTargetPrompt.STATE_REVEALING) {
         host.isHostAttached();
      } else if (which == MaterialTapTargetPrompt.STATE_REVEALED) {
         host.isHostAttached();
         host.listener.setActionsEnabled(true);
         if (host.skipKeyboard)
            host.hideKeyboard(host.getView());
      } else if (which == MaterialTapTargetPrompt.STATE_DISMISSED) {
         host.isHostAttached();

         // Requires host.inputFields to hold at least one field, or get(0) throws; the field is
         // made focusable first so requestFocus can take effect.
         host.inputFields.get(0).setFocusable(true);
         host.inputFields.get(0).setFocusableInTouchMode(true);
         host.inputFields.get(0).requestFocus();

         if (!host.skipKeyboard)
            host.showKeyboard(host.inputFields.get(0));
         host.listener.clearInput();
      } else if (which == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {
         host.isHostAttached();
      } else if (which == MaterialTapTargetPrompt.STATE_NON_FOCAL_PRESSED) {
         host.isHostAttached();
      } else if (which == MaterialTapTargetPrompt.STATE_BACK_BUTTON_PRESSED) {
         host.isHostAttached();
      }
   }
}
