/*
 * Drives DrawActivity, opened the way JavaScript opens it through the drawing native module,
 * together with its EPaper pad. One test draws, undoes, redoes and saves touch strokes, then
 * decodes the base64 JPEG in the last JavaScript event and checks pixels on and between the
 * strokes. Other tests cover a refused permission, saves from an empty pad, and replay of base64
 * stroke data that is put on the clipboard and announced by a local broadcast. The last test
 * covers EPaper's own undo, redo, clear and replay decoding rules. save() idles the activity's
 * background looper, when there is one, before the main looper, so work handed between the two has
 * finished before anything is asserted.
 */
package com.weltetra.cvfs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.lorvatix.mobile.library.epaper.EPaper;
import com.weltetra.cvfs.MainActivity;
import com.weltetra.cvfs.R;
import com.weltetra.cvfs.module.RNDrawQianMingModule;

import java.nio.ByteBuffer;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawActivityTest {
  private ReactContext reactContext;
  private DrawActivity activity;
  private EPaper epaper;

  @Before
  public void openDrawActivity() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    reactContext = main.getReactInstanceManager().getCurrentReactContext();
    reactContext.getNativeModule(RNDrawQianMingModule.class).startDrawActivity();
    Intent started = shadowOf(main).getNextStartedActivity();
    activity = Robolectric.buildActivity(DrawActivity.class, started).setup().get();
    epaper = activity.findViewById(R.id.epaper);
  }

  /** One stroke of the given colour through the points (x, y, ...), 20 ms apart. */
  static byte[] strokeData(int color, float... xy) {
    // 24 header bytes (count, three floats, colour, point count) plus 20 bytes per point, and each
    // point takes two entries of xy; 3 points give 24 + 6 * 10 = 84 bytes.
    ByteBuffer out = ByteBuffer.allocate(24 + xy.length * 10);
    out.putInt(1).putFloat(6.5F).putFloat(3).putFloat(0.5F).putInt(color).putInt(xy.length / 2);
    for (int i = 0; i < xy.length; i += 2) {
      // i steps by 2, so the times run 1000, 1020, 1040: the first point is due at 0 ms and each
      // later one 20 ms after it.
      out.putFloat(xy[i]).putFloat(xy[i + 1]).putLong(1000 + i * 10L).putFloat(1);
    }
    return out.array();
  }

  private void drawStroke(float y) {
    long down = SystemClock.uptimeMillis();
    // Eleven events, 20 ms apart, move x from 40 to 240 in steps of 20; the sixth event, i = 5,
    // lands on x = 140, the column the save test inspects.
    for (int i = 0; i <= 10; i++) {
      int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      epaper.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, action, 40 + i * 20, y, 0));
    }
  }

  private void save() {
    activity.findViewById(R.id.saveBtn).performClick();
    // The background looper is only idled once the activity has created its handler.
    if (activity.backgroundHandler != null) {
      shadowOf(activity.backgroundHandler.getLooper()).idle();
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void assertToast(int id) {
    assertEquals(activity.getString(id), ShadowToast.getTextOfLatestToast());
  }

  private static boolean isDark(int pixel) {
    return Color.red(pixel) < 80 && Color.green(pixel) < 80 && Color.blue(pixel) < 80;
  }

  @Test
  public void drawnStrokesAreSavedAsJpegAndSentToJavaScript() {
    // With the permission granted, the save goes ahead without asking.
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    drawStroke(60);
    drawStroke(160);
    // Undo followed by redo puts the second stroke back, so both strokes, at y 60 and y 160, must
    // be in the saved image.
    activity.findViewById(R.id.undo).performClick();
    activity.findViewById(R.id.redo).performClick();
    save();

    Object[] call = reactContext.jsCalls.get(reactContext.jsCalls.size() - 1);
    assertEquals("emit", call[0]);
    assertEquals("DrawMsg", call[1]);
    WritableMap msg = (WritableMap) call[2];
    assertEquals(true, msg.get("success"));
    byte[] jpeg = Base64.decode((String) msg.get("baseStr"), Base64.DEFAULT);
    Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    assertTrue(isDark(saved.getPixel(140, 60)));
    assertTrue(isDark(saved.getPixel(140, 160)));
    // JPEG may shift low bits. OR-ing 0x0F0F0F sets the low four bits of each colour channel, so
    // the pixel compares equal to white only if every channel is at least 0xF0.
    assertEquals(Color.WHITE, saved.getPixel(140, 110) | 0x0F0F0F);
    assertToast(R.string.save_image_success);
    // A successful save finishes the activity.
    assertTrue(activity.isFinishing());
  }

  @Test
  public void savingAnEmptyPadOrWithoutPermissionFails() {
    save();
    // Without the permission, the save requests it with code 17.
    assertEquals(17, shadowOf(activity).getLastRequestedPermission().requestCode);
    activity.onRequestPermissionsResult(17, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
        new int[] {PackageManager.PERMISSION_DENIED});
    shadowOf(Looper.getMainLooper()).idle();
    assertToast(R.string.no_external_storage_permission);

    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // With the permission granted but no strokes, getBitmap returns null and the save must show
    // the bitmap error.
    save();
    assertToast(R.string.get_bitmap_error);
    drawStroke(60);
    activity.findViewById(R.id.clear).performClick();
    // The earlier toast had the same text, so it is cleared here; the check below can then only
    // pass on a toast from this save.
    ShadowToast.reset();
    save();
    assertToast(R.string.get_bitmap_error);
    assertFalse(activity.isFinishing());
  }

  /**
   * Puts the text on the clipboard and sends the replay action, then idles the main looper so the
   * receiver has run before the caller checks the pad.
   */
  private void broadcastReplay(String clipboardText) {
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard.setPrimaryClip(ClipData.newPlainText("epaper", clipboardText));
    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(DrawActivity.REPLAY_ACTION));
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void clipboardStrokesAreReplayedAndMalformedOnesIgnored() {
    broadcastReplay(Base64.encodeToString(strokeData(Color.RED, 40, 40, 120, 40, 200, 40), Base64.NO_WRAP));
    // (120, 40) is the middle point of the replayed red stroke.
    assertEquals(Color.RED, epaper.getBitmap().getPixel(120, 40));

    // Both texts are malformed, and each must leave the red stroke in place instead of clearing
    // the pad.
    broadcastReplay("AAAA");
    broadcastReplay("not base64!");
    assertEquals(Color.RED, epaper.getBitmap().getPixel(120, 40));

    // With animate true, the second point is due 20 ms after the first, so the replay is still
    // running when undo is clicked and the activity must refuse with the is_replaying toast.
    epaper.replay(strokeData(Color.BLUE, 40, 90, 200, 90), true);
    activity.findViewById(R.id.undo).performClick();
    assertToast(R.string.is_replaying);
  }

  @Test
  public void padKeepsUndoRedoAndReplayRules() {
    assertNull(epaper.getBitmap());
    drawStroke(60);
    epaper.undo();
    assertNull(epaper.getBitmap());
    epaper.redo();
    // The second redo finds the undone list empty and does nothing.
    epaper.redo();
    assertNotNull(epaper.getBitmap());
    epaper.clear();
    // clear() also empties the undone list, so redo brings nothing back.
    epaper.redo();
    assertNull(epaper.getBitmap());

    byte[] good = strokeData(Color.RED, 40, 40, 200, 40);
    // truncated runs out of bytes mid-point; trailing leaves one byte after the last stroke;
    // negative has a stroke count of -1; noPoints declares one stroke with colour 0 and a point
    // count of 0.
    byte[] truncated = java.util.Arrays.copyOf(good, good.length - 1);
    byte[] trailing = java.util.Arrays.copyOf(good, good.length + 1);
    byte[] negative = ByteBuffer.allocate(4).putInt(-1).array();
    byte[] noPoints = ByteBuffer.allocate(24).putInt(1).putFloat(6.5F).putFloat(3).putFloat(0.5F).putInt(0).putInt(0).array();
    for (byte[] bad : new byte[][] {truncated, trailing, negative, noPoints}) {
      assertThrows(IllegalArgumentException.class, () -> epaper.replay(bad, false));
    }
    // Decoding happens before the pad is cleared, so each failed replay leaves it empty as before.
    assertNull(epaper.getBitmap());

    // The good data's points are due at 0 and 20 ms. The first is drawn at once and the second is
    // posted 20 ms ahead: after 10 ms the replay is still running with one stroke drawn, and 30 ms
    // in it has ended.
    epaper.replay(good, true);
    assertTrue(epaper.isReplaying());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    assertTrue(epaper.isReplaying());
    assertNotNull(epaper.getBitmap());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    assertFalse(epaper.isReplaying());
  }
}
