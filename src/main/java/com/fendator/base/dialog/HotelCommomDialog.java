package com.fendator.base.dialog;

import android.content.Context;

/**
 * The hotel screens' two-button question: a CommomDialog whose setters chain as this type.
 */
public class HotelCommomDialog extends CommomDialog {

    public HotelCommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId, content, listener);
    }

    @Override
    public HotelCommomDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public HotelCommomDialog setPositiveButton(String name) {
        super.setPositiveButton(name);
        return this;
    }

    @Override
    public HotelCommomDialog setNegativeButton(String name) {
        super.setNegativeButton(name);
        return this;
    }
}
