/*
 * Provides a React Native view manager named RNTSIPInputField that renders a secure-keyboard text
 * field and forwards its input to JavaScript. createViewInstance builds each field with fixed
 * defaults, and the @ReactProp setters map JS props onto field settings. The manager registers
 * itself as each field's keyboard delegate. A text change sends onChangeText with a snapshot of
 * the text, encryption output and keyboard state, and the keyboard's top-bar done button sends
 * onSubmitEditing; both are exported as direct events. The snapshot is read from the field stored
 * by beforeKeyboardShow, so that callback must have run before a change event.
 */
package com.weltetra.cvfs.module;

import android.view.Gravity;
import android.widget.EditText;

import com.weltetra.cvfs.R;
import com.lorvatix.mobile.log.CodeException;
import com.lorvatix.mobile.sipedit.SipEditText;
import com.lorvatix.mobile.sipedit.SipEditTextDelegator;
import com.lorvatix.mobile.sipkeyboard.DisorderType;
import com.lorvatix.mobile.sipkeyboard.DisplayMode;
import com.lorvatix.mobile.sipkeyboard.SIPKeyboardType;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Map;

/**
 * One manager instance serves every field it creates, so reactContext and sipEditText hold the
 * most recent values rather than per-view state.
 */
public class ReactEncryInputManger extends SimpleViewManager<SipEditText> implements SipEditTextDelegator{
    /**
     * Default server random given to every new field; the strServerRandom prop overrides it for a
     * field.
     */
    private final String SERVER_RANDOM = "MDEyMzQ1Njc4OWFiY2RlZg==";
    private static final String EVENT_NATIVE_CHANGE_NAME = "onNativeChange";
    private static final String EVENT_JS_Listener_NAME = "onChangeText";
    private static final String EVENT_JS_DONE_NAME = "onSubmitEditing";
    /**
     * Overwritten by each createViewInstance call and used to reach the event emitter.
     */
    private ThemedReactContext reactContext;
    /**
     * The field whose keyboard opened last. getParams reads from it, and onTextChangeListener
     * sends to its view id.
     */
    private SipEditText sipEditText;
    @Override
    protected SipEditText createViewInstance(ThemedReactContext reactContext) {
        // This local hides the field of the same name; the field itself is set only when a
        // keyboard is about to show.
        SipEditText sipEditText = new SipEditText(reactContext);
        sipEditText.setKeyAnimation(true);
        sipEditText.setSipDelegator(this);
        sipEditText.setOutsideDisappear(true);
        sipEditText.setHasButtonClickSound(true);
        sipEditText.setServerRandom(SERVER_RANDOM);
        // Context.getDrawable(int) requires API level 21 or later.
        sipEditText.setBackground(reactContext.getDrawable(R.drawable.bg_sipinput));
        sipEditText.setPadding(0,10,0,10);
        sipEditText.setGravity(Gravity.CENTER_VERTICAL);
        sipEditText.setOutputValueType(2);
        this.reactContext = reactContext;
        return sipEditText;
    }
    @Override
    public String getName() {
        return "RNTSIPInputField";
    }

    @ReactProp(name = "bIsNeedInputEncrypt")
    public void setBIsNeedInputEncrypt(SipEditText sipEditText, boolean encrypt) {
        sipEditText.setEncryptState(encrypt);
    }

    @ReactProp(name = "emSipKeyboardType")
    public void setSipKeyboardType(SipEditText sipEditText, int sipKeyboardType) {
        // JS values 0 to 3 select the QWERT, number, decimal and identity keyboards. Any other
        // value leaves the current type unchanged.
        switch (sipKeyboardType) {
            case 0:
                sipEditText.setSipKeyboardType(SIPKeyboardType.QWERT_KEYBOARD);
                break;
            case 1:
                sipEditText.setSipKeyboardType(SIPKeyboardType.NUMBER_KEYBOARD);
                break;
            case 2:
                sipEditText.setSipKeyboardType(SIPKeyboardType.NUMBER_DECIMAL_KEYBOARD);
                break;
            case 3:
                sipEditText.setSipKeyboardType(SIPKeyboardType.IDENTITY_KEYBOARD);
                break;
            default:
                break;
        }
    }

    @ReactProp(name = "text")
    public void setValue(SipEditText sipEditText,String value) {
        sipEditText.setText(value);
    }
    @ReactProp(name = "fontSize")
    public void setFontSize(SipEditText sipEditText,int fontSize) {
        // TextView.setTextSize(float) reads the value as scaled pixels (sp).
        sipEditText.setTextSize(fontSize);
    }

    @ReactProp(name = "maxLine")
    public void setMaxLine(SipEditText sipEditText,int maxLine) {
        sipEditText.setMaxLines(maxLine);
    }

    @ReactProp(name = "maxEms")
    public void setMaxEms(SipEditText sipEditText,int maxEms) {
        sipEditText.setMaxEms(maxEms);
    }

