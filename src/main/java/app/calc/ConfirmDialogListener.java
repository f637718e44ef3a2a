/*
 * Reacts to a tap target prompt's state changes for a CalculationFragment host. When the prompt is
 * revealed, it switches the host listener into loading. When the prompt is dismissed or its focal
 * target is pressed, and the listener is not ready to close, it passes the host's lengthPicker and
 * 1500 to CalculationFragment.postDelayedCallback.
 */
package app.calc;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class ConfirmDialogListener implements MaterialTapTargetPrompt.PromptStateChangeListener {
   public final CalculationFragment host;
   public ConfirmDialogListener(CalculationFragment f) {
      host = f;
   }
   @Override
   public void onPromptStateChanged(MaterialTapTargetPrompt dialog, int which) {
      if (which == MaterialTapTargetPrompt.STATE_REVEALING) {
         host.isHostAttached();
      } else if (which == MaterialTapTargetPrompt.STATE_REVEALED) {
         host.isHostAttached();
         host.listener.setLoading(true);
      } else if (which == MaterialTapTargetPrompt.STATE_DISMISSED) {
         host.isHostAttached();
         // Dismissal and a focal press take the same path; when isReadyToClose returns true,
         // nothing further happens.
         if (!host.listener.isReadyToClose())
            CalculationFragment.postDelayedCallback(host, host.lengthPicker, 1500);
      } else if (which == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {
         host.isHostAttached();
         if (!host.listener.isReadyToClose())
            CalculationFragment.postDelayedCallback(host, host.lengthPicker, 1500);
      } else if (which == MaterialTapTargetPrompt.STATE_NON_FOCAL_PRESSED) {
         host.isHostAttached();
      } else if (which == MaterialTapTargetPrompt.STATE_BACK_BUTTON_PRESSED) {
         host.isHostAttached();
      }
   }
}
