// Stand-in for the lorvatix secure keyboard SDK (not served).
package com.lorvatix.mobile.sipkeyboard;

public enum SIPKeyboardType {
  QWERT_KEYBOARD, NUMBER_KEYBOARD, NUMBER_DECIMAL_KEYBOARD, IDENTITY_KEYBOARD
}
