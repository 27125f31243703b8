// Stand-in for the lorvatix secure keyboard SDK (not served).
// The keyboard stand-in is the field itself: it shows while the field has focus, types into it
// and reports to the delegator; it draws nothing. getEncryptData encrypts with the JDK's AES.
package com.lorvatix.mobile.sipedit;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputFilter;
import android.util.Base64;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lorvatix.mobile.log.CodeException;
import com.lorvatix.mobile.sipkeyboard.DisorderType;
import com.lorvatix.mobile.sipkeyboard.DisplayMode;
import com.lorvatix.mobile.sipkeyboard.SIPKeyboardType;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps the keyboard settings (type, disorder, display mode, cipher type, encrypt state) only to
 * hand them back. It applies the max length as an input length filter and checks the min length in
 * getEncryptData. The delegator must be set before the field first gains focus, since focus,
 * typing and Done all call it directly. keyboardShowing turns on with focus and off on blur, and
 * it gates the text and Done reports. getEncryptData needs serverRandom to decode to a 16-, 24- or
 * 32-byte key; the 16-byte client random fills one AES block, so it needs no padding.
 */
public class SipEditText extends EditText {
  private final byte[] clientRandom = new byte[16];
  private SipEditTextDelegator delegator;
  private SIPKeyboardType sipKeyboardType = SIPKeyboardType.QWERT_KEYBOARD;
  private DisorderType disorderType = DisorderType.NONE;
  private DisplayMode displayMode = DisplayMode.LIGHT;
  private boolean keyboardShowing;
  private boolean encryptState;
  private String serverRandom;
  private int cipherType;
  private int passwordMinLength;

  public SipEditText(Context context) {
    super(context);
    new SecureRandom().nextBytes(clientRandom);
  }

  public void setSipDelegator(SipEditTextDelegator delegator) {
    this.delegator = delegator;
  }

  public void setKeyAnimation(boolean keyAnimation) {
  }

  public void setOutsideDisappear(boolean outsideDisappear) {
  }

  public void setHasButtonClickSound(boolean hasButtonClickSound) {
  }

  public void setOutputValueType(int outputValueType) {
  }

  public void setSipKeyboardType(SIPKeyboardType sipKeyboardType) {
    this.sipKeyboardType = sipKeyboardType;
  }

  public SIPKeyboardType getSipKeyboardType() {
    return sipKeyboardType;
  }

  public void setDisorderType(DisorderType disorderType) {
    this.disorderType = disorderType;
  }

  public DisorderType getDisorderType() {
    return disorderType;
  }

  public void setDisplayMode(DisplayMode displayMode) {
    this.displayMode = displayMode;
  }

  public DisplayMode getDisplayMode() {
    return displayMode;
  }

  public void setServerRandom(String serverRandom) {
    this.serverRandom = serverRandom;
  }

  public String getServerRandom() {
    return serverRandom;
  }

  public void setEncryptState(boolean encryptState) {
    this.encryptState = encryptState;
  }

  public boolean isEncryptState() {
    return encryptState;
  }

  public void setCipherType(int cipherType) {
    this.cipherType = cipherType;
  }

  public int getCipherType() {
    return cipherType;
  }

  public void setPasswordMaxLength(int passwordMaxLength) {
    setFilters(new InputFilter[] {new InputFilter.LengthFilter(passwordMaxLength)});
  }

  public void setPasswordMinLength(int passwordMinLength) {
    this.passwordMinLength = passwordMinLength;
  }

  public int getKeyboardHeight() {
    return 0;
  }

  public boolean isKeyboardShowing() {
    return keyboardShowing;
  }

  @Override
  protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    super.onFocusChanged(focused, direction, previouslyFocusedRect);
    if (focused) {
      delegator.beforeKeyboardShow(this, 0);
      keyboardShowing = true;
    } else if (keyboardShowing) {
      keyboardShowing = false;
      delegator.afterKeyboardHidden(this, 0);
    }
  }

  /** Only what the keyboard types is reported; text set by code is not. */
  @Override
  protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
    if (keyboardShowing) {
      delegator.onTextChangeListener(start, lengthAfter);
    }
  }

  @Override
  public void onEditorAction(int actionCode) {
    super.onEditorAction(actionCode);
    if (actionCode == EditorInfo.IME_ACTION_DONE && keyboardShowing) {
      delegator.afterClickDone(this);
      delegator.onDefaultTopBarDoneButtonClicked(this);
    }
  }

  /**
   * The text is encrypted by AES/CBC under the key that the server random (Base64) holds, with
   * this field's client random as IV; the client random itself by AES under the same key.
   */
  public EncryptData getEncryptData() throws CodeException {
    String text = getText().toString();
    if (text.length() < passwordMinLength) {
      throw new CodeException("input shorter than " + passwordMinLength, null);
    }
    try {
      SecretKeySpec key = new SecretKeySpec(Base64.decode(serverRandom, Base64.NO_WRAP), "AES");
      Cipher input = Cipher.getInstance("AES/CBC/PKCS5Padding");
      input.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(clientRandom));
      Cipher random = Cipher.getInstance("AES/ECB/NoPadding");
      random.init(Cipher.ENCRYPT_MODE, key);
      return new EncryptData(Base64.encodeToString(input.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP),
          Base64.encodeToString(random.doFinal(clientRandom), Base64.NO_WRAP));
    } catch (GeneralSecurityException | IllegalArgumentException e) {
      throw new CodeException("server random is not a usable key", e);
    }
  }

  public static final class EncryptData {
    private final String encryptInput;
    private final String encryptRandomNum;

    EncryptData(String encryptInput, String encryptRandomNum) {
      this.encryptInput = encryptInput;
      this.encryptRandomNum = encryptRandomNum;
    }

    public String getEncryptInput() {
      return encryptInput;
    }

    public String getEncryptRandomNum() {
      return encryptRandomNum;
    }
  }
}
