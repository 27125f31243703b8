// Stand-in for React Native's host API (JavaScript can't run off a device).
package com.facebook.react;

public interface ReactApplication {
  ReactNativeHost getReactNativeHost();
}
