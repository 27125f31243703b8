// Stand-in for React Native's bridge (JavaScript can't run off a device).
package com.facebook.react.bridge;

public interface JSIModulePackage {
}
