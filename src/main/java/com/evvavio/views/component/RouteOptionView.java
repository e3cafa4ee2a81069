/*
 * A vertical, clickable card that shows the three texts of a RouteTransitItem and recolors itself
 * as its checked state flips on click or touch. The constructor stores the item and calls bind,
 * which builds the top, main and bottom TextViews from the stored item's texts and registers the
 * card as its own click target. setSelected keeps the checked flag and the three text colors in
 * step, and both onClick and onTouchEvent flip that state and then pass the card to the listener
 * stored by setOnClickListener.
 */
package com.evvavio.views.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvavio.utlis.ViewUtils;

public class RouteOptionView extends LinearLayout  implements View.OnClickListener{
    /**
     * Each text line has a selected and an unselected color, and setSelected switches all three
     * lines together.
     */
    public int selectedTopColor = Color.rgb(59, 153, 253);
    public int unselectedTopColor = Color.GRAY;

    public int selectedMainColor = Color.rgb(59, 153, 253);
    public int unselectedMainColor = Color.BLACK;

    public int selectedBottomColor = Color.rgb(59, 153, 253);
    public int unselectedBottomColor = Color.GRAY;
    public int dividerColor = Color.rgb(200, 200, 200);
    public int accentColor = Color.rgb(59, 153, 253);

    public boolean checked = false;
    private OnClickListener clickListener = null;
    public int highlightColor = Color.BLUE;
    public int textColor = Color.BLACK;
    private TextView topText = null;
    private TextView mainText = null;
    private TextView bottomText = null;
    private  RouteTransitItem item = null;
    final DXRouteTransitListView transitList;
    public RouteOptionView(DXRouteTransitListView owner , Context context, RouteTransitItem item) {
        super(context);
        this.transitList = owner;
        this.item = item;
        this.bind(item);
        // Stops the child TextViews from taking focus, so the card, which bind made focusable,
        // receives focus itself.
        this.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);


    }
    @SuppressLint("NewApi")
    public void bind(RouteTransitItem item){

        this.setFocusable(true);
        Context context = this.getContext();
        this.setOrientation(LinearLayout.VERTICAL);
        this.setClickable(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);
        // Two dp converted to pixels for the screen density, used as the main text's margin on
        // every side.
        int margin = ViewUtils.dpToPx(2);

        this.topText = new TextView(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        this.topText.setLayoutParams(params);

        this.topText.setGravity(Gravity.CENTER_HORIZONTAL);
        // Fixed child ids 1, 2 and 3 mark the top, main and bottom texts.
        this.topText.setId(1);
        // texts come from the stored item, not from the argument
        this.topText.setText(this.item.topText);
        this.topText.setTextSize(12);
        this.topText.setTextColor(this.unselectedTopColor);
        this.topText.setSingleLine(true);
        this.addView(this.topText);

        this.mainText = new TextView(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        this.mainText.setLayoutParams(params);
        // The margins are set after the params are attached, and they still apply because the
        // TextView keeps this same params object and reads it at layout.
        params.setMargins(margin, margin, margin, margin);
        this.mainText.setGravity(Gravity.CENTER_HORIZONTAL);
        this.mainText.setTextSize(18);
        this.mainText.setId(2);
        this.mainText.setText(this.item.mainText);
        this.mainText.setTextColor(this.unselectedMainColor);
        // Keeps the current typeface and adds bold to it.
        this.mainText.setTypeface(this.mainText.getTypeface(), Typeface.BOLD);
        this.addView(this.mainText);


        this.bottomText = new TextView(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        this.bottomText.setLayoutParams(params);

        this.bottomText.setGravity(Gravity.CENTER_HORIZONTAL);
        this.bottomText.setId(3);
        this.bottomText.setTextSize(13);
        this.bottomText.setTextColor(this.unselectedBottomColor);
        this.bottomText.setText(this.item.bottomText);
        this.addView(this.bottomText);
        this.setOnClickListener(this);

    }

     public boolean isChecked() {
        return this.checked;
    }
    public RouteTransitItem getItem(){
        return this.item;
    }


    @Override
    public void onClick(View v) {
        // Flips checked through setSelected so the colors follow, and only then passes this card
        // to the stored listener.
        this.setSelected(!this.checked);

        clickListener.onClick(this);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each touch event that reaches here flips the checked state and notifies the listener, as
        // onClick does; returning false reports the event as not handled.
        this.setSelected(!this.checked);

        clickListener.onClick(this);
        return false;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    @Override
    public void setSelected(boolean selected){
        // Selected colors apply when checked is true and unselected ones otherwise; invalidate
        // then asks for a redraw.
        this.checked = selected;

        if(this.checked){
            this.bottomText.setTextColor(this.selectedBottomColor);
            this.mainText.setTextColor(this.selectedMainColor);
            this.topText.setTextColor(this.selectedTopColor);
        }else{
            this.bottomText.setTextColor(this.unselectedBottomColor);
            this.mainText.setTextColor(this.unselectedMainColor);
            this.topText.setTextColor(this.unselectedTopColor);
        }
        this.invalidate();
    }
}
