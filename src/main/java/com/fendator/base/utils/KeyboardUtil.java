package com.fendator.base.utils;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fendator.base.R;
import com.fendator.base.view.keyboard.CustomKeyboard;

/**
 * The train number keyboard (digits and the train letters G D C Z T K Y L S) in a KeyboardView of
 * the screen, typing into one text field instead of the system keyboard.
 */
public class KeyboardUtil {

    private final Context context;
    private final EditText editText;
    private final KeyboardView keyboardView;

    public KeyboardUtil(Context context, EditText editText, KeyboardView keyboardView) {
        this.context = context;
        this.editText = editText;
        this.keyboardView = keyboardView;
        keyboardView.setKeyboard(new CustomKeyboard(context, R.xml.base_keyboard_train));
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                Editable text = KeyboardUtil.this.editText.getText();
                int start = Math.max(KeyboardUtil.this.editText.getSelectionStart(), 0);
                if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    if (text.length() > 0 && start > 0) {
                        text.delete(start - 1, start);
                    }
                } else if (primaryCode == Keyboard.KEYCODE_DONE) {
                    hideKeyboard();
                } else {
                    text.insert(start, Character.toString((char) primaryCode));
                }
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
    }

    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    /** Keeps the system keyboard away from the field: it is hidden, and focus no longer opens it. */
    public void hideSoftInputMethod() {
        editText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
