/*
 * Listens to a tap target prompt's state changes for a CalculationFragment host. Only the revealed
 * state does more than call host.isHostAttached: it asks the host's listener to make search
 * visible.
 */
package app.calc;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class CancelDialogListener implements MaterialTapTargetPrompt.PromptStateChangeListener {
   public final CalculationFragment host;

   public CancelDialogListener(CalculationFragment f) {
      host = f;
   }

   @Override
   public void onPromptStateChanged(MaterialTapTargetPrompt dialog, int which) {
      // Every branch calls isHostAttached and ignores the returned boolean, and no other state
      // changes anything.
      if (which == MaterialTapTargetPrompt.STATE_REVEALING) {
         host.isHostAttached();
      } else if (which == MaterialTapTargetPrompt.STATE_REVEALED) {
         host.isHostAttached();
         host.listener.setSearchVisible(true);
      } else if (which == MaterialTapTargetPrompt.STATE_DISMISSED) {
         host.isHostAttached();
      } else if (which == MaterialTapTargetPrompt.STATE_FOCAL_PRESSED) {
         host.isHostAttached();
      } else if (which == MaterialTapTargetPrompt.STATE_NON_FOCAL_PRESSED) {
         host.isHostAttached();
      } else if (which == MaterialTapTargetPrompt.STATE_BACK_BUTTON_PRESSED) {
         host.isHostAttached();
      }
   }
}
