/*
 * Builds a RelativeLayout holding a fixed number of full-width child RelativeLayouts, one per
 * column, each with a predictable id. The constructor creates and positions the children without
 * attaching them; attachTo then adds this container to a parent and adds the children in index
 * order. Callers fetch a child with getLayout to fill it with content.
 */
package com.evvavio.views.component;

import android.content.Context;
import android.widget.RelativeLayout;

import com.evvavio.utlis.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class TabContainer extends RelativeLayout
{
    public Context context;
    public List<RelativeLayout> layouts;
    public int columns;
    public static int baseId = 251723779;

    public TabContainer(Context context, int column)
    {
        super(context);
        this.columns = column;
        this.layouts = new ArrayList<RelativeLayout>();
        for (int i=0;i<column;i++)
        {
            RelativeLayout child = new RelativeLayout(context);
            // Child i gets the id baseId + i, so sibling rules or lookups can find a child by
            // index.
            child.setId(TabContainer.baseId + i);
            LayoutParams layoutParams = ViewUtils.createRelativeLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Children from 1 to column - 2 are pinned to the top and the last child to the
            // bottom; child 0 gets no rule and so also sits at the top. With 3 columns, child 0
            // has no rule, child 1 is pinned top and child 2 bottom. With 1 column, child 0 is the
            // last one and goes to the bottom.
            if(i >= 1 && i < column - 1)
            {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            if(i == column - 1)
            {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            child.setLayoutParams(layoutParams);
            this.layouts.add(child);
        }
    }

    /**
     * Valid indexes are 0 to columns - 1; any other index makes the list throw
     * IndexOutOfBoundsException.
     */
    public RelativeLayout getLayout(int index)
    {
       return this.layouts.get(index);
    }

    /**
     * Call this once: a second call would add views that already have a parent, and Android
     * rejects that with an IllegalStateException.
     */
    public void attachTo(RelativeLayout parentView)
    {
        parentView.addView(this);
        for (int i=0; i < this.layouts.size();i++)
        {
            RelativeLayout child = this.layouts.get(i);
            this.addView(child);
        }
    }
}
