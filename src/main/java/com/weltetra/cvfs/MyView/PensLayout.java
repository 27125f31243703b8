/*
 * Lays out children in a fixed grid of cols by rows equal cells inside the padding, filling each
 * row from left to right. onMeasure offers each child at most one cell's size, and onLayout
 * centers the child in its cell. Children beyond the cell count are neither measured nor placed.
 * The layout's own size comes from the default ViewGroup measurement, not from its children.
 */
package com.weltetra.cvfs.MyView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.weltetra.cvfs.R;

public class PensLayout extends ViewGroup {

  /**
   * Grid size, from the cols and rows attributes; both default to 1 and must be at
   * least 1, since measure and layout divide by them.
   */
  private int cols = 1;
  private int rows = 1;

  public PensLayout(Context context) {
    super(context);
    init(context, null, 0);
  }

  public PensLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }

  public PensLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs, defStyle);
  }

  private void init(Context context, AttributeSet attrs, int defStyle) {

    // The grid draws nothing of its own, so the framework can skip drawing it.
    setWillNotDraw(true);

    // Load attributes
    final TypedArray a = context.obtainStyledAttributes(
        attrs, R.styleable.PensLayout, defStyle, 0);

    this.rows = a.getInteger(R.styleable.PensLayout_rows, 1);
    this.cols = a.getInteger(R.styleable.PensLayout_cols, 1);

    a.recycle();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    // This sets the measured size that the cell sizes below, and in onLayout, are derived from.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    final int count = getChildCount();

    final int paddingLeft = getPaddingLeft();
    final int paddingTop = getPaddingTop();

    final int innerWidth = getMeasuredWidth() - paddingLeft - getPaddingRight();
    final int innerHeight = getMeasuredHeight() - paddingTop - getPaddingBottom();

    // Integer division leaves spare pixels unused; for example, an inner width of 100 with 3 cols
    // gives 33-pixel cells and 1 spare pixel.
    final int w = innerWidth / cols;
    final int h = innerHeight / rows;

    for (int i = 0; i < count; i++) {
      // Extra children are skipped; in a 2 by 2 grid the fifth child is never measured or placed.
      if (i >= cols * rows) {
        break;
      }
      final View child = getChildAt(i);
      // AT_MOST lets a child choose something smaller than the cell, and onLayout then centers it.
      measureChild(child, MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST),
          MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {

    final int paddingLeft = getPaddingLeft();
    final int paddingTop = getPaddingTop();
    final int paddingRight = getPaddingRight();
    final int paddingBottom = getPaddingBottom();

    final int innerWidth = getMeasuredWidth() - paddingLeft - paddingRight;
    final int innerHeight = getMeasuredHeight() - paddingTop - paddingBottom;

    final int w = innerWidth / cols;
    final int h = innerHeight / rows;

    final int count = getChildCount();

    for (int i = 0; i < count; i++) {
      if (i >= cols * rows) {
        break;
      }
      final View child = getChildAt(i);
      // Placement is row-major; with 4 cols, child 5 goes to column 1 of row 1, at dx = w and dy =
      // h.
      int dx = (i % cols) * w;
      int dy = (i / cols) * h;
      // This is half the leftover space; for example, a 40-pixel cell holding a 30-pixel child
      // gets a 5-pixel offset on each side.
      int spaceX = (w - child.getMeasuredWidth()) / 2;
      int spaceY = (h - child.getMeasuredHeight()) / 2;
      child.layout(paddingLeft + dx + spaceX,
          paddingTop + dy + spaceY,
          paddingLeft + child.getMeasuredWidth() + dx + spaceX,
          paddingTop + child.getMeasuredHeight() + dy + spaceY);
    }
  }
}
