/*
 * Starts face checking through the face native module and follows the Intent into the
 * live-detection activity it launches. Under Robolectric that activity must take its failure path:
 * it shows the failure toast, finishes itself, and sends JavaScript no EventReminder event.
 */
package com.weltetra.cvfs.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.ReactContext;
import com.weltetra.cvfs.MainActivity;

import cn.cloudwalk.libproject.LiveStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RNTFaceModuleTest {
  @Test
  public void refusedLicenceTakesTheFailurePath() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ReactContext reactContext = main.getReactInstanceManager().getCurrentReactContext();
    reactContext.getNativeModule(RNTFaceModule.class).pushFaceCheckController();

    Intent started = shadowOf(main).getNextStartedActivity();
    // The module must launch exactly this activity class, checked by name before it is built.
    assertEquals(LiveStartActivity.class.getName(), started.getComponent().getClassName());
    LiveStartActivity live = Robolectric.buildActivity(LiveStartActivity.class, started).setup().get();
    // Idles the main looper so work the activity posted during setup has run before the checks.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("活体检测失败", ShadowToast.getTextOfLatestToast());
    assertTrue(live.isFinishing());
    // Every recorded JavaScript call is scanned, whatever its kind, for the event name held at
    // index 1.
    for (Object[] call : reactContext.jsCalls) {
      assertFalse("EventReminder".equals(call[1]));
    }
  }
}
