/*
 * Shows a drop-down filter popup with a two-thumb price seekbar, a grid of price presets and a
 * grid of star options, and reports the choice through OkListener when the popup closes. Preset
 * taps and seekbar drags keep each other in step: a tap animates the thumbs to the preset's
 * "low|high" code, and a drag highlights the preset whose code matches the thumbs. Drags, taps and
 * reset set the change flag, and the dismiss listener then runs okAction, which builds the result
 * from the grids and thumbs and posts EventPriceStar. Callers must call setFilter before touches
 * arrive, and may seed the thumbs with initStartEndPrice before showAsDropDown.
 */
package com.fendator.hotel.library.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendator.base.utils.MyLog;
import com.fendator.base.view.MyFullGridView;
import com.fendator.base.view.MyPopupWindow;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.adapter.ItemFilterPriceStarAdapter;
import com.fendator.hotel.library.bean.BeanPriceStar;
import com.fendator.hotel.library.event.EventPriceStar;
import com.fendator.hotel.library.utils.DB;
import com.fendator.hotel.library.view.MenuFilter;
import com.fendator.hotel.library.view.MyRangeSeekbar;

import java.util.ArrayList;

public class PwPriceStar extends MyPopupWindow implements View.OnClickListener {

    protected TextView startPrice;
    protected TextView endPrice;
    protected TextView price;
    protected MyRangeSeekbar seekbar;
    protected MyFullGridView priceGridview;
    protected MyFullGridView starGridview;
    protected Button reset;
    protected Button ok;

    private ItemFilterPriceStarAdapter pricesAdapter;
    private ItemFilterPriceStarAdapter starsAdapter;
    /**
     * addAll copies the list but not the beans, so selection flags set here are the same flags
     * seen wherever those bean objects are also held.
     */
    private ArrayList<BeanPriceStar> prices = new ArrayList<BeanPriceStar>();
    private ArrayList<BeanPriceStar> stars = new ArrayList<>();
    private OkListener listener;
    /**
     * The preset chosen by the last tap, or null; tapping that same preset again clears the
     * selection instead of reselecting it.
     */
    private BeanPriceStar pre;
    /**
     * Set by any drag, preset tap, star tap or reset; only when true does dismissing report a
     * result through okAction.
     */
    private boolean change = false;
    private MenuFilter filter;

    /**
     * Must be set before the popup receives touches, because the touch interceptor reads the
     * filter's height and forwards clicks to it.
     */
    public void setFilter(MenuFilter filter) {
        this.filter = filter;
    }

    public PwPriceStar(Context con, int w, int h) {
        super(con, w, h);

        // Reuses the lists held statically by DialogPriceStarBottom when they are filled;
        // otherwise both lists are parsed from the stored price and star data.
        if (!DialogPriceStarBottom.prices.isEmpty()) {
            prices.addAll(DialogPriceStarBottom.prices);
        } else {
            prices.addAll(BeanPriceStar.toPrices(DB.getputResPriceStars(con)));
        }

        if (!DialogPriceStarBottom.stars.isEmpty()) {
            stars.addAll(DialogPriceStarBottom.stars);
        } else {
            stars.addAll(BeanPriceStar.toStars(DB.getputResPriceStars(con)));
        }

        initView();

    }


    @Override
    public int layoutId() {
        return R.layout.layout_menufilter_price_star;
    };

