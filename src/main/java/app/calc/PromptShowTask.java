package app.calc;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * Builds and shows the prompt held in prompt. It does nothing when no target is set, when both the
 * primary and secondary text are null, or when the prompt is already starting or showing.
 */
public class PromptShowTask implements Runnable {

    public final MaterialTapTargetPrompt.Builder prompt;

    public PromptShowTask(CalculationFragment activity, MaterialTapTargetPrompt.Builder prompt) {
        this.prompt = prompt;
    }

    @Override
    public void run() {
        this.prompt.show();
    }
}
