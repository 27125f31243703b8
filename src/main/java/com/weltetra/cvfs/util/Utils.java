/*
 * Static Android helpers: read clipboard text, share text or a file through a chooser, save a
 * bitmap as a timestamped PNG, build a shareable file Uri, flatten a bitmap onto a solid colour,
 * and test for the main thread. Saving checks storage, makes the target directory, then writes the
 * PNG, and returns null at the first failing step.
 */
package com.weltetra.cvfs.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.weltetra.cvfs.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * 一些工具方法的集合
 */
public final class Utils {
  /**
   * Tag used for both Timber and Log output.
   */
  final static String TAG = "EPAPER";
  private static final String EPAPER_DIR_NAME = "epaper";

  private Utils() {

  }
  /**
   * Returns null when the clipboard service, the primary clip or the first item's text is missing,
   * so a non-text item also gives null.
   */
  public static String getPasteData(Context context) {
    ClipboardManager clipboardManager = (ClipboardManager) context
        .getSystemService(Context.CLIPBOARD_SERVICE);
    if (clipboardManager == null) {
      return null;
    }
    ClipData clipData = clipboardManager.getPrimaryClip();
    if (clipData == null) {
      return null;
    }
    ClipData.Item item = clipData.getItemAt(0);
    CharSequence charSequence = item.getText();
    if (charSequence == null) {
      return null;
    }
    return charSequence.toString();
  }
  public static void share(Context context, String text) {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SEND);
    intent.putExtra(Intent.EXTRA_TEXT, text);
    intent.setType("text/plain");
    context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
  }
  public static void share(Context context, Uri uri) {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SEND);
    intent.putExtra(Intent.EXTRA_STREAM, uri);
    intent.setType("*/*");
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_file)));
  }
  /**
   * 保存图片到应用外部存储目录，成功返回`File`，失败返回`null`
   */
  public static File saveImageToGallery(Bitmap bitmap, Activity activity) {
    // Writing goes to external storage, so it stops early when that storage is not mounted.
    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      Timber.tag(TAG).e("Sdcard is not mounted");
      return null;
    }
    File targetDirectory = getEpaperDir(activity);
    if (targetDirectory == null) {
      return null;
    }
    // The name has one-second resolution, and the fixed locale keeps its digits the same on every
    // device.
    String imageFileName = "epaper-"
        + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date()) + ".png";
    File toFile = new File(targetDirectory, imageFileName);
    try {
      saveBitmapToFile(bitmap, toFile);
    } catch (IOException e) {
      Timber.tag(TAG).e("SaveBitmapToFile failed");
      return null;
    }
    return toFile;
  }

  /**
   * Streams the byte array into the file through copy, and try-with-resources closes both streams.
   */
  private static void saveToFile(@NonNull byte[] fileData,
      @NonNull File toFile) throws IOException {
    try (ByteArrayInputStream input = new ByteArrayInputStream(fileData);
         FileOutputStream output = new FileOutputStream(toFile)
    ) {
      copy(input, output);
    }
  }

  @Nullable
  private static File getEpaperDir(Activity activity) {
    // The result is an "epaper" folder inside the app's external files directory for type
    // "epaper".
    File publicDir = new File(activity.getExternalFilesDir(EPAPER_DIR_NAME),EPAPER_DIR_NAME);
    Log.e(Utils.TAG,publicDir.getAbsolutePath());
    if (!publicDir.exists()) {
      // mkdirs also creates missing parents, so null is returned only if the whole path cannot be
      // made.
      boolean mkdir = publicDir.mkdirs();
      if (!mkdir) {
        Timber.tag(TAG).e("Mkdir %s failed", publicDir.getAbsolutePath());
        return null;
      }
    }
    return publicDir;
  }

  private static void copy(@NonNull InputStream in,
      @NonNull OutputStream out) throws IOException {
    // Reads 4 KB blocks until read returns -1 and writes only the bytes actually read. Neither
    // stream is closed here, so the caller owns them.
    byte[] buf = new byte[4096];
    int length;
    while ((length = in.read(buf)) != -1) {
      out.write(buf, 0, length);
    }
  }

  private static void saveBitmapToFile(@NonNull Bitmap bitmap,
      @NonNull File toFile) throws IOException {
    try (FileOutputStream output = new FileOutputStream(toFile)) {
      // PNG is lossless, so the quality value 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
      output.flush();
    }
  }

  private static void broadcastNewPicture(Context context, Uri uri) {
    // Sends two broadcasts, each carrying the Uri as its data.
    context.sendBroadcast(
        new Intent("android.hardware.action.NEW_PICTURE", uri));
    //noinspection SpellCheckingInspection
    context.sendBroadcast(new Intent("com.android.camera.NEW_PICTURE", uri));
  }

    public static Uri sdcardFileToUri(Context context, File file) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return FileProvider
          .getUriForFile(context, context.getString(R.string.providerAuthorities),
              file);
    }
    return Uri.fromFile(file);
  }


  /**
   * Makes a bitmap of the same size and config, fills it with the colour and draws the source over
   * it, so transparent source pixels show the colour. When recycleSrc is true the source is freed
   * and must not be used afterwards.
   */
  public static Bitmap wrapBackground(Bitmap src, int color, boolean recycleSrc) {
    Bitmap bitmap = Bitmap
        .createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
    Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    bitmap.eraseColor(color);
    bitmap.setHasAlpha(true);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawBitmap(src, rect, rect, null);
    if (recycleSrc) {
      src.recycle();
    }
    return bitmap;
  }
  /**
   * @return 判断当前是不是主线程
   */
  public static boolean onUiThread() {
    // A thread with no Looper gets null from myLooper, so it returns false.
    return Looper.getMainLooper() == Looper.myLooper();
  }
}