    @Override
    public void initView() {

        startPrice = (TextView) rootView.findViewById(R.id.start_price);
        endPrice = (TextView) rootView.findViewById(R.id.end_price);
        price = (TextView) rootView.findViewById(R.id.price);
        seekbar = (MyRangeSeekbar) rootView.findViewById(R.id.seekbar);
        priceGridview = (MyFullGridView) rootView.findViewById(R.id.price_gridview);
        starGridview = (MyFullGridView) rootView.findViewById(R.id.star_gridview);
        reset = (Button) rootView.findViewById(R.id.reset);
        reset.setOnClickListener(this);
        ok = (Button) rootView.findViewById(R.id.ok);
        ok.setOnClickListener(this);

        // Both grids use the same adapter type over these lists; changes to bean flags reach the
        // screen only after notifyDataSetChanged.
        pricesAdapter = new ItemFilterPriceStarAdapter(con, prices);
        priceGridview.setAdapter(pricesAdapter);
        starsAdapter = new ItemFilterPriceStarAdapter(con, stars);
        starGridview.setAdapter(starsAdapter);

        // Each pass overwrites big, so it ends as the larger bound of the last preset's code; for
        // example a last code "800|0" gives 800, shown as "¥800以上".
        int big = 0;
        for (int i = 0; i < prices.size(); i++) {
            MyLog.i(this, prices.get(i).getCode());
            String[] ps = prices.get(i).getCode().split("\\|");
            if (Integer.parseInt(ps[0]) > Integer.parseInt(ps[1])) {
                big = Integer.parseInt(ps[0]);
            } else {
                big = Integer.parseInt(ps[1]);
            }
        }
        seekbar.setBigValue(big);
        endPrice.setText("¥" + big + "以上");


        // Thumb values are printed without decimals: low 200 and big 500 give "¥200-500", while
        // equal thumbs at 800 give "800以上". Preset matching runs only when low is not negative.
        seekbar.setOnRangeListener(new MyRangeSeekbar.onRangeListener() {

            @Override
            public void onRange(float low, float big) {
                if (low == big) {
                    price.setText(String.format("%.0f", big) + "以上");
                } else {
                    price.setText("¥" + String.format("%.0f", low) + "-" + String.format("%.0f", big));
                }


                change = true;
                if ((int) low >= 0) {
                    for (int i = 0; i < prices.size(); i++) {
                        prices.get(i).setSelect(false);
                        String[] ps = prices.get(i).getCode().split("\\|");
                        // A preset is highlighted only when its code matches the thumbs exactly;
                        // with equal thumbs, a code containing "|0" (open-ended) is highlighted
                        // when its lower bound equals the thumbs.
                        if (ps[0].equals((int) low + "") && ps[1].equals((int) big + "")) {
                            prices.get(i).setSelect(true);
                        }
                        if (low == big && ps[0].equals((int) low + "") && prices.get(i).getCode().contains("|0")) {
                            prices.get(i).setSelect(true);
                        }

                        pricesAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
        priceGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                priceSelectClick(position);

                change = true;
            }
        });
        starsAdapter.setShow(true);
        // Stars toggle independently, so several can be selected at once; each toggle posts its
        // position with -1 for both price bounds.
        starGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanPriceStar bean = stars.get(position);
                bean.setSelect(!bean.isSelect());
                starsAdapter.notifyDataSetChanged();

                change = true;

                EventPriceStar.post(-1, -1, position);
            }
        });

        // Replays presets already marked selected so the thumbs open on that preset; if several
        // are marked, each later call unselects the previous one through pre.
        for (int i = 0; i < prices.size(); i++) {
            if (prices.get(i).isSelect()) {
                priceSelectClick(i);
            }
        }


        // A touch above the popup and within the filter bar's height lands on that bar, whose
        // width w is split into four equal tabs. The second tab dismisses the popup and consumes
        // the touch; the others forward a click to their tab and return false, leaving the touch
        // unconsumed.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                boolean canDismiss = false;

                if (event.getY() < 0 && event.getY() > -filter.getHeight()) {
                    if (event.getX() > 0 && event.getX() < w / 4) {
                        /***位置***/
                        filter.performItemClick(0);
                    } else if (event.getX() > w / 4 && event.getX() < w / 4 * 2) {
                        /***价格星级***/
                        canDismiss = true;
                        dismiss();
                    } else if (event.getX() > w / 4 * 2 && event.getX() < w / 4 * 3) {
                        /***品牌***/
                        filter.performItemClick(2);
                    } else if (event.getX() > w / 4 * 3 && event.getX() < w) {
                        /***排序***/
                        filter.performItemClick(3);
                    }

                }


