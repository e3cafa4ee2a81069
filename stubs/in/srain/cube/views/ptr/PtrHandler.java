// Stand-in for ultra-ptr's PtrHandler (load-more fork): what a PtrFrameLayout asks before a pull
// starts a refresh, and what it calls when the refresh begins.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {

    /** Whether a downward pull may start now (content is the list, header the refresh header). */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
