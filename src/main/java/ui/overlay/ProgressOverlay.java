/*
 * Provides a dimmed full-screen layer with an indeterminate progress bar centered in it. The
 * constructor builds it hidden; showOver makes it visible, sizes it to the root view of the given
 * view and adds it there, and onLayout then centers the bar.
 */
package ui.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.mopub.common.Preconditions;
import com.mopub.common.util.Dips;

public class ProgressOverlay extends ViewGroup {

   public final ProgressBar progressBar;
   public int sizePx;

   public ProgressOverlay(Context context) {
      super(context);

      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      lp.gravity = Gravity.CENTER;
      setLayoutParams(lp);
      setVisibility(View.GONE);
      setBackgroundColor(Color.BLACK);
      // Alpha 180 of 255 makes the black background about 70 percent opaque, so content beneath
      // stays faintly visible.
      getBackground().setAlpha(180);

      progressBar = new ProgressBar(context);

      // 25 dp converted to pixels is used as half the bar's side in onLayout, so the bar spans 50
      // dp.
      sizePx = Dips.asIntPixels(25.0F, getContext());
      progressBar.setIndeterminate(true);
      addView(progressBar);
   }


   public boolean showOver(final View view) {

      Preconditions.checkNotNull(view);

      final View rootView = view.getRootView();

      if (rootView != null && rootView instanceof ViewGroup) {
         final ViewGroup viewGroup = (ViewGroup) rootView;

         setVisibility(View.VISIBLE);

         this.setMeasuredDimension(
                 rootView.getWidth(),
                 rootView.getHeight());

         viewGroup.addView(this);

         ProgressOverlay.this.forceLayout();

         return true;
      }

      return false;
   }

   @Override
   public void onLayout(boolean changed, int l, int t, int r, int b) {
      if (changed) {
         // Example: with l=0, r=1080, t=0, b=1920 and sizePx 75, the bar is laid out from
         // (465,885) to (615,1035).
         int centerX = (l + r) / 2;
         int centerY = (t + b) / 2;
         int sizeDp = sizePx;
         progressBar.layout(
                 centerX - sizeDp,
                 centerY - sizeDp,
                 centerX + sizeDp,
                 centerY + sizeDp);
      }
   }
}
