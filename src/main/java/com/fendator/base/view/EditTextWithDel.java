package com.fendator.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.fendator.base.R;

/**
 * A search field with a clear mark at its right end while it holds text (a tap on the mark empties
 * it) and, unless setShowLeft(false), a search mark at its left.
 */
public class EditTextWithDel extends EditText {

    private Drawable delete;
    private Drawable search;
    private boolean showLeft = true;

    public EditTextWithDel(Context context) {
        this(context, null);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        delete = getResources().getDrawable(R.drawable.base_ic_delete);
        delete.setBounds(0, 0, delete.getIntrinsicWidth(), delete.getIntrinsicHeight());
        search = getResources().getDrawable(R.drawable.base_ic_search);
        search.setBounds(0, 0, search.getIntrinsicWidth(), search.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refresh();
            }
        });
        refresh();
    }

    public void setShowLeft(boolean showLeft) {
        this.showLeft = showLeft;
        refresh();
    }

    private void refresh() {
        setCompoundDrawables(showLeft ? search : null, null, length() > 0 ? delete : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() > getWidth() - getPaddingRight() - delete.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
