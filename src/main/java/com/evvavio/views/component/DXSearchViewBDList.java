/*
 * Builds a rounded white search bar entirely in code: a back arrow, a city name with a down arrow,
 * a hint label and a search icon, with thin grey dividers between them. The constructor runs
 * initViews, so every child exists once construction returns. Each tappable piece gets its own
 * click listener, built with this bar as its argument. The hint text is held both in hintText and
 * in hintView, and setHintText keeps the two in step. Callers attach a SearchBDListListener with
 * setListener.
 */
package com.evvavio.views.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsanix.foundation.utils.AssetBitmapLoader;
import com.velsanix.foundation.utils.MapConfig;
import com.evvavio.utlis.ViewUtils;

@SuppressLint("NewApi")
public class DXSearchViewBDList extends RelativeLayout {
    /**
     * Static and not final, so changing it affects only bars created afterwards, because each
     * instance copies it into hintText when it is initialised.
     */
    public static String DEFAULT_HINT = "请输入要查询的目的地";
    /**
     * Null until setListener is called; nothing in this class invokes it directly.
     */
    protected SearchBDListListener listener;
    protected int unsetIndex = -1;
    protected int defaultHeight = 44;
    /**
     * This and the next three fields are fixed view ids given through setId to the outline, back
     * button, down arrow and search icon, so those views can be looked up by id later.
     */
    protected int containerId = 0x0F010003;
    protected int backButtonId = 0x0F020001;
    protected int secondaryId = 0x0F020002;
    protected int iconViewId = 0x0F020004;
    /**
     * Field initialisers run before the constructor body, so initViews already sees DEFAULT_HINT
     * here.
     */
    protected String hintText = DEFAULT_HINT;
    /**
     * Created in initViews; setHintText depends on the constructor having run that method.
     */
    private TextView hintView;

    public DXSearchViewBDList(Context context) {
        super(context);
        initViews();
    }

    /**
     * Builds the whole view tree and attaches it at the end. It is public but appends without
     * removing anything, so each extra call adds another outline view.
     */
    public void initViews() {
        Context context = this.getContext();
        RelativeLayout outlineView = new RelativeLayout(context);
        outlineView.setId(containerId);
        GradientDrawable bgShape = new GradientDrawable();
        bgShape.setCornerRadius(ViewUtils.dp(10));
        bgShape.setColor(Color.parseColor("#ffffff"));

        outlineView.setBackground(bgShape);

        int margin = ViewUtils.dp(10);
        // 40dp tall with 10dp on every side. The 20dp icons plus their 10dp top and bottom margins
        // fill exactly this height.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dp(40));
        rlp.setMargins(margin, margin, margin, margin);

        outlineView.setLayoutParams(rlp);

        LinearLayout containerView = new LinearLayout(context);
        containerView.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        outlineView.addView(containerView, layoutParams);

        //左上角的返回键
        ImageView backButton = new ImageView(context);
        backButton.setId(backButtonId);
        backButton.setImageBitmap(AssetBitmapLoader.getInstance().load("go_back_gray_3x.png"));
        backButton.setOnClickListener(new BackClickListener(this));
        int margin5 = ViewUtils.dp(8);
        int margin2 = ViewUtils.dp(10);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewUtils.dp(20), ViewUtils.dp(20));
        layoutParams2.setMargins(margin5, margin2, margin5, margin2);
        containerView.addView(backButton, layoutParams2);

        RelativeLayout divider = new RelativeLayout(context);
        divider.setBackgroundColor(Color.parseColor("#FFC4C4C4"));
        divider.setPadding(0, ViewUtils.dp(10), 0, ViewUtils.dp(10));
        // One dp wide and full row height, minus 7dp at the top and bottom. In the 40dp row each
        // divider line is therefore about 26dp tall.
        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(ViewUtils.dp(1), LinearLayout.LayoutParams.MATCH_PARENT);
        dividerLayoutParams.setMargins(0, ViewUtils.dp(7), 0, ViewUtils.dp(7));
        containerView.addView(divider, dividerLayoutParams);


        LinearLayout cityLinearLayout = new LinearLayout(context);
        cityLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams detailLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerView.addView(cityLinearLayout, detailLayoutParams);
        // Only the city name sits inside this clickable layout. The down arrow below is added to
        // the outer row instead, so taps on the arrow do not reach SearchClickListener.
        cityLinearLayout.setOnClickListener(new SearchClickListener(this));

