package app.calc;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class CancelDialogListener implements MaterialTapTargetPrompt.PromptStateChangeListener {
   public final CalculationFragment host;

   public CancelDialogListener(CalculationFragment f) {
      host = f;
   }

   /**
    * Only which value 2 acts, by making search visible through the listener; other values only
    * call isHostAttached.
    */
   @Override
   public void onPromptStateChanged(MaterialTapTargetPrompt dialog, int which) {
      if (which == 1) {
         host.isHostAttached();
      } else if (which == 2) {
         host.isHostAttached();
         host.listener.setSearchVisible(true);
      } else if (which == 6) {
         host.isHostAttached();
      } else if (which == 3) {
         host.isHostAttached();
      } else if (which == 8) {
         host.isHostAttached();
      } else if (which == 10) {
         host.isHostAttached();
      }
   }
}
