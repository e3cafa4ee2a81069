/*
 * A route selector panel: a header with a back arrow, start and end texts beside flag icons and a
 * swap button, above a horizontal row with one icon-and-name entry for each PlaceItem in routes.
 * The constructor stores routes and calls buildLayout, which builds the whole tree once and
 * records each entry row in items in the same order as routes. Small listener classes hold this
 * view and either forward header clicks to listener or call updateSelection with a row's tag
 * index, which restyles the rows and reports the chosen PlaceItem. Clicks are reported only after
 * setListener, since every callback path checks listener for null.
 */
package com.evvavio.views.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsanix.foundation.utils.AssetBitmapLoader;
import com.evvavio.utlis.ViewUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class RouteSelectorView extends RelativeLayout {
    /**
     * One entry row per route, index-aligned with routes; child 0 of each row is its icon and
     * child 1 its name text.
     */
    public List<LinearLayout> items = new ArrayList<LinearLayout>();
    public final List<PlaceItem> routes;
    /**
     * Package-visible so the click listener classes can read it; while it is null, clicks are not
     * reported.
     */
    RouteSelectorListener listener = null;

    /**
     * Fixed view ids let RelativeLayout rules such as RIGHT_OF, LEFT_OF and BELOW refer to sibling
     * views, so views that refer to each other need distinct ids.
     */
    protected int backButtonId = 0x0F020001;
    protected int flagLayoutId = 0x0F020002;
    protected int reverseButtonId = 0x0F020003;
    protected int startTextId = 0x0F020004;
    protected int endTextId = 0x0F020005;
    protected int dividerId = 0x0F020006;
    protected int headerId = 0x0F020007;
    protected int contentId = 0x0F020008;
    /**
     * Package-visible so ReverseClickListener can read and swap both texts.
     */
    TextView startText;
    TextView endText;

    public RouteSelectorView(Context context, List<PlaceItem> routes) {
        super(context);
        this.routes = routes;
        this.buildLayout();
    }


    void updateSelection(int position) {
        // Indices outside 0 to items.size() - 1 are ignored, with no restyling and no callback;
        // with three rows, both 3 and -1 return here.
        if (position < 0) {
            return;
        }
        if (position > items.size() - 1) {
            return;
        }
        // Every row is restyled, not only the new one, so a row highlighted before loses its
        // background; with rows 0 to 2 and position 1, row 1 gets white text on a rounded accent
        // background, and rows 0 and 2 get #333333 text and no background.
        for (int i = 0; i < items.size(); i++) {
            LinearLayout layout = items.get(i);
            if (i == position) {
                ((TextView) layout.getChildAt(1)).setTextColor(Color.parseColor("#FFFFFF"));
                GradientDrawable drawable = ViewUtils.createRoundedDrawable(ViewUtils.accentColor,
                        (float) ViewUtils.dpToPx(20));
                layout.setBackground(drawable);
                // Both branches give the same 5 dp vertical padding, so a row keeps its height
                // whether or not it is highlighted.
                layout.setPadding(0, ViewUtils.dpToPx(5), 0, ViewUtils.dpToPx(5));
            } else {
                ((TextView) layout.getChildAt(1)).setTextColor(Color.parseColor("#333333"));
                layout.setBackground(null);
                layout.setPadding(0, ViewUtils.dpToPx(5), 0, ViewUtils.dpToPx(5));
            }

        }
        if (listener != null) {
            // Reports routes.get(position), which relies on routes and items keeping the same
            // order and size that buildLayout gave them.
            listener.onRouteSelected(routes.get(position));
        }

    }

    /**
     * Builds the tree: selector (headerId) holds main (contentId), which has the back arrow and
     * the input frame, and below main it holds route with the entry row.
     */
    public void buildLayout() {
        this.setFocusable(true);
        this.setClickable(true);
        Context context = this.getContext();
        RelativeLayout selector = new RelativeLayout(context);
        selector.setId(headerId);
        LayoutParams selectorParam = new LayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        selectorParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        selector.setPadding(ViewUtils.dpToPx(10), ViewUtils.dpToPx(10), ViewUtils.dpToPx(10), ViewUtils.dpToPx(10));
        selector.setLayoutParams(selectorParam);
        selector.setBackgroundColor(ViewUtils.backgroundColor);

        RelativeLayout main = new RelativeLayout(context);
        main.setId(contentId);
        LayoutParams mainParam = new LayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        mainParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        main.setPadding(ViewUtils.dpToPx(10), 0, ViewUtils.dpToPx(10), 0);
        main.setLayoutParams(mainParam);
        //返回按钮

        ImageView backImage = new ImageView(context);
        backImage.setId(backButtonId);
        // Header images are loaded from asset files by name through AssetBitmapLoader.
        Bitmap bit = AssetBitmapLoader.getInstance().loadAssetBitmap("go_back_gray_3x.png");
        backImage.setImageBitmap(bit);
        LayoutParams backParam = new LayoutParams(ViewUtils.dpToPx(20), ViewUtils.dpToPx(20));
        backParam.addRule(ALIGN_PARENT_LEFT);
        backParam.setMargins(0, ViewUtils.dpToPx(8), ViewUtils.dpToPx(8), 0);
        backImage.setLayoutParams(backParam);
        backImage.setOnClickListener(new RouteSelectorBackClickListener(this));
        main.addView(backImage);
        //搜索输入框架
        RelativeLayout frame = new RelativeLayout(context);
        LayoutParams param = new LayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        // Places the frame to the right of the back arrow by its id, which is why backImage needs
        // backButtonId.
        param.addRule(RIGHT_OF, backButtonId);
        GradientDrawable frameDrawable = new GradientDrawable();
        frameDrawable.setCornerRadius(ViewUtils.dpToPx(5));
        // Stroke and fill share one color, so the border blends into the fill while the corners
        // stay rounded.
        frameDrawable.setStroke(ViewUtils.dpToPx(1), Color.parseColor("#FFF6F6F6"));
        frameDrawable.setColor(Color.parseColor("#FFF6F6F6"));
        frame.setBackground(frameDrawable);
        frame.setLayoutParams(param);

        //共用左边起始点+终点
        LinearLayout imageLayout = new LinearLayout(context);
        // The id lets the text column sit to the right of the flag column.
        imageLayout.setId(flagLayoutId);
        imageLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams para4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        para4.setMargins(0, 0, 0, 0);
        ImageView startImage = new ImageView(context);
        bit = AssetBitmapLoader.getInstance().loadAssetBitmap("start_flag_3x.png");
        startImage.setImageBitmap(bit);
        LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(ViewUtils.dpToPx(20), ViewUtils.dpToPx
                (20));
        layout2.setMargins(ViewUtils.dpToPx(3), ViewUtils.dpToPx(8), ViewUtils.dpToPx(3), ViewUtils.dpToPx(8));
        imageLayout.addView(startImage, layout2);
        ImageView endImage = new ImageView(context);
        bit = AssetBitmapLoader.getInstance().loadAssetBitmap("end_flag_3x.png");
        endImage.setImageBitmap(bit);
        LinearLayout.LayoutParams layout3 = new LinearLayout.LayoutParams(ViewUtils.dpToPx(20), ViewUtils.dpToPx
                (20));
        layout3.setMargins(ViewUtils.dpToPx(3), ViewUtils.dpToPx(8), ViewUtils.dpToPx(3), ViewUtils.dpToPx(8));
        imageLayout.addView(endImage, layout3);
        frame.addView(imageLayout, para4);
        //右侧
        RelativeLayout right = new RelativeLayout(context);
        LayoutParams paramRight = new LayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        // The text column sits between the flags and the swap button; reverseImage is added to
        // frame later, which works because RelativeLayout resolves these rules among siblings by
        // id when it lays them out.
        paramRight.addRule(LEFT_OF, reverseButtonId);
        paramRight.addRule(RIGHT_OF, flagLayoutId);
        right.setLayoutParams(paramRight);
        //起始地
        this.startText = new TextView(context);
        // Initial label, Chinese for "start point", shown until setStartText receives a non-empty
        // string.
        startText.setText("起点");
        startText.setId(startTextId);
        startText.setTextSize(15);
        startText.setTextColor(ViewUtils.startTextColor);
        startText.setSingleLine(true);
        LayoutParams para = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        para.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        para.setMargins(ViewUtils.dpToPx(3), ViewUtils.dpToPx(3), ViewUtils.dpToPx(3), ViewUtils.dpToPx(3));
        right.addView(startText, para);
        startText.setPadding(0, ViewUtils.dpToPx(5), 0, ViewUtils.dpToPx(5));
        startText.setOnClickListener(new StartClickListener(this));
        //分割线
        RelativeLayout dividor = new RelativeLayout(context);
        dividor.setId(dividerId);
        para = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPx(1));
        // The divider sits below the start text and the end text sits below the divider, stacking
        // the two entries.
        para.addRule(BELOW, startTextId);
        dividor.setBackgroundColor(Color.parseColor("#FFd2d2d2"));
        dividor.setLayoutParams(para);
        right.addView(dividor);
        //终点地
        this.endText = new TextView(context);
        // Initial label, Chinese for "end point".
        endText.setText("终点");
        endText.setId(endTextId);
        endText.setTextSize(15);
        endText.setTextColor(ViewUtils.endTextColor);
        endText.setPadding(0, ViewUtils.dpToPx(5), 0, ViewUtils.dpToPx(5));
        endText.setSingleLine(true);
        para = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        para.addRule(BELOW, dividerId);
        para.setMargins(ViewUtils.dpToPx(3), ViewUtils.dpToPx(3), ViewUtils.dpToPx(3), ViewUtils.dpToPx(3));
        right.addView(endText, para);
        endText.setOnClickListener(new EndClickListener(this));
        frame.addView(right);
        //添加逆转按钮
        ImageView reverseImage = new ImageView(context);
        reverseImage.setId(reverseButtonId);
        bit = AssetBitmapLoader.getInstance().loadAssetBitmap("reversal_3x.png");
        reverseImage.setImageBitmap(bit);
        LayoutParams paramReverse = new LayoutParams(ViewUtils.dpToPx(20), ViewUtils.dpToPx
                (30));
        // Pinned to the right edge of frame and centered vertically in it.
        paramReverse.addRule(ALIGN_PARENT_RIGHT);
        paramReverse.addRule(CENTER_VERTICAL);
        reverseImage.setLayoutParams(paramReverse);
        reverseImage.setOnClickListener(new ReverseClickListener(this));
        frame.addView(reverseImage);

        main.addView(frame);

        selector.addView(main);
        //路线
        RelativeLayout route = new RelativeLayout(context);
        LayoutParams paramRoute = new LayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        // Puts the entry row below the content block inside selector.
        paramRoute.addRule(BELOW, contentId);
        route.setLayoutParams(paramRoute);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(ViewUtils.backgroundColor);
        LinearLayout.LayoutParams paramLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(paramLayout);
        route.addView(layout);
        selector.addView(route);
        LinearLayout group = new LinearLayout(context);
        group.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams paramGroup = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        paramGroup.setMargins(0, ViewUtils.dpToPx(10), 0, 0);
        group.setLayoutParams(paramGroup);
        layout.addView(group);
        // One clickable row per route, tagged with its index i, so ItemClickListener can pass i to
        // updateSelection.
        for (int i = 0; i < routes.size(); i++) {
            LinearLayout digit = new LinearLayout(context);
            LinearLayout.LayoutParams layout2Params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every row has the same weight, so the spare width in group is shared equally; with
            // four routes, each row gets a quarter of it.
            layout2Params.weight = 2;
            layout2Params.gravity = Gravity.CENTER;
            digit.setGravity(Gravity.CENTER);
            digit.setLayoutParams(layout2Params);
            digit.setOrientation(LinearLayout.HORIZONTAL);

            PlaceItem item = routes.get(i);

            ImageView view = new ImageView(this.getContext());
            // Unlike the header images, the icon is loaded with loadBitmap from the item's icon
            // value.
            bit = AssetBitmapLoader.getInstance().loadBitmap(item.icon);
            view.setImageBitmap(bit);
            LayoutParams paramImageView = new LayoutParams(
                    ViewUtils.dpToPx(20), ViewUtils.dpToPx(20));
            paramImageView.addRule(ALIGN_PARENT_LEFT);
            view.setLayoutParams(paramImageView);
            digit.addView(view);
            TextView text = new TextView(context);
            text.setGravity(Gravity.RIGHT);
            text.setText(item.name);
            digit.setTag(i);
            text.setTextColor(Color.parseColor("#333333"));
            LinearLayout.LayoutParams textPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            textPara.gravity = Gravity.CENTER;
            text.setLayoutParams(textPara);
            digit.setOnClickListener(new ItemClickListener(this));
            digit.addView(text);
            group.addView(digit);
            // Added in the same order as routes, so updateSelection can map one index to both the
            // row and its PlaceItem.
            items.add(digit);
        }
        this.addView(selector);
    }

    /**
     * Goes through the same checks and callback as a click: an out-of-range index is ignored, and
     * an in-range one restyles the rows and calls onRouteSelected.
     */
    public void setSelectedIndex(int index) {
        this.updateSelection(index);
    }

    /**
     * Replaces any earlier listener; passing null stops clicks from being reported, though the
     * swap button still swaps the texts.
     */
    public void setListener(RouteSelectorListener listener) {
        this.listener = listener;
    }

    public void setStartText(String text) {
        // Empty strings are skipped, so the current text stays; a null argument throws
        // NullPointerException at length().
        if (text.length() > 0) {
            startText.setText(text);
        }

    }

    public void setEndText(String text) {
        // Same rule as setStartText: an empty string leaves the current end text in place.
        if (text.length() > 0) {
            endText.setText(text);
        }
    }

}
