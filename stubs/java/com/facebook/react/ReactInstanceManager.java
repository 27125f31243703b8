// Stand-in for React Native's host API (JavaScript can't run off a device): on the first resumed
// ReactActivity it creates the React context with every package's native modules and view managers.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

/**
 * Unlike React Native, which builds the context in the background and runs the bundle in
 * JavaScript, this stub builds it synchronously on the first onHostResume and only records a
 * runApplication call.
 */
public class ReactInstanceManager {
  private final Application application;
  private final List<ReactPackage> packages;
  public final JSIModulePackage jsiModulePackage;
  public final String jsBundle;
  public final String jsMainModuleName;
  public final boolean useDeveloperSupport;
  private ReactApplicationContext currentReactContext;

  ReactInstanceManager(Application application, List<ReactPackage> packages, JSIModulePackage jsiModulePackage,
      String jsBundle, String jsMainModuleName, boolean useDeveloperSupport) {
    this.application = application;
    this.packages = packages;
    this.jsiModulePackage = jsiModulePackage;
    this.jsBundle = jsBundle;
    this.jsMainModuleName = jsMainModuleName;
    this.useDeveloperSupport = useDeveloperSupport;
  }

  public ReactApplicationContext getCurrentReactContext() {
    return currentReactContext;
  }

  public void onHostResume(Activity activity) {
    if (currentReactContext == null) {
      ReactApplicationContext context = new ReactApplicationContext(application);
      for (ReactPackage reactPackage : packages) {
        for (NativeModule module : reactPackage.createNativeModules(context)) {
          context.nativeModules.put(module.getName(), module);
        }
        for (ViewManager manager : reactPackage.createViewManagers(context)) {
          context.viewManagers.put(manager.getName(), manager);
        }
      }
      currentReactContext = context;
      if (activity instanceof ReactActivity) {
        context.jsCalls.add(new Object[] {"runApplication", ((ReactActivity) activity).getMainComponentName()});
      }
    }
    currentReactContext.setCurrentActivity(activity);
  }
}