        TextView cityNameTextView = new TextView(context);
        cityNameTextView.setText(MapConfig.getInstance().name);
        cityNameTextView.setTextColor(ViewUtils.textColor);
        cityNameTextView.setTextSize(14);
        cityNameTextView.setGravity(Gravity.CENTER);
        cityNameTextView.setSingleLine(true);
        LinearLayout.LayoutParams cityLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cityLayoutParams.setMargins(margin5, margin2, margin5, margin2);
        cityLinearLayout.addView(cityNameTextView, cityLayoutParams);

        ImageView downImageView = new ImageView(context);
        downImageView.setId(secondaryId);
        downImageView.setImageBitmap(AssetBitmapLoader.getInstance().load("down.png"));
        LinearLayout.LayoutParams downImageLayParams = new LinearLayout.LayoutParams(ViewUtils.dp(8),ViewUtils.dp(8));
        downImageLayParams.setMargins(ViewUtils.dp(3),0,ViewUtils.dp(3),0);
        // Centred vertically because the arrow is only 8dp tall, far shorter than the row.
        downImageLayParams.gravity = Gravity.CENTER_VERTICAL;
        containerView.addView(downImageView, downImageLayParams);


        RelativeLayout divider2 = new RelativeLayout(context);
        divider2.setBackgroundColor(Color.parseColor("#FFC4C4C4"));
        divider2.setPadding(0, ViewUtils.dp(10), 0, ViewUtils.dp(10));
        LinearLayout.LayoutParams dividerLayoutParams2 = new LinearLayout.LayoutParams(ViewUtils.dp(1), LinearLayout.LayoutParams.MATCH_PARENT);
        dividerLayoutParams2.setMargins(0, ViewUtils.dp(7), 0, ViewUtils.dp(7));
        containerView.addView(divider2, dividerLayoutParams2);

        LinearLayout editTextLinearLayout = new LinearLayout(context);
        editTextLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The only weighted child in the row, so it takes the width left over after the fixed-size
        // icons, the dividers and the city name.
        LinearLayout.LayoutParams editTextLinearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0F);
        containerView.addView(editTextLinearLayout, editTextLinearLayoutParams);


        hintView = new TextView(context);
        hintView.setText(hintText);
        hintView.setTextColor(Color.rgb(153, 153, 153));
        hintView.setTextSize(16);
        hintView.setGravity(Gravity.CENTER);
        // The handler sits on the surrounding layout, so a tap anywhere in the hint area triggers
        // it, not only a tap on the text.
        editTextLinearLayout.setOnClickListener(new ClearClickListener(this));

        LinearLayout.LayoutParams hintLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintLayoutParams.setMargins(margin5, margin2, margin5, margin2);
        editTextLinearLayout.addView(hintView, hintLayoutParams);


        RelativeLayout divider3 = new RelativeLayout(context);
        divider3.setBackgroundColor(Color.parseColor("#FFC4C4C4"));
        divider3.setPadding(0, ViewUtils.dp(10), 0, ViewUtils.dp(10));
        LinearLayout.LayoutParams dividerLayoutParams3 = new LinearLayout.LayoutParams(ViewUtils.dp(1), LinearLayout.LayoutParams.MATCH_PARENT);
        dividerLayoutParams3.setMargins(0, ViewUtils.dp(7), 0, ViewUtils.dp(7));
        containerView.addView(divider3, dividerLayoutParams3);



        //右上角的搜索图标
        ImageView iconImageView = new ImageView(context);
        iconImageView.setId(iconViewId);
        iconImageView.setImageBitmap(AssetBitmapLoader.getInstance().load("search_icon_blue.png"));
        iconImageView.setOnClickListener(new ListClickListener(this));
        LinearLayout.LayoutParams searchLayoutParams = new LinearLayout.LayoutParams(ViewUtils.dp(20), ViewUtils.dp(20));
        searchLayoutParams.setMargins(margin5, margin2, margin5, margin2);
        containerView.addView(iconImageView, searchLayoutParams);

        // The whole bar is attached in one step, after all its children are assembled.
        addView(outlineView);
    }

    public void setListener(SearchBDListListener listener) {
        this.listener = listener;
    }

    /**
     * hintView exists once the constructor has run, so this can be called any time after
     * construction; the stored text and the displayed text stay identical.
     */
    public void setHintText(String newHint) {
        hintText = newHint;
        hintView.setText(hintText);
    }

    public String getHintText() {
        return hintText;
    }
}
