// Stand-in for React Native's bridge (JavaScript can't run off a device).
// It holds the native modules and view managers the host registered, and stands for the
// JavaScript side: getJSModule(type) records, in order, each call JavaScript would receive.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.uimanager.ViewManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {
  /** Each call as {method name, its arguments...}. */
  public final List<Object[]> jsCalls = new CopyOnWriteArrayList<>();
  public final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
  public final Map<String, ViewManager> viewManagers = new LinkedHashMap<>();
  private Activity currentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  public <T> T getJSModule(Class<T> jsInterface) {
    return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[] {jsInterface},
        (proxy, method, args) -> {
          List<Object> call = new ArrayList<>(Arrays.asList(args));
          call.add(0, method.getName());
          jsCalls.add(call.toArray());
          return null;
        }));
  }

  public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
    for (NativeModule module : nativeModules.values()) {
      if (moduleInterface.isInstance(module)) {
        return moduleInterface.cast(module);
      }
    }
    return null;
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  public void setCurrentActivity(Activity activity) {
    currentActivity = activity;
  }
}
