// Stand-in for ultra-ptr's PtrClassicFrameLayout (load-more fork): a PtrFrameLayout with a plain
// text header ("pull to refresh" / "release" / "refreshing" and the last update time, kept per
// object given to setLastUpdateTimeRelateObject) and a plain text footer until setFooterView
// replaces it.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    private static final Map<String, Long> LAST_UPDATE = new HashMap<>();

    private TextView headerText;
    private TextView footerText;
    private String lastUpdateKey;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        headerText = text(context);
        setHeaderView(headerText);
        footerText = text(context);
        setFooterView(footerText);
        onUiChange(0, false, IDLE);
    }

    private static TextView text(Context context) {
        TextView t = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setGravity(Gravity.CENTER);
        t.setTextColor(Color.DKGRAY);
        return t;
    }

    /** The header shows when the refreshes of this object's class last completed. */
    public void setLastUpdateTimeRelateObject(Object object) {
        lastUpdateKey = object.getClass().getName();
        onUiChange(0, false, IDLE);
    }

    @Override
    protected void onComplete(int endedState) {
        if (endedState == REFRESHING && lastUpdateKey != null) {
            LAST_UPDATE.put(lastUpdateKey, System.currentTimeMillis());
            onUiChange(0, false, IDLE);
        }
    }

    @Override
    protected void onUiChange(int shown, boolean overThreshold, int state) {
        if (headerText == null) {
            return;
        }
        String h = state == REFRESHING ? "正在刷新..." : overThreshold && shown > 0 ? "释放立即刷新" : "下拉刷新";
        Long last = lastUpdateKey == null ? null : LAST_UPDATE.get(lastUpdateKey);
        if (last != null) {
            h += "\n上次更新: " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(last));
        }
        headerText.setText(h);
        footerText.setText(state == LOADING ? "正在加载..." : overThreshold && shown < 0 ? "释放立即加载" : "上拉加载更多");
    }
}
