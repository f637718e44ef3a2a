/*
 * Draws a tap-target prompt background: a black, screen-wide dim layer with a rounded rectangle on
 * top. prepare sets the target rectangle to enclose the focal and text areas plus padding, and
 * records the focal center. update then scales the drawn rectangle from that center toward the
 * target and fades both paints. draw paints them, and contains hit-tests the drawn rectangle.
 * setColour sets the stored alpha; until it runs the highlight alpha stays 0.
 */
package app.calc;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import uk.co.samuelwall.materialtaptargetprompt.extras.PromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptUtils;

public class ShadowHighlight extends PromptBackground {
    public Paint paint;
    public RectF bounds;
    public RectF shadowBounds;
    public PointF center;
    public float radiusX, radiusY;
    public int alpha;
    public RectF canvasRect;
    public Paint backgroundPaint;

    public ShadowHighlight() {
        paint = new Paint();
        paint.setAntiAlias(true);
        bounds = new RectF();
        shadowBounds = new RectF();
        center = new PointF();
        // The corner radius is 2 density-independent pixels in pixels, e.g. 6 px at density 3.
        radiusX = 2 * Resources.getSystem().getDisplayMetrics().density;
        radiusY = radiusX;

        canvasRect = new RectF();

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.BLACK);
    }

    // Draws the dimmed backdrop, then the rounded highlight.
    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(canvasRect, backgroundPaint);
        canvas.drawRoundRect(bounds, radiusY, radiusX, paint);
    }

    // Whether the point lies inside the highlight.
    @Override
    public boolean contains(float x, float y) {
        return bounds.contains(x, y);
    }

    // Applies the transition progress to the alphas and the highlight bounds.
    @Override
    public void update(PromptOptions transition, float mappedTime, float reverseMappedTime) {
        // At reverseMappedTime 0.5, a stored alpha of 255 gives 127 after the int cast. The
        // backdrop uses 200 as its full alpha, giving 100.
        paint.setAlpha((int) (alpha * reverseMappedTime));
        // Writes into bounds the target rectangle scaled about the focal center by mappedTime.
        PromptUtils.scale(center, shadowBounds, bounds, mappedTime, false);
        backgroundPaint.setAlpha((int)(200 * reverseMappedTime));
    }

    // Recomputes the highlight area around both content rectangles of the transition.
    @Override
    public void prepare(PromptOptions transition, boolean endBounds, Rect bounds) {
        RectF start = transition.getPromptFocal().getBounds();
        RectF end = transition.getPromptText().getBounds();
        final float padding = transition.getTextPadding();
        float top, bottom;
        // The span runs from the top of the higher rectangle to the bottom of the other. E.g.
        // focal top 100, text bottom 300 and padding 10 give 90 to 310.
        if (start.top <= end.top) {
            top = start.top - padding;
            bottom = end.bottom + padding;
        } else {
            top = end.top - padding;
            bottom = start.bottom + padding;
        }
        // Horizontally the area reaches the outer edges of both rectangles, padded on each side.
        float left = Math.min(start.left - padding, end.left - padding);
        float right = Math.max(start.right + padding, end.right + padding);
        shadowBounds.set(left, top, right, bottom);
        center.x = start.centerX();
        center.y = start.centerY();

        // The dim layer covers the full display from system metrics, not the bounds parameter.
        DisplayMetrics display = Resources.getSystem().getDisplayMetrics();
        int screenWidth = display.widthPixels;
        int screenHeight = display.heightPixels;
        canvasRect.set(0, 0, screenWidth, screenHeight);
    }

    // Sets the highlight color and remembers its alpha.
    @Override
    public void setColour(int color) {
        paint.setColor(color);
        // The alpha is remembered because update rescales the paint alpha on every frame.
        alpha = Color.alpha(color);
        paint.setAlpha(alpha);
    }
}
