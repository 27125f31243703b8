// Stand-in for the lorvatix secure keyboard SDK (not served).
package com.lorvatix.mobile.sipkeyboard;

public enum DisplayMode {
  LIGHT, DARK
}
