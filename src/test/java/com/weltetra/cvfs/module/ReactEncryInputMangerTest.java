/*
 * Creates an RNTSIPInputField view through its view manager with React tag 7, sets props the way
 * JavaScript would, types digits and reads the onChangeText event sent back. With encryption
 * props, the event must carry encrypted data alongside the plain text. If the server random cannot
 * be used, or the text stays under the minimum length, the encrypted fields are left out, and the
 * maximum length cuts the typed text. The last test checks how keyboard type, disorder type and
 * display mode props map to keyboard enums, and which direct events are exported.
 */
package com.weltetra.cvfs.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.lorvatix.mobile.sipedit.SipEditText;
import com.lorvatix.mobile.sipkeyboard.DisorderType;
import com.lorvatix.mobile.sipkeyboard.DisplayMode;
import com.lorvatix.mobile.sipkeyboard.SIPKeyboardType;
import com.weltetra.cvfs.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReactEncryInputMangerTest {
  private static final int TAG = 7;
  private ReactApplicationContext reactContext;
  private ReactEncryInputManger manager;
  private SipEditText field;

  @Before
  public void createField() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    reactContext = main.getReactInstanceManager().getCurrentReactContext();
    manager = (ReactEncryInputManger) reactContext.viewManagers.get("RNTSIPInputField");
    field = manager.createView(TAG, new ThemedReactContext(reactContext, main));
  }

  /**
   * Applies the props, focuses the field and appends one character at a time, then returns the
   * content map of the last recorded call. That call is laid out as method, tag, event name and
   * event map.
   */
  private WritableMap typeAndGetContent(Map<String, Object> props) throws Exception {
    manager.updateProperties(field, props);
    // The field is focused before typing, and the content is then expected to report
    // isKeyboardShow as true.
    field.requestFocus();
    for (char c : "1234".toCharArray()) {
      field.getText().append(c);
    }
    Object[] call = reactContext.jsCalls.get(reactContext.jsCalls.size() - 1);
    assertEquals("receiveEvent", call[0]);
    assertEquals(TAG, call[1]);
    assertEquals("onChangeText", call[2]);
    return (WritableMap) ((WritableMap) call[3]).get("content");
  }

  @Test
  public void typedTextReachesJavaScriptEncrypted() throws Exception {
    Map<String, Object> props = new HashMap<>();
    props.put("bIsNeedInputEncrypt", true);
    props.put("cipherType", 1);
    props.put("strServerRandom", "MDEyMzQ1Njc4OWFiY2RlZjAxMjM0NTY3ODlhYmNkZWY=");
    WritableMap content = typeAndGetContent(props);
    assertEquals("1234", content.get("text"));
    assertNotNull(content.get("encryptedData"));
    // The encrypted value must differ from the plain "1234" it was made from.
    assertNotEquals("1234", content.get("encryptedData"));
    assertNotNull(content.get("clientRandomEncryptedData"));
    assertEquals(1, content.get("cipherType"));
    assertEquals(true, content.get("secureTextEntry"));
    assertEquals(true, content.get("isKeyboardShow"));
    assertEquals(props.get("strServerRandom"), content.get("strServerRandom"));

    // Pressing the done action must send onSubmitEditing for the same tag.
    field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    Object[] done = reactContext.jsCalls.get(reactContext.jsCalls.size() - 1);
    assertEquals(TAG, done[1]);
    assertEquals("onSubmitEditing", done[2]);
  }

  @Test
  public void unusableServerRandomOrShortTextSendsNoEncryptedData() throws Exception {
    Map<String, Object> props = new HashMap<>();
    props.put("bIsNeedInputEncrypt", true);
    props.put("strServerRandom", "c2hvcnQ=");
    // With this server random the content must have no encryptedData key at all.
    assertFalse(typeAndGetContent(props).containsKey("encryptedData"));

    props.put("strServerRandom", "MDEyMzQ1Njc4OWFiY2RlZg==");
    props.put("nMinInputLength", 6);
    props.put("passwordMaxLength", 3);
    // Drops the focus and text from the first round, so the second round starts empty and takes
    // focus again.
    field.clearFocus();
    field.setText("");
    WritableMap content = typeAndGetContent(props);
    // passwordMaxLength 3 cuts "1234" to "123", which is still below the minimum of 6, so no
    // client random encrypted data is sent.
    assertEquals("123", content.get("text"));
    assertFalse(content.containsKey("clientRandomEncryptedData"));
    assertEquals(true, content.get("isKeyboardShow"));
  }

  @Test
  public void propsMapToKeyboardSettings() throws Exception {
    Map<String, Object> props = new HashMap<>();
    props.put("emSipKeyboardType", 2);
    props.put("disorderType", 1);
    props.put("displayMode", 1);
    manager.updateProperties(field, props);
    // Prop values 2, 1 and 1 select NUMBER_DECIMAL_KEYBOARD, ONLY_DIGITAL and DARK.
    assertEquals(SIPKeyboardType.NUMBER_DECIMAL_KEYBOARD, field.getSipKeyboardType());
    assertEquals(DisorderType.ONLY_DIGITAL, field.getDisorderType());
    assertEquals(DisplayMode.DARK, field.getDisplayMode());

    props.put("emSipKeyboardType", 9);
    props.put("disorderType", 9);
    props.put("displayMode", 9);
    manager.updateProperties(field, props);
    // Value 9 is not mapped: the keyboard type and disorder type keep their previous settings,
    // while the display mode falls back to LIGHT.
    assertEquals(SIPKeyboardType.NUMBER_DECIMAL_KEYBOARD, field.getSipKeyboardType());
    assertEquals(DisorderType.ONLY_DIGITAL, field.getDisorderType());
    assertEquals(DisplayMode.LIGHT, field.getDisplayMode());

    Map<String, Object> events = manager.getExportedCustomDirectEventTypeConstants();
    assertEquals(Map.of("registrationName", "onChangeText"), events.get("onChangeText"));
    assertEquals(Map.of("registrationName", "onSubmitEditing"), events.get("onSubmitEditing"));
    // Exactly these two direct events are exported, each registered under its own name.
    assertTrue(events.size() == 2);
  }
}
