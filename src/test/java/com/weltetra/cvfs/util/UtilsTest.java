/*
 * Runs the Utils helpers under Robolectric in one method, each step feeding the next: a bitmap is
 * saved, the saved file becomes a content URI that must read back the same bytes, text is shared
 * through a chooser, and the clipboard is read before and after a plain-text clip is set.
 */
package com.weltetra.cvfs.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.weltetra.cvfs.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  @Test
  public void helpersSaveShareAndPaste() throws Exception {
    // Marks external storage as mounted before the save, whose file is then expected under
    // getExternalFilesDir(null).
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    File saved = Utils.saveImageToGallery(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), activity);
    // The name must be "epaper-", eight digits, a dash, six digits and ".png".
    assertTrue(saved.getName().matches("epaper-\\d{8}-\\d{6}\\.png"));
    assertTrue(saved.getPath().startsWith(activity.getExternalFilesDir(null).getPath()));
    byte[] bytes = Files.readAllBytes(saved.toPath());
    assertTrue(bytes.length > 0);

    Uri uri = Utils.sdcardFileToUri(activity, saved);
    assertEquals("content", uri.getScheme());
    assertEquals(activity.getString(R.string.providerAuthorities), uri.getAuthority());
    // The URI must resolve through the activity's own resolver to exactly the bytes read from disk
    // above.
    try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
      assertArrayEquals(bytes, in.readAllBytes());
    }

    Utils.share(activity, "hello");
    // The started intent must be a chooser titled with R.string.share that wraps an intent
    // carrying the shared text as EXTRA_TEXT.
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals(activity.getString(R.string.share), chooser.getStringExtra(Intent.EXTRA_TITLE));
    assertEquals("hello", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

    // With nothing on the clipboard yet, getPasteData must give null; after a plain-text clip it
    // must give that text.
    assertNull(Utils.getPasteData(activity));
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard.setPrimaryClip(ClipData.newPlainText("", "pasted"));
    assertEquals("pasted", Utils.getPasteData(activity));
  }
}
