// Stand-in for the load-more fork's PtrHandler2: a PtrHandler that also answers upward pulls at
// the end of the content, which load the next page.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {

    /** Whether an upward pull may start loading more now (footer is the load-more footer). */
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
