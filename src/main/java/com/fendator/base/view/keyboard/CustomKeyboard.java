package com.fendator.base.view.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * A soft keyboard built from an XML key layout (e.g. R.xml.base_keyboard_train, the train number
 * keys), shown in a KeyboardView.
 */
public class CustomKeyboard extends Keyboard {

    public CustomKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }
}
