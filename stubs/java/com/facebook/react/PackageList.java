// Stand-in for the React Native CLI's generated autolinking list: no autolinked package is built
// here, so it is an empty list the application adds its own packages to.
package com.facebook.react;

import java.util.ArrayList;
import java.util.List;

public class PackageList {
  public PackageList(ReactNativeHost reactNativeHost) {
  }

  public List<ReactPackage> getPackages() {
    return new ArrayList<>();
  }
}