    /**
     * 文本最大长度
     * */
    @ReactProp(name = "passwordMaxLength")
    public void setPasswordMaxLength(SipEditText sipEditText,int passwordMaxLength) {
        sipEditText.setPasswordMaxLength(passwordMaxLength);
    }

    //最小可输入字符长度
    @ReactProp(name = "nMinInputLength")
    public void setnMinInputLength(SipEditText sipEditText,int passwordMinLength) {
        sipEditText.setPasswordMinLength(passwordMinLength);
    }


    /**
     * 键盘乱序
     * */
    @ReactProp(name = "disorderType")
    public void setDisorderType(SipEditText sipEditText,int disorderType) {
        // A value outside 0 to 2 matches no case and leaves the key ordering as it was.
        switch (disorderType) {
            case 0:
                sipEditText.setDisorderType(DisorderType.NONE);//不乱序
                break;
            case 1:
                sipEditText.setDisorderType(DisorderType.ONLY_DIGITAL);//只乱序数字键盘
                break;
            case 2:
                sipEditText.setDisorderType(DisorderType.ALL);//所有键盘
                break;
        }
    }

    //键盘亮暗模式，0:亮色 1:暗色
    @ReactProp(name = "displayMode")
    public void setDisplayMode(SipEditText sipEditText,int displayMode) {
        // Only 1 selects dark. Every other value, including out-of-range ones, selects light.
        if (1 == displayMode) {
            sipEditText.setDisplayMode(DisplayMode.DARK);
        } else {
            sipEditText.setDisplayMode(DisplayMode.LIGHT);
        }
    }

    @ReactProp(name = "strServerRandom")
    public void setStrServerRandom(SipEditText sipEditText,String strServerRandom) {

        sipEditText.setServerRandom(strServerRandom);
    }

    //提示
    @ReactProp(name = "placeholder")
    public void setPlaceHolder(SipEditText sipEditText,String placeholder) {
        sipEditText.setHint(placeholder);
    }

    /**
     *设置加密方式：统一国密，国际算法
     * */
    @ReactProp(name = "cipherType")
    public void setCipherType(SipEditText sipEditText,int cipherType) {
        // The integer is passed to the SDK unchanged and is reported back as cipherType in each
        // change event.
        sipEditText.setCipherType(cipherType);
    }

    /**
     * Sip键盘SDK的方法
     * */
    //键盘显示前
    @Override
    public void beforeKeyboardShow(EditText edit, int soft) {
        // Stores the field about to show its keyboard, because the text-change callback receives
        // no view and must know which field to read.
        sipEditText = (SipEditText)edit;
    }

    @Override
    public void afterKeyboardHidden(EditText edit, int soft) {

    }

    @Override
    public void afterClickDone(EditText edit) {

    }

    @Override
    public void onTextChangeListener(int start, int num) {
        // The snapshot is nested under content; the start and num arguments are not sent.
        WritableMap event = Arguments.createMap();
        WritableMap content = getParams();
        event.putMap("content",content);
        // receiveEvent targets the view by its id, and the event name must be among the exported
        // constants below for JS to receive it.
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(sipEditText.getId(), EVENT_JS_Listener_NAME, event);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Each event maps to a registrationName equal to its own name, so the JS props
        // onChangeText and onSubmitEditing receive the events directly, with no bubbling.
        return MapBuilder.<String, Object>builder()
                .put(EVENT_JS_Listener_NAME, MapBuilder.of("registrationName", EVENT_JS_Listener_NAME))
                .put(EVENT_JS_DONE_NAME, MapBuilder.of("registrationName", EVENT_JS_DONE_NAME))
                .build();
    }


    @Override
    public void onDefaultTopBarDoneButtonClicked(EditText editText) {
        // Uses the field passed in rather than the stored one, and sends an empty map.
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(editText.getId(), EVENT_JS_DONE_NAME, Arguments.createMap());
    }

    private WritableMap getParams() {
        WritableMap map = Arguments.createMap();
        map.putString("text",sipEditText.getText().toString());
        // An encrypted field adds the cipher text and the encrypted client random. If the SDK
        // throws CodeException, both keys are left out but the rest of the map is still filled.
        if (sipEditText.isEncryptState()) {
            try {
                map.putString("encryptedData", sipEditText.getEncryptData().getEncryptInput());
                map.putString("clientRandomEncryptedData", sipEditText.getEncryptData().getEncryptRandomNum());
            } catch (CodeException e) {
                e.printStackTrace();
            }
        }
        map.putInt("cipherType", sipEditText.getCipherType());
        map.putBoolean("secureTextEntry", sipEditText.isEncryptState());
        // Keyboard height and visibility let JS adjust its layout around the custom keyboard.
        map.putInt("keyboardHeight", sipEditText.getKeyboardHeight());
        map.putBoolean("isKeyboardShow", sipEditText.isKeyboardShowing());
        map.putString("strServerRandom", sipEditText.getServerRandom());
        return map;

    }


}
