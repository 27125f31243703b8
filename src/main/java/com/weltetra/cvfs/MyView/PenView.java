/*
 * Implements a pen-picker button with twelve pens: four colors, each in three stroke sizes. A pen
 * index maps to a color by index / 3 and to a stroke-width pair by index % 3, and the icon array
 * uses the same index order. The color and icon arrays are static and shared by all instances. The
 * icons are loaded by the first instance, while the colors are reloaded from resources on every
 * init. The chosen index survives view recreation through SavedState.
 */
package com.weltetra.cvfs.MyView;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.weltetra.cvfs.R;

import java.util.Arrays;
import java.util.List;

public class PenView extends AppCompatImageView {

  /**
   * Because no real index equals this, the first setPenIndex call is never skipped by its equality
   * check.
   */
  private static final int INVALID_PEN_INDEX = -1;
  /**
   * Each entry is {min, max} stroke width for one size; entry 0 is the large size and entry 2 the
   * small size, matching the l/m/s order of each color's icons.
   */
  private static final List<float[]> STROKES = Arrays.asList(
      new float[] {6, 9.5F},
      new float[] {3, 6.5F},
      new float[] {1.5F, 5}
  );

  private static int penColors[] = new int[4];
  /**
   * Indexed as colorIndex * 3 + sizeIndex, the same index used by setPenIndex.
   */
  private static Drawable penDrawables[] = new Drawable[12];

  private int penColor;
  private float minStrokeWidth;
  private float maxStrokeWidth;

  private int penIndex = INVALID_PEN_INDEX;

  public PenView(Context context) {
    super(context);
    init(context, null, 0);
  }

  public PenView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  public PenView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs, defStyle);
  }

  private void init(Context context, AttributeSet attrs, int defStyle) {

    initColors();
    initPenDrawables();

    final TypedArray a = context.obtainStyledAttributes(
        attrs, R.styleable.PenView, defStyle, 0);

    // The penIndex attribute gives the starting pen; it defaults to pen 0.
    int initPenIndex = a.getInteger(R.styleable.PenView_penIndex, 0);

    a.recycle();

    setPenIndex(initPenIndex);
    setScaleType(ImageView.ScaleType.CENTER);
    setClickable(true);
    setFocusable(true);

    // A background set in XML or a style is kept; bg_pen is used only when none is set.
    if (getBackground() == null) {
      Drawable penBg = getResources().getDrawable(R.drawable.bg_pen);
      setBackgroundDrawable(penBg);
    }
  }

  private void initColors() {
    Resources res = getResources();
    penColors[0] = res.getColor(R.color.black);
    penColors[1] = res.getColor(R.color.red);
    penColors[2] = res.getColor(R.color.green);
    penColors[3] = res.getColor(R.color.blue);
  }

  private void initPenDrawables() {

    // Checking only slot 0 is enough because all twelve slots are filled together below.
    if (PenView.penDrawables[0] != null) {
      // already init
      return;
    }

    PenView.penDrawables[0] = getResources().getDrawable(R.drawable.icon_pen_black_l);
    PenView.penDrawables[1] = getResources().getDrawable(R.drawable.icon_oen_black_m);
    PenView.penDrawables[2] = getResources().getDrawable(R.drawable.icon_oen_black_s);
    PenView.penDrawables[3] = getResources().getDrawable(R.drawable.icon_oen_red_l);
    PenView.penDrawables[4] = getResources().getDrawable(R.drawable.icon_oen_red_m);
    PenView.penDrawables[5] = getResources().getDrawable(R.drawable.icon_oen_red_s);
    PenView.penDrawables[6] = getResources().getDrawable(R.drawable.icon_oen_green_l);
    PenView.penDrawables[7] = getResources().getDrawable(R.drawable.icon_oen_green_m);
    PenView.penDrawables[8] = getResources().getDrawable(R.drawable.icon_oen_green_s);
    PenView.penDrawables[9] = getResources().getDrawable(R.drawable.icon_oen_blue_l);
    PenView.penDrawables[10] = getResources().getDrawable(R.drawable.icon_oen_blue_m);
    PenView.penDrawables[11] = getResources().getDrawable(R.drawable.icon_oen_blue_s);
  }

  public int getPenColor() {
    return penColor;
  }

  public float getMinStrokeWidth() {
    return minStrokeWidth;
  }

  public float getMaxStrokeWidth() {
    return maxStrokeWidth;
  }

  public int getPenIndex() {
    return penIndex;
  }

  public void setPenIndex(int penIndex) {

    // The check runs before clamping, so a request of 20 while at 11 still reassigns index 11 and
    // resets the image.
    if (penIndex == this.penIndex) return;

    // Out-of-range values snap to the ends, for example -5 becomes 0.
    this.penIndex = clamp(penIndex, 0, 11);

    // Example: index 7 gives color 7 / 3 = 2 (green) and stroke entry 7 % 3 = 1, so widths 3 to
    // 6.5, with the green medium icon.
    this.penColor = penColors[this.penIndex / STROKES.size()];

    this.minStrokeWidth = STROKES.get(this.penIndex % STROKES.size())[0];
    this.maxStrokeWidth = STROKES.get(this.penIndex % STROKES.size())[1];

    setImageDrawable(penDrawables[this.penIndex]);
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();

    SavedState ss = new SavedState(superState);
    // Only the pen index is stored; setPenIndex derives the color and widths again on restore.
    ss.setPenIndex(penIndex);
    return ss;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {

    // Any state that is not ours goes straight to the superclass.
    if (!(state instanceof SavedState)) {
      super.onRestoreInstanceState(state);
      return;
    }

    SavedState ss = (SavedState) state;
    super.onRestoreInstanceState(ss.getSuperState());
    setPenIndex(ss.getPenIndex());
  }

  public static int clamp(int value, int min, int max) {
    if (value < min) return min;
    if (value > max) return max;
    return value;
  }

  private static class SavedState extends View.BaseSavedState {

    private int penIndex;

    private SavedState(Parcelable superState) {
      super(superState);
    }

    private SavedState(Parcel in) {
      // The read order must mirror writeToParcel: first the superclass data, then the pen index
      // int.
      super(in);
      penIndex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeInt(penIndex);
    }

    /**
     * Parcelable requires this CREATOR to rebuild saved state from a parcel.
     */
    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
      @Override
      public SavedState createFromParcel(Parcel in) {
        return new SavedState(in);
      }

      @Override
      public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };

    private int getPenIndex() {
      return penIndex;
    }

    private void setPenIndex(int penIndex) {
      this.penIndex = penIndex;
    }
  }
}
