// Stand-in for React Native's host API (JavaScript can't run off a device): builds the instance
// manager once from what the application overrides.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.JSIModulePackage;

import java.util.List;

/**
 * Unlike React Native, no bundle or development server is loaded here; the bundle path and
 * settings are only stored on the instance manager.
 */
public abstract class ReactNativeHost {
  private final Application application;
  private ReactInstanceManager reactInstanceManager;

  protected ReactNativeHost(Application application) {
    this.application = application;
  }

  public ReactInstanceManager getReactInstanceManager() {
    if (reactInstanceManager == null) {
      String bundleFile = getJSBundleFile();
      reactInstanceManager = new ReactInstanceManager(application, getPackages(), getJSIModulePackage(),
          bundleFile != null ? bundleFile : "assets://" + getBundleAssetName(),
          getJSMainModuleName(), getUseDeveloperSupport());
    }
    return reactInstanceManager;
  }

  protected abstract List<ReactPackage> getPackages();

  protected JSIModulePackage getJSIModulePackage() {
    return null;
  }

  protected String getJSBundleFile() {
    return null;
  }

  protected String getBundleAssetName() {
    return "index.android.bundle";
  }

  protected String getJSMainModuleName() {
    return "index.android";
  }

  public abstract boolean getUseDeveloperSupport();
}
