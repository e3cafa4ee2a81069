package com.zennora.reader.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennora.reader.R;
import com.zennora.reader.event.EventStyle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 阅读器的一页: the page's text, in the colours of the reading style last picked.
 */
@SuppressLint("ValidFragment")
public class ReadFragment extends Fragment {

    /** The style last picked, which every page shows, also pages made afterwards. */
    private static EventStyle style;

    private final String con;
    private View root;
    private TextView text;

    public ReadFragment(String con) {
        this.con = con;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_read, container, false);
        text = root.findViewById(R.id.reader_page_text);
        text.setText(con);
        applyStyle();
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventStyle(EventStyle event) {
        style = event;
        applyStyle();
    }

    private void applyStyle() {
        if (style != null) {
            text.setTextColor(Color.parseColor(style.textColor));
            root.setBackgroundColor(Color.parseColor(style.bgColor));
        }
    }
}
