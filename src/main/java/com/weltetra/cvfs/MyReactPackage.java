/*
 * Registers the app's own native code with React Native: one view manager and three native
 * modules, each module built with the React context that is passed in. Every call returns a new
 * list of new instances, and MainApplication adds this package after the autolinked ones.
 */
package com.weltetra.cvfs;

import com.weltetra.cvfs.module.RNDrawQianMingModule;
import com.weltetra.cvfs.module.RNTFaceModule;
import com.weltetra.cvfs.module.RNTNotificationManager;
import com.weltetra.cvfs.module.ReactEncryInputManger;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class MyReactPackage implements ReactPackage {
  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext context) {
    List<ViewManager> views = new ArrayList<>();
    // The only view manager this package exposes to JavaScript.
    views.add(new ReactEncryInputManger());
    return views;
  }

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    List<NativeModule> modules = new ArrayList<>();
    // All three modules share the same application context that React passes in.
    modules.add(new RNTFaceModule(reactContext));

    modules.add(new RNDrawQianMingModule(reactContext));
    modules.add(new RNTNotificationManager(reactContext));

    return modules;
  }
}
