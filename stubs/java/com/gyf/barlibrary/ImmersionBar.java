// Stand-in for ImmersionBar's barlibrary (not served): the status-bar settings of an activity.
package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the library, init here only sets or clears the light-status-bar flag; no bar colour or
 * transparency is applied.
 */
public class ImmersionBar {
  private static final Map<Activity, ImmersionBar> BARS = new HashMap<>();
  private final Activity activity;
  private boolean statusBarDarkFont;

  private ImmersionBar(Activity activity) {
    this.activity = activity;
  }

  public static ImmersionBar with(Activity activity) {
    ImmersionBar bar = BARS.get(activity);
    if (bar == null) {
      bar = new ImmersionBar(activity);
      BARS.put(activity, bar);
    }
    return bar;
  }

  public ImmersionBar statusBarDarkFont(boolean darkFont) {
    statusBarDarkFont = darkFont;
    return this;
  }

  public void init() {
    View decor = activity.getWindow().getDecorView();
    int flags = decor.getSystemUiVisibility();
    decor.setSystemUiVisibility(statusBarDarkFont
        ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
  }

  public void destroy() {
    BARS.remove(activity);
  }
}
