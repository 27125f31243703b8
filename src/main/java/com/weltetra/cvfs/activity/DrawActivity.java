/*
 * Hosts a drawing canvas with undo, redo and clear buttons and hands the finished drawing to React
 * Native. Saving needs external storage write permission, which EasyPermissions requests; the
 * @AfterPermissionGranted annotation runs save again once it is granted. The save work runs on a
 * lazily created background thread: it captures the canvas bitmap, puts it on a white background,
 * compresses it to JPEG and sends it Base64-encoded as a "DrawMsg" event. While the activity is
 * started, a local REPLAY_ACTION broadcast replays Base64 stroke data taken from the clipboard.
 * Editing and saving are refused while a replay is running.
 */
package com.weltetra.cvfs.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.weltetra.cvfs.R;
import com.weltetra.cvfs.module.RNDrawQianMingModule;
import com.weltetra.cvfs.module.RNTNotificationManager;
import com.weltetra.cvfs.util.Utils;
import com.lorvatix.mobile.library.epaper.EPaper;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

import java.io.ByteArrayOutputStream;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

public class DrawActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private static final int RC_PERMISSIONS_BITMAP = 17;
    private static final int RC_PERMISSIONS_FILE = 18;
    /**
     * Used only by onStop to close any activity that was started for a result with this code.
     */
    private static final int RC_PREVIEW = 33;
    static final String TAG = "EPAPER";
    static final String REPLAY_ACTION = "com.lorvatix.mobile.epaper.REPLAY_ACTION";
    static final String KEY_HAS_PASTE_DATE = "com.lorvatix.mobile.epaper.KEY_HAS_PASTE_DATE";
    EPaper epaper;
    ClipboardManager clipboard;
    /**
     * Starts true, is set to true on every clipboard change, and is kept across activity
     * recreation through the saved instance state.
     */
    boolean hasPasteData = true;

    private TextView saveBtn;

    /**
     * Stays null until the first save; getBackgroundHandler creates it and quitBackgroundHandler
     * stops its looper.
     */
    Handler backgroundHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Timber.plant(new Timber.DebugTree());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);
        epaper = findViewById(R.id.epaper);
        epaper.setStrokeColor(Color.BLACK);
        saveBtn = findViewById(R.id.saveBtn);
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        findViewById(R.id.undo).setOnClickListener((v) -> undo());
        findViewById(R.id.redo).setOnClickListener((v) -> redo());
        findViewById(R.id.clear).setOnClickListener((v) -> clear());

        // This listener is removed in onDestroy, so the clipboard service does not keep a
        // reference to a destroyed activity.
        clipboard.addPrimaryClipChangedListener(onPrimaryClipChangedListener);
        if (savedInstanceState != null) {
            hasPasteData = savedInstanceState.getBoolean(KEY_HAS_PASTE_DATE);
        }

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_HAS_PASTE_DATE, hasPasteData);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(REPLAY_ACTION);
        // The receiver is registered here and unregistered in onStop, so replay broadcasts are
        // handled only while the activity is started.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        finishActivity(RC_PREVIEW);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clipboard.removePrimaryClipChangedListener(onPrimaryClipChangedListener);
        quitBackgroundHandler();
    }

    final ClipboardManager.OnPrimaryClipChangedListener onPrimaryClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            hasPasteData = true;
        }
    };

    /**
     * Reads the clipboard through Utils.getPasteData and ignores the broadcast when that returns
     * null. Otherwise it decodes the text as unwrapped Base64 and replays it on the canvas.
     * Base64.decode throws IllegalArgumentException on malformed input; that exception is logged
     * under TAG so bad clipboard text cannot crash the activity.
     */
    final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (REPLAY_ACTION.equals(intent.getAction())) {
                try {
                    String pasteData = Utils.getPasteData(DrawActivity.this);
                    if (pasteData == null) {
                        return;
                    }
                    epaper.replay(Base64.decode(pasteData, Base64.NO_WRAP), false);
                } catch (IllegalArgumentException e) {
                    Timber.tag(TAG).e(e);
                }
            }
        }
    };

    /**
     * Starts one HandlerThread the first time it is called and reuses it afterwards, so posted
     * saves run one at a time in the order they were posted.
     */
    private Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            HandlerThread handlerThread = new HandlerThread("background");
            handlerThread.start();
            backgroundHandler = new Handler(handlerThread.getLooper());
        }
        return backgroundHandler;
    }

    private void quitBackgroundHandler() {
        if (backgroundHandler != null) {
            // On API 18 and later, quitSafely lets messages that are already due, such as a
            // pending save, finish first. Older releases only have quit, which drops pending
            // messages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                backgroundHandler.getLooper().quitSafely();
            } else {
                backgroundHandler.getLooper().quit();
            }
        }
    }

    /**
     * Undo, redo and clear all return early with a toast while the canvas is replaying.
     */
    private void undo() {
        if (checkIsReplaying()) {
            return;
        }
        epaper.undo();
    }

    private void redo() {
        if (checkIsReplaying()) {
            return;
        }
        epaper.redo();
    }

    private void clear() {
        if (checkIsReplaying()) {
            return;
        }
        epaper.clear();
    }


    @AfterPermissionGranted(RC_PERMISSIONS_BITMAP)
    private void save() {
        // When permission is missing, a request is started and this call stops. EasyPermissions
        // calls save again through the annotation after the permission is granted.
        if (checkNoExternalStoragePermission(RC_PERMISSIONS_BITMAP)) {
            return;
        }
        if (checkIsReplaying()) {
            return;
        }
        // Bitmap capture and compression run off the UI thread; showToast moves its toasts back to
        // the UI thread.
        getBackgroundHandler().post(() -> {
            Bitmap bitmap = epaper.getBitmap();
            if (bitmap == null) {
                showToast(R.string.get_bitmap_error);
                return;
            }
            // The white background is applied before compression because JPEG stores no alpha
            // channel.
            bitmap = Utils.wrapBackground(bitmap, Color.WHITE, true);


            ByteArrayOutputStream bStream = new ByteArrayOutputStream();

            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);

            byte[] byteArray = bStream.toByteArray();

            // The bitmap is recycled only after its compressed bytes have been copied out of the
            // stream.
            bitmap.recycle();


            WritableMap msg = Arguments.createMap();

            msg.putBoolean("success", true);

            // The event goes to React Native through the context held in the module's static
            // field.
            ReactContext mContext = RNDrawQianMingModule.mContext;



            if (byteArray.length > 0) {
                // Base64.DEFAULT inserts line breaks about every 76 characters, so whoever
                // receives the "baseStr" value must accept wrapped text.
                msg.putString("baseStr", Base64.encodeToString(byteArray, Base64.DEFAULT));
                RNTNotificationManager.sendEvent(mContext,"DrawMsg", msg);
                showToast(R.string.save_image_success);
                // The screen closes only when bytes were produced; when the output is empty, the
                // activity stays open and shows an error toast.
                finish();
            } else {
                RNTNotificationManager.sendEvent(mContext,"DrawMsg", msg);
                showToast(R.string.save_image_error);
            }
        });
    }

    /**
     * Returns true and shows a toast while a replay is in progress; every caller aborts when it
     * returns true.
     */
    private boolean checkIsReplaying() {
        if (epaper.isReplaying()) {
            showToast(R.string.is_replaying);
            return true;
        }
        return false;
    }


    /**
     * Toasts must be shown on the UI thread, so calls made from the background handler are posted
     * through runOnUiThread.
     */
    private void showToast(@StringRes int id) {
        if (Utils.onUiThread()) {
            Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
        } else {
            runOnUiThread(() -> Toast.makeText(this, id, Toast.LENGTH_SHORT).show());
        }
    }

    private void showToast(String text) {
        if (Utils.onUiThread()) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        } else {
            runOnUiThread(() -> Toast.makeText(this, text, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Returns true when the permission is missing, after starting a request with a rationale, so
     * the caller stops. Returns false when the permission is already granted.
     */
    private boolean checkNoExternalStoragePermission(int requestCode) {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean hasPermissions = EasyPermissions.hasPermissions(this, permissions);
        if (!hasPermissions) {
            EasyPermissions.requestPermissions(this, getString(R.string.external_storage_rationale), requestCode, permissions);
        }
        return !hasPermissions;
    }

    /**
     * Shows the same toast whatever the request code.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        showToast(R.string.no_external_storage_permission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and runs the annotated save method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }
}
