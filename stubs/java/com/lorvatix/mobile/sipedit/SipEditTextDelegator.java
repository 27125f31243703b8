// Stand-in for the lorvatix secure keyboard SDK (not served).
package com.lorvatix.mobile.sipedit;

import android.widget.EditText;

public interface SipEditTextDelegator {
  void beforeKeyboardShow(EditText edit, int soft);

  void afterKeyboardHidden(EditText edit, int soft);

  void afterClickDone(EditText edit);

  void onTextChangeListener(int start, int num);

  void onDefaultTopBarDoneButtonClicked(EditText editText);
}
