package com.drasania.trip.library.View;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.drasania.trip.library.Adapter.SectionedBaseAdapter;

/**
 * A list of sections (SectionedBaseAdapter) that keeps the header of the section at its top drawn
 * over the rows, pushed up by the next section's header as that one arrives.
 */
public class PinnedHeaderListView extends ListView {

    private SectionedBaseAdapter sectioned;
    private View pinned;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        sectioned = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        pinned = null;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (sectioned == null || getChildCount() == 0 || first < 0 || first >= sectioned.getCount()) {
            return;
        }
        pinned = sectioned.getSectionHeaderView(sectioned.getSectionForPosition(first), pinned, this);
        pinned.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinned.layout(0, 0, getWidth(), pinned.getMeasuredHeight());
        int offset = 0;
        if (first + 1 < sectioned.getCount() && sectioned.isSectionHeader(first + 1) && getChildCount() > 1) {
            offset = Math.min(0, getChildAt(1).getTop() - pinned.getMeasuredHeight());
        }
        canvas.save();
        canvas.translate(0, offset);
        pinned.draw(canvas);
        canvas.restore();
    }
}
