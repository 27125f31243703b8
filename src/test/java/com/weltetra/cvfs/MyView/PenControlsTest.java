/*
 * Exercises two custom views. PenView is built from a penIndex attribute; the test checks the
 * colour, widths and drawable size chosen for index 7, and that each of indexes 0 to 11 draws its
 * own colour at the centre of its drawable. It also checks that an index past that range is
 * clamped to 11, and that saved state carries the index and colour to another view through a
 * Parcel. PensLayout is built from cols and rows attributes; the test checks where a 2 by 2 grid
 * places fixed-size children and that a fifth child gets no width.
 */
package com.weltetra.cvfs.MyView;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.weltetra.cvfs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PenControlsTest {
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  private PenView pen(String index) {
    return new PenView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.penIndex, index).build());
  }

  /**
   * Renders the drawable at its intrinsic size and reads the middle pixel, so this only tests a
   * drawable that paints its centre.
   */
  private static int centreColour(Drawable drawable) {
    Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
    drawable.draw(new Canvas(bitmap));
    return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
  }

  @Test
  public void penViewPicksClampsAndKeepsItsPen() {
    PenView green = pen("7");
    assertEquals(ContextCompat.getColor(activity, R.color.green), green.getPenColor());
    assertEquals(3, green.getMinStrokeWidth(), 0);
    assertEquals(6.5, green.getMaxStrokeWidth(), 0);
    assertEquals(22, green.getDrawable().getIntrinsicWidth());
    for (int i = 0; i < 12; i++) {
      PenView pen = pen(String.valueOf(i));
      assertEquals(pen.getPenColor(), centreColour(pen.getDrawable()));
    }

    // Index 20 lies past the twelve pens, and the view is expected to report 11.
    PenView clamped = pen("20");
    assertEquals(11, clamped.getPenIndex());
    // Marshalling through a real Parcel makes the saved state survive being written and read back,
    // not just handed over as an object.
    Parcel parcel = Parcel.obtain();
    parcel.writeParcelable(green.onSaveInstanceState(), 0);
    parcel.setDataPosition(0);
    clamped.onRestoreInstanceState(parcel.readParcelable(PenView.class.getClassLoader()));
    assertEquals(7, clamped.getPenIndex());
    assertEquals(ContextCompat.getColor(activity, R.color.green), clamped.getPenColor());
  }

  @Test
  public void pensLayoutCentresAGridOfChildren() {
    PensLayout layout = new PensLayout(activity, Robolectric.buildAttributeSet()
        .addAttribute(R.attr.cols, "2").addAttribute(R.attr.rows, "2").build());
    for (int i = 0; i < 5; i++) {
      layout.addView(new View(activity), new ViewGroup.LayoutParams(20, 10));
    }
    layout.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
    layout.layout(0, 0, 200, 100);
    // A 200 by 100 layout with 2 columns and 2 rows gives 100 by 50 cells; a 20 by 10 child
    // centred in a cell sits at (100-20)/2 = 40 and (50-10)/2 = 20, so the second column starts at
    // 140 and the second row at 70.
    int[][] topLefts = {{40, 20}, {140, 20}, {40, 70}, {140, 70}};
    for (int i = 0; i < 4; i++) {
      View child = layout.getChildAt(i);
      assertEquals(topLefts[i][0], child.getLeft());
      assertEquals(topLefts[i][1], child.getTop());
      assertEquals(20, child.getWidth());
    }
    // Only cols times rows children are placed, so the fifth is expected to have width 0.
    assertEquals(0, layout.getChildAt(4).getWidth());
  }
}
