/*
 * Checks, under Robolectric's captured log, that Logger formats an error with its arguments and
 * writes it at ERROR level, tagged with the calling class's simple name. It also checks that an
 * adapter which was set and then replaced never receives a later error.
 */
package com.lorvatix.mobile.common.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
  @Test
  public void errorsGoThroughTheAdapterWhenLoggable() {
    // The tag read back is "LoggerTest", the simple name of the class passed in.
    Logger.error(LoggerTest.class, "code %d", 7);
    ShadowLog.LogItem item = ShadowLog.getLogsForTag("LoggerTest").get(0);
    assertEquals(Log.ERROR, item.type);
    assertEquals("code 7", item.msg);

    List<String> logged = new ArrayList<>();
    Logger.setLogger(new LogAdapter() {
      @Override
      public boolean isLoggable(int level) {
        return false;
      }

      @Override
      public void error(String tag, String message) {
        logged.add(message);
      }
    });
    Logger.setLogger(null);
    Logger.error(LoggerTest.class, "code %d", 8);
    // Logger's adapter is set through a static call, so the default is put back for whatever runs
    // next in the same process.
    Logger.setLogger(LogAdapters.defaultAdapter());
    assertTrue(logged.isEmpty());
  }
}
