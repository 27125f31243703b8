/*
 * Starts the application and MainActivity under Robolectric and prints what the React host holds:
 * bundle, main module, developer support, JSI package, native modules, view managers and current
 * activity. It then checks several things: that the static application instance is the one
 * Robolectric created, that three named native modules and the RNTSIPInputField view manager are
 * registered, and that the bundle path and the first JavaScript call are as expected.
 */
package com.weltetra.cvfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;

import expo.modules.updates.UpdatesController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, as the README's start command runs it: prints what the React Native host
 * registered.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
  @Test
  public void startsTheReactHostWithTheAppsModules() {
    MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
    System.out.println("Application created: " + application.getClass().getSimpleName());
    // setup() takes the activity through create, start and resume before the host's state is read.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ReactInstanceManager manager = activity.getReactInstanceManager();
    ReactContext context = manager.getCurrentReactContext();
    System.out.println("Bundle: " + manager.jsBundle + ", main module: " + manager.jsMainModuleName
        + ", developer support: " + manager.useDeveloperSupport + ", JSI: " + manager.jsiModulePackage.getClass().getSimpleName());
    System.out.println("Native modules: " + context.nativeModules.keySet());
    System.out.println("View managers: " + context.viewManagers.keySet());
    System.out.println("Current activity: " + context.getCurrentActivity().getClass().getSimpleName());

    assertSame(application, MainApplication.getInstance());
    assertTrue(context.nativeModules.keySet().containsAll(
        java.util.Arrays.asList("DrawModule", "RNTFaceModule", "RNTNotificationManager")));
    assertTrue(context.viewManagers.containsKey("RNTSIPInputField"));
    assertSame(activity, context.getCurrentActivity());
    assertEquals("assets://" + UpdatesController.getInstance().getBundleAssetName(), manager.jsBundle);
    // The first recorded JavaScript call carries the component name at index 1, and it must match
    // the "main" that MainActivity returns.
    assertEquals("main", context.jsCalls.get(0)[1]);
  }
}
