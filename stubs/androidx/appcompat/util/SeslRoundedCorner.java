// Stand-in for the maker's UI library (SESL) corner painter: fills the outside of rounded corners with a colour.
package androidx.appcompat.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public class SeslRoundedCorner {
  private static final int ROUNDED_CORNER_ALL = 15;

  private final float radius;
  private final int[] colors = {0xFFF2F2F2, 0xFFF2F2F2, 0xFFF2F2F2, 0xFFF2F2F2};
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Path path = new Path();
  private final RectF oval = new RectF();
  private int corners = ROUNDED_CORNER_ALL;

  public SeslRoundedCorner(Context context) {
    radius = 26 * context.getResources().getDisplayMetrics().density;
  }

  /** Which corners are rounded: a mask of 1 top-left, 2 top-right, 4 bottom-left, 8 bottom-right. */
  public void setRoundedCorners(int corners) {
    this.corners = corners & ROUNDED_CORNER_ALL;
  }

  /** The colour painted outside the rounded corners given by the mask. */
  public void setRoundedCornerColor(int corners, int color) {
    for (int i = 0; i < 4; i++) {
      if ((corners & (1 << i)) != 0) {
        colors[i] = color;
      }
    }
  }

  /** Rounds the corners of the canvas' visible area. */
  public void drawRoundedCorner(Canvas canvas) {
    Rect bounds = canvas.getClipBounds();
    draw(canvas, bounds.left, bounds.top, bounds.right, bounds.bottom);
  }

  /** Rounds the corners of a child view, the canvas being its parent's. */
  public void drawRoundedCorner(View view, Canvas canvas) {
    float x = view.getX();
    float y = view.getY();
    draw(canvas, x, y, x + view.getWidth(), y + view.getHeight());
  }

  private void draw(Canvas canvas, float l, float t, float r, float b) {
    float d = Math.min(radius, Math.min(r - l, b - t) / 2f);
    if (d <= 0) {
      return;
    }
    corner(canvas, 0, l, t, l + 2 * d, t + 2 * d, 180f, l, t);
    corner(canvas, 1, r - 2 * d, t, r, t + 2 * d, 270f, r, t);
    corner(canvas, 2, l, b - 2 * d, l + 2 * d, b, 90f, l, b);
    corner(canvas, 3, r - 2 * d, b - 2 * d, r, b, 0f, r, b);
  }

  private void corner(Canvas canvas, int index, float ol, float ot, float or, float ob,
      float startAngle, float cx, float cy) {
    if ((corners & (1 << index)) == 0) {
      return;
    }
    oval.set(ol, ot, or, ob);
    path.reset();
    path.moveTo(cx, cy);
    path.arcTo(oval, startAngle, 90f, false);
    path.close();
    paint.setColor(colors[index]);
    canvas.drawPath(path, paint);
  }
}
