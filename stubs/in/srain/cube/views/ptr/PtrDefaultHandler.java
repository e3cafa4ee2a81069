// Stand-in for ultra-ptr's PtrDefaultHandler: a PtrHandler whose pull may start a refresh when
// the content is scrolled to its top. Callers write onRefreshBegin.
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }
}
