package com.zennora.reader.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zennora.reader.R;

/**
 * 阅读进度: the chapter's name and place, a bar over the chapters, 上一章 and 下一章. Dragging
 * reports the chapter under the thumb, and once more with isStop when the drag ends.
 */
public class ReaderProgressBar extends FrameLayout implements View.OnClickListener {

    public interface OnEventListener {
        void onProgressChanged(int progress, boolean isStop);

        void pre();

        void next();
    }

    private final TextView name;
    private final SeekBar seekbar;
    private OnEventListener onEventListener;

    public ReaderProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View root = View.inflate(context, R.layout.layout_reader_progress, this);
        name = root.findViewById(R.id.reader_progress_name);
        seekbar = root.findViewById(R.id.seekbar);
        root.findViewById(R.id.reader_progress_pre).setOnClickListener(this);
        root.findViewById(R.id.reader_progress_next).setOnClickListener(this);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && onEventListener != null) {
                    onEventListener.onProgressChanged(progress, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onEventListener != null) {
                    onEventListener.onProgressChanged(seekBar.getProgress(), true);
                }
            }
        });
    }

    /** Shows the chapter's name and how far into the book it is. */
    public void refresh(String chapterName, int index, int size) {
        name.setText(chapterName + "  " + (index + 1) * 100 / size + "%");
    }

    public void setSeekbar(int progress, int max) {
        seekbar.setMax(max);
        seekbar.setProgress(progress);
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    @Override
    public void onClick(View view) {
        if (onEventListener == null) {
            return;
        }
        if (view.getId() == R.id.reader_progress_pre) {
            onEventListener.pre();
        } else {
            onEventListener.next();
        }
    }
}
