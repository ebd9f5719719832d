// Stand-in for the maker's UI library (SESL) seek bar: a platform SeekBar with SESL's listener and thumb height.
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SeslSeekBar extends SeekBar {

  public interface OnSeekBarChangeListener {
    void onProgressChanged(SeslSeekBar seekBar, int progress, boolean fromUser);

    void onStartTrackingTouch(SeslSeekBar seekBar);

    void onStopTrackingTouch(SeslSeekBar seekBar);
  }

  public SeslSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
    super.setOnSeekBarChangeListener(listener == null ? null : new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        listener.onProgressChanged(SeslSeekBar.this, progress, fromUser);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
        listener.onStartTrackingTouch(SeslSeekBar.this);
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        listener.onStopTrackingTouch(SeslSeekBar.this);
      }
    });
  }

  /** Height of the thumb drawable, 0 without one. */
  public int getThumbHeight() {
    Drawable thumb = getThumb();
    return thumb == null ? 0 : thumb.getIntrinsicHeight();
  }
}
