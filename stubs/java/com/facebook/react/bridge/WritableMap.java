// Stand-in for React Native's bridge (JavaScript can't run off a device).
// A plain map holding what was put.
package com.facebook.react.bridge;

import java.util.HashMap;

public class WritableMap extends HashMap<String, Object> {
  public void putBoolean(String key, boolean value) {
    put(key, value);
  }

  public void putInt(String key, int value) {
    put(key, value);
  }

  public void putString(String key, String value) {
    put(key, value);
  }

  public void putMap(String key, WritableMap value) {
    put(key, value);
  }
}
