// Stand-in for Reanimated's JSI package (its native part needs a device's JavaScript engine).
package com.swmansion.reanimated;

import com.facebook.react.bridge.JSIModulePackage;

public class ReanimatedJSIModulePackage implements JSIModulePackage {
}
