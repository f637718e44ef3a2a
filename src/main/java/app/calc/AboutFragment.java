/*
 * Builds the about screen: onCreateView inflates the layout, shows a fixed version string, and
 * makes this fragment the click listener for the link and both document buttons. It also sets up
 * the inherited toolbar with an up arrow and a subtitle. onClick opens a help dialog for the
 * privacy policy or licenses file after a 250 ms delay, or opens a profile web page. The up arrow
 * goes back through the listener.
 */
package app.calc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.button.MaterialButton;

import app.calc.R;

public class AboutFragment extends CalculatorFragment implements View.OnClickListener {

   public TextView twitterLink;
   public TextView legalText;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The fragment manager attaches the returned view itself, so attachToRoot must be false or
      // the view would be added to the container twice.
      View root = inflater.inflate(R.layout.fragment_about, container, /*attachToRoot*/false);
      ImageView logo = root.findViewById(R.id.logo);
      TextView verText = root.findViewById(R.id.versionTextView);
      MaterialButton legalButton = root.findViewById(R.id.legalShortcut);
      MaterialButton licensesButton = root.findViewById(R.id.licensesShortcut);

      // Assigns the inherited toolbar field, which setupToolbar below installs as the action bar,
      // so it must be set before that call.
      toolbar = root.findViewById(R.id.toolbar);
      verText.setText("2.0.11");

      twitterLink =  root.findViewById(R.id.link);
      legalText =  root.findViewById(R.id.legalText);

      twitterLink.setOnClickListener(this);
      // Without a movement method, link spans in the legal text would be drawn but would not react
      // to taps.
      legalText.setMovementMethod(LinkMovementMethod.getInstance());
      legalButton.setOnClickListener(this);
      licensesButton.setOnClickListener(this);

      setupToolbar(true);
      toolbar.setSubtitle("About");
      return root;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The up arrow enabled by setupToolbar(true) arrives as android.R.id.home; any other item
      // returns false so normal menu handling carries on.
      switch (item.getItemId()) {
         case android.R.id.home:
            listener.onBackPressed();
            return true;

         default:
            return false;
      }
   }

   @Override
   public void onResume() {
      super.onResume();
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.legalShortcut:
         case R.id.licensesShortcut:
            // Both buttons share this branch, so the id is checked again: the legal button gives
            // privacypolicy.html and the licenses button gives licenses.html.
            String fileName = (v.getId() == R.id.legalShortcut) ? "privacypolicy.html" : "licenses.html";

            // Shows the legal document dialog after a short delay
            new Handler().postDelayed(new Runnable() {
               @Override
               public void run() {
                  HelpDialogFragment dialog = new HelpDialogFragment();

                  Bundle bundle = new Bundle();
                  bundle.putString("arg_filename", fileName);
                  dialog.setArguments(bundle);

                  // The dialog is shown only if the fragment manager is still set when the 250 ms
                  // delay ends.
                  FragmentManager manager = getFragmentManager();
                  if (manager != null)
                     dialog.show(manager, "tag_legal_info_dialog");
               }
            }, 250);
            break;
         case R.id.link:
            Uri twitterUrl = Uri.parse("twitter://user?user_id=exampledev");
            Uri twitterProfUrl = Uri.parse("https://twitter.com/exampledev");

            // show the profile page in the browser
            Intent twitterIntent = new Intent(Intent.ACTION_VIEW, twitterProfUrl);
            // startActivity throws ActivityNotFoundException if no installed app handles
            // ACTION_VIEW for this web address.
            startActivity(twitterIntent);
            break;
      }
   }
}
