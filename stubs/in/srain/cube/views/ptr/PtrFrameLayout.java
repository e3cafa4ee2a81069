// Stand-in for ultra-ptr's PtrFrameLayout in its load-more fork: a layout around one content view
// (the list). Pulling down while the handler allows it shows the header above the content and, once
// released past the header's height, starts a refresh (PtrHandler.onRefreshBegin); pulling up at the
// content's end does the same with the footer and PtrHandler2.onLoadMoreBegin. refreshComplete()
// ends either. Mode.REFRESH allows only the downward pull.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PtrFrameLayout extends FrameLayout {

    /** What a pull may start: REFRESH only the refresh from the top; BOTH (the default) also loading more. */
    public enum Mode {
        REFRESH, BOTH
    }

    protected static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private static final float RESISTANCE = 1.7f;

    private PtrHandler handler;
    private Mode mode = Mode.BOTH;
    private View header;
    private View footer;
    private int state = IDLE;
    private int offset;
    /** 1 while the header shows (pulled down), -1 while the footer shows (pulled up), else 0. */
    private int shown;
    private boolean keepHeaderWhenRefresh;
    private boolean disableWhenHorizontalMove;
    private boolean enabledNextPtrAtOnce;

    private final int touchSlop;
    private float downX, downY;
    private int pulling;
    private boolean horizontal;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        keepHeaderWhenRefresh = keep;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        disableWhenHorizontalMove = disable;
    }

    /** Kept for the callers; the header here goes back at once, so a next pull can always start. */
    public void setEnabledNextPtrAtOnce(boolean enable) {
        enabledNextPtrAtOnce = enable;
    }

    protected void setHeaderView(View view) {
        if (header != null) {
            removeView(header);
        }
        header = view;
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The view shown below the content while pulling up and while loading more. */
    public void setFooterView(View view) {
        if (footer != null) {
            removeView(footer);
        }
        footer = view;
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected View getFooterView() {
        return footer;
    }

    /** Starts a refresh as if the user had pulled the header down and let go. */
    public void autoRefresh() {
        if (state == IDLE && handler != null) {
            startRefresh();
        }
    }

    /** Ends the refresh or the loading of more that is running, and hides header and footer. */
    public void refreshComplete() {
        if (state == IDLE) {
            return;
        }
        int was = state;
        state = IDLE;
        moveTo(0, 0);
        onComplete(was);
    }

    protected View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    /** Called whenever the pull, the threshold or the state changes: subclasses update their texts. */
    protected void onUiChange(int shown, boolean overThreshold, int state) {
    }

    /** Called after refreshComplete() ended a refresh (REFRESHING) or a load (LOADING). */
    protected void onComplete(int endedState) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        if (header != null) {
            header.layout(0, -header.getMeasuredHeight(), width, 0);
        }
        if (footer != null) {
            footer.layout(0, height, width, height + footer.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View content = getContentView();
        if (!isEnabled() || content == null || handler == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                pulling = 0;
                horizontal = false;
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0) {
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    if (state != IDLE || horizontal || Math.abs(dy) < touchSlop) {
                        return super.dispatchTouchEvent(e);
                    }
                    if (disableWhenHorizontalMove && Math.abs(dx) > Math.abs(dy)) {
                        horizontal = true;
                        return super.dispatchTouchEvent(e);
                    }
                    if (dy > 0 && handler.checkCanDoRefresh(this, content, header)) {
                        pulling = 1;
                    } else if (dy < 0 && mode == Mode.BOTH && handler instanceof PtrHandler2
                            && ((PtrHandler2) handler).checkCanDoLoadMore(this, content, footer)) {
                        pulling = -1;
                    } else {
                        return super.dispatchTouchEvent(e);
                    }
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                moveTo((int) Math.max(0, pulling * (e.getY() - downY) / RESISTANCE), pulling);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling == 0) {
                    return super.dispatchTouchEvent(e);
                }
                int dir = pulling;
                pulling = 0;
                if (e.getActionMasked() == MotionEvent.ACTION_UP && offset >= threshold(dir)) {
                    if (dir > 0) {
                        startRefresh();
                    } else {
                        startLoadMore();
                    }
                } else {
                    moveTo(0, 0);
                }
                return true;
            default:
                return super.dispatchTouchEvent(e);
        }
    }

    private void startRefresh() {
        state = REFRESHING;
        moveTo(keepHeaderWhenRefresh && header != null ? header.getHeight() : 0, 1);
        handler.onRefreshBegin(this);
    }

    private void startLoadMore() {
        state = LOADING;
        moveTo(footer != null ? footer.getHeight() : 0, -1);
        ((PtrHandler2) handler).onLoadMoreBegin(this);
    }

    private int threshold(int dir) {
        View v = dir > 0 ? header : footer;
        int min = (int) (50 * getResources().getDisplayMetrics().density);
        return Math.max(min, v == null ? 0 : v.getHeight());
    }

    private void moveTo(int offset, int dir) {
        this.offset = offset;
        this.shown = offset == 0 ? 0 : dir;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(shown * offset);
        }
        if (header != null) {
            header.setTranslationY(shown > 0 ? offset : 0);
        }
        if (footer != null) {
            footer.setTranslationY(shown < 0 ? -offset : 0);
        }
        onUiChange(shown, offset >= threshold(dir == 0 ? 1 : dir), state);
    }
}
