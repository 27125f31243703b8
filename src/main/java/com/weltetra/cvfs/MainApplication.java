/*
 * Sets up the React Native runtime for the app process. On start, onCreate stores the application
 * as a static context, loads native libraries and initializes the updates controller. The
 * anonymous host reads the JS bundle path and asset name from that controller. The host's package
 * list is the autolinked packages, then an adapter over the BasePackageList modules, then the
 * app's own MyReactPackage. Reanimated supplies the JSI module package, and developer support is
 * turned off.
 */
package com.weltetra.cvfs;

import android.app.Application;
import android.content.Context;

import com.weltetra.cvfs.generated.BasePackageList;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.soloader.SoLoader;
import com.swmansion.reanimated.ReanimatedJSIModulePackage;

import expo.modules.updates.UpdatesController;

import java.util.List;

import javax.annotation.Nullable;

import org.unimodules.adapters.react.ModuleRegistryAdapter;
import org.unimodules.adapters.react.ReactModuleRegistryProvider;

public class MainApplication extends Application implements ReactApplication {
  /**
   * Assigned in onCreate; getInstance returns null until that has run.
   */
  private static  Context mContext;
  public static Context getInstance() {
    return mContext;
  }

  /**
   * Built from BasePackageList when the application object is constructed, before onCreate; the
   * host below wraps it in a ModuleRegistryAdapter.
   */
  private final ReactModuleRegistryProvider mModuleRegistryProvider = new ReactModuleRegistryProvider(new BasePackageList().getPackageList());

  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    protected List<ReactPackage> getPackages() {
      List<ReactPackage> packages = new PackageList(this).getPackages();

      // Appended after the autolinked packages, so the adapter and the app's own package come last
      // in the list React receives.
      packages.add(new ModuleRegistryAdapter(mModuleRegistryProvider));
      packages.add(new MyReactPackage());

      return packages;
    }

    @Override
    protected JSIModulePackage getJSIModulePackage() {
      return new ReanimatedJSIModulePackage();
    }

    @Override
    @Nullable
    protected String getJSBundleFile() {
      // Both bundle lookups go through the updates controller, so they depend on
      // UpdatesController.initialize having run in onCreate.
      return UpdatesController.getInstance().getLaunchAssetFile();
    }

    @Override
    @Nullable
    protected String getBundleAssetName() {
      return UpdatesController.getInstance().getBundleAssetName();
    }

    @Override
    protected String getJSMainModuleName() {
      return "index";
    }

    @Override
    public boolean getUseDeveloperSupport() {
      return false;
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    mContext = this;
    // Native libraries must be loadable before the React instance manager is built below.
    SoLoader.init(this, false);

    // Must come before getReactInstanceManager, because building the instance manager asks this
    // host for the bundle file, which comes from the controller.
    UpdatesController.initialize(this);

    // getReactInstanceManager builds the instance manager here, at startup, even though the
    // Flipper hook does nothing.
    initializeFlipper(this, getReactNativeHost().getReactInstanceManager());
  }

  // Intentionally empty: Flipper is not set up in this build.
  private static void initializeFlipper(
      Context context, ReactInstanceManager reactInstanceManager) {
  }
}
