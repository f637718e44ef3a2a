package app.calc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertController;

import com.wordpress.technicallynontech.gsmcalculator.R;

/**
 * Dialog that shows a bundled asset, named by "arg_filename", in a WebView.
 */
public class HelpDialogFragment extends b.k.a.b_2 {

    public Context context;

    public String fileName;

    public WebView webView;

    public Dialog dialog;

    // Builds a dialog that shows a bundled asset file in a web view.
    @Override
    public Dialog G0(Bundle savedInstanceState) {
        // context must be set by K before this runs. U clears it.
        View v = LayoutInflater.from(context).inflate(R.layout.help_dialog_layout, null);

        b.b.a.g.a_2 builder = new b.b.a.g.a_2(context);
        AlertController.b_2 params = builder.a;
        params.r = v;
        params.q = 0;
        params.s = false;
        dialog = builder.a();

        webView = v.findViewById(R.id.help_web_view);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        dialog.getWindow();

        webView.loadUrl(new StringBuilder("file:///android_asset/").append(fileName).toString());

        return dialog;
    }

    // Keeps the attached context.
    @Override
    public void K(Context context) {
        super.K(context);
        this.context = context;
    }

    // Releases the attached context.
    @Override
    public void U() {
        this.context = null;
        F = true;
        if (!h0 && !g0) {
            g0 = true;
        }
    }

    // Reads the asset file name from the arguments.
    @Override
    public void N(Bundle savedInstanceState) {
        super.N(savedInstanceState);
        Bundle args = g_3;
        if (args != null) {
            // Without arguments, fileName stays null.
            fileName = args.getString("arg_filename");
        }
    }
}
