/*
 * Supplies the unimodule packages the app registers. getPackageList builds a new fixed-size list
 * on each call, holding one fresh instance of each of fourteen Expo packages in a set order.
 */
package com.weltetra.cvfs.generated;

import expo.modules.application.ApplicationPackage;
import expo.modules.constants.ConstantsPackage;
import expo.modules.device.DevicePackage;
import expo.modules.errorrecovery.ErrorRecoveryPackage;
import expo.modules.filesystem.FileSystemPackage;
import expo.modules.font.FontLoaderPackage;
import expo.modules.imageloader.ImageLoaderPackage;
import expo.modules.imagepicker.ImagePickerPackage;
import expo.modules.keepawake.KeepAwakePackage;
import expo.modules.lineargradient.LinearGradientPackage;
import expo.modules.permissions.PermissionsPackage;
import expo.modules.splashscreen.SplashScreenPackage;
import expo.modules.updates.UpdatesPackage;
import expo.modules.webbrowser.WebBrowserPackage;

import org.unimodules.core.interfaces.Package;

import java.util.Arrays;
import java.util.List;

/**
 * 导入模块，目录
 */
public class BasePackageList {
  /**
   * Each call creates new package objects, so callers get no shared instances between calls.
   */
  public List<Package> getPackageList() {
    // The explicit <Package> type argument makes the list's element type the interface. The list
    // from Arrays.asList cannot grow or shrink, so add or remove throws
    // UnsupportedOperationException.
    return Arrays.<Package>asList(
        new ApplicationPackage(),
        new ConstantsPackage(),
        new DevicePackage(),
        new ErrorRecoveryPackage(),
        new FileSystemPackage(),
        new FontLoaderPackage(),
        new ImageLoaderPackage(),
        new ImagePickerPackage(),
        new KeepAwakePackage(),
        new LinearGradientPackage(),
        new PermissionsPackage(),
        new SplashScreenPackage(),
        new UpdatesPackage(),
        new WebBrowserPackage()
    );
  }
}