                return canDismiss;
            }
        });

        // okAction runs before cancel, so a listener gets ok only after a change, and cancel on
        // every dismiss.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (change) {
                    okAction();
                }
                if (listener != null) {
                    listener.cancel();
                }
            }
        });


    }

    /**
     * Tapping the selected preset again clears it, returns the thumbs to the full range and blanks
     * the label, so okAction reports no price. Otherwise the bounds go into start and end and the
     * thumbs animate there over 250 ms; a code like "500|0" has no upper bound, so both thumbs
     * move to 500.
     */
    private void priceSelectClick(int position) {
        if (pre != null && pre.equals(prices.get(position))) {
            prices.get(position).setSelect(false);

            seekbar.setSmallRange(0);
            seekbar.setBigRange(seekbar.getBigValue());
            price.setText("");
            seekbar.postInvalidate();
            start = -1;
            pricesAdapter.notifyDataSetChanged();
            pre = null;
        } else {
            if (pre != null) {
                pre.setSelect(false);
            }
            BeanPriceStar bean = prices.get(position);

            int start = Integer.parseInt(bean.getCode().split("\\|")[0]);
            int end = Integer.parseInt(bean.getCode().split("\\|")[1]);
            this.start = start;
            this.end = end;
            bean.setSelect(true);
            pre = bean;
            pricesAdapter.notifyDataSetChanged();

            ObjectAnimator animatorS = ObjectAnimator.ofFloat(seekbar, "smallRange", seekbar.getSmallRange(), start);
            ObjectAnimator animatorB = ObjectAnimator.ofFloat(seekbar, "bigRange", seekbar.getBigRange(), end == 0 ? start : end);
            animatorS.setDuration(250);
            animatorB.setDuration(250);
            animatorS.start();
            animatorB.start();
        }
    }

    public void setOnOkListener(OkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int intId = view.getId();

        // Reset clears both grids, the thumbs and the label, and sets change so that the cleared
        // state is still reported when the popup closes.
        if (intId == R.id.reset) {
            change = true;
            for (int i = 0; i < prices.size(); i++) {
                prices.get(i).setSelect(false);
            }
            for (int i = 0; i < stars.size(); i++) {
                stars.get(i).setSelect(false);
            }
            pricesAdapter.notifyDataSetChanged();
            starsAdapter.notifyDataSetChanged();
            seekbar.setSmallRange(0);
            seekbar.setBigRange(seekbar.getBigValue());
            price.setText("");
            seekbar.postInvalidate();
            start = -1;
            pre = null;
            EventPriceStar.postReset();


        } else if (intId == R.id.ok) {
            // Dismissing fires the dismiss listener, which performs okAction when something
            // changed.
            dismiss();

        }
    }

    /**
     * Reports the last selected preset or a custom range bean, plus the selected stars; either
     * argument is null when nothing is chosen.
     */
    private void okAction() {
        if (listener != null) {
            BeanPriceStar p = null;
            ArrayList<BeanPriceStar> ss = null;

            for (int i = 0; i < prices.size(); i++) {
                if (prices.get(i).isSelect()) {
                    p = prices.get(i);
                }
            }

            // The label decides whether a range is active: a drag or preset writes "¥…" or "…以上",
            // while reset and deselect blank it, giving -1 and -1.
            if(price.getText().toString().contains("¥")||price.getText().toString().contains("以上")){
                start = (int) seekbar.getSmallRange();
                end = (int) seekbar.getBigRange();
                EventPriceStar.post(start, end, -1);
            }else{
                start = -1;
                end = -1;
                EventPriceStar.post(start, end, -1);
            }
            // When a range is dragged but no preset matches, a custom bean is built from the thumb
            // positions. Equal thumbs are open-ended, as the label shows: "N以上" with code "N|0".
            if (p == null && start >= 0) {
                p = new BeanPriceStar();
                p.setItemType(1);
                p.setName(start == end ? start + "以上" : start + "-" + end);
                p.setCode(start + "|" + end);
                p.setCode((int) seekbar.getSmallRange() + "|" + (start == end ? 0 : (int) seekbar.getBigRange()));
            }
            for (int i = 0; i < stars.size(); i++) {
                if (stars.get(i).isSelect()) {
                    if (ss == null) {
                        ss = new ArrayList<>();
                    }
                    ss.add(stars.get(i));
                }
            }
            listener.ok(p, ss);
        }
    }

    /**
     * A value of -1 means no price range; set by preset taps, okAction and initStartEndPrice, and
     * read by showAsDropDown.
     */
    int start = -1, end = -1;

    public void initStartEndPrice(int s, int e) {
        start = s;
        end = e;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        change = false;
        if (start >= 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {


                    seekbar.setSmallRange(start);
                    seekbar.setBigRange(end);
                    seekbar.postInvalidate();

                    ObjectAnimator animatorS = ObjectAnimator.ofFloat(seekbar, "smallRange", 0, start);
                    ObjectAnimator animatorB = ObjectAnimator.ofFloat(seekbar, "bigRange", seekbar.getBigValue(), end);
                    animatorS.setDuration(200);
                    animatorB.setDuration(200);
                    animatorS.start();
                    animatorB.start();
                }
            }, 200);
        }


    }

    /**
     * ok receives the chosen price bean, possibly null, and the selected stars, null when none;
     * cancel follows on every dismiss.
     */
    public interface OkListener {
        void ok(BeanPriceStar price, ArrayList<BeanPriceStar> stars);

        void cancel();
    }

}
