package app.calc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.wordpress.technicallynontech.gsmcalculator.R;

/**
 * Dialog that shows a bundled asset, named by "arg_filename", in a WebView.
 */
public class HelpDialogFragment extends DialogFragment {

    public Context context;

    public String fileName;

    public WebView webView;

    public Dialog dialog;

    // Builds a dialog that shows a bundled asset file in a web view.
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // context must be set by onAttach before this runs. onDetach clears it.
        View v = LayoutInflater.from(context).inflate(R.layout.help_dialog_layout, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(v);
        dialog = builder.create();

        webView = v.findViewById(R.id.help_web_view);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        dialog.getWindow();

        webView.loadUrl(new StringBuilder("file:///android_asset/").append(fileName).toString());

        return dialog;
    }

    // Keeps the attached context.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    // Releases the attached context.
    @Override
    public void onDetach() {
        this.context = null;
        super.onDetach();
    }

    // Reads the asset file name from the arguments.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, fileName stays null.
            fileName = args.getString("arg_filename");
        }
    }
}
