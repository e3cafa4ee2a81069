package com.zennora.reader.view;

import android.content.Context;
import android.util.AttributeSet;

import com.fendator.base.view.MyFlowViewGroup;

/**
 * 搜索记录的流式布局: children left to right, a new row when one does not fit.
 */
public class FlowLayoutHistory extends MyFlowViewGroup {

    public FlowLayoutHistory(Context context) {
        super(context);
    }

    public FlowLayoutHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
