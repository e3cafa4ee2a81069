// Stand-in for the load-more fork's PtrDefaultHandler2: a refresh is allowed at the content's top,
// loading more at its end. Callers write onRefreshBegin and onLoadMoreBegin.
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class PtrDefaultHandler2 extends PtrDefaultHandler implements PtrHandler2 {

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return content != null && !content.canScrollVertically(1);
    }
}
