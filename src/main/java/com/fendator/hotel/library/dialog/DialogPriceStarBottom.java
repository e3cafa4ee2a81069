/*
 * Bottom dialog for filtering by a price range and by star levels. Price buckets and star options
 * are loaded into static lists in the constructor. In initView, a range seekbar, a single-select
 * price grid and a multi-select star grid are wired to share the current range in start and end.
 * Pressing ok, or dismissing the dialog any other way, stores that range in low and big, then
 * reports the selected bucket (or a custom range) and the selected stars to the OkListener.
 * EventBus price-star events replay a range, optionally reset, and then trigger ok.
 */
package com.fendator.hotel.library.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.fendator.base.utils.MyLog;
import com.fendator.base.view.MyBottomDialog;
import com.fendator.base.view.MyFullGridView;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.adapter.ItemFilterPriceStarAdapter;
import com.fendator.hotel.library.bean.BeanPriceStar;
import com.fendator.hotel.library.event.EventPriceStar;
import com.fendator.hotel.library.utils.DB;
import com.fendator.hotel.library.view.MyRangeSeekbar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogPriceStarBottom extends MyBottomDialog implements View.OnClickListener {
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
     * Static, so every instance shares these two lists; each constructor clears and refills them,
     * and an older instance's adapters then show the new entries.
     */
    public static ArrayList<BeanPriceStar> prices = new ArrayList<>();

    public static ArrayList<BeanPriceStar> stars = new ArrayList<>();
    /**
     * Bucket last selected through priceSelectClick; tapping the same bucket again deselects it.
     */
    private BeanPriceStar pre;
    /**
     * low and big hold the range saved at ok and replayed by show(); -1 means no saved range.
     */
    private int low = -1;
    private int big = -1;
    /**
     * Set only by ok just before dismissing, so the dismiss listener does not fire ok a second
     * time.
     */
    private boolean dismissedByOk;

    public DialogPriceStarBottom(Context context) {
        super(context);
        low = -1;
        big = -1;
        // Clearing first stops repeated construction from appending duplicate entries.
        prices.clear();
        stars.clear();
        prices.addAll(BeanPriceStar.toPrices(DB.getputResPriceStars(getContext())));
        stars.addAll(BeanPriceStar.toStars(DB.getputResPriceStars(getContext())));

        // Registers this instance so EventPriceStar receives posted events on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public int layoutId() {
        return R.layout.layou_dialog_price_star_bottom;
    }

    /**
     * Current range from the seekbar or a bucket; -1 means none chosen, and end 0 marks an
     * open-ended bucket.
     */
    int start = -1;
    int end = -1;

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

        pricesAdapter = new ItemFilterPriceStarAdapter(getContext(), prices);
        priceGridview.setAdapter(pricesAdapter);
        starsAdapter = new ItemFilterPriceStarAdapter(getContext(), stars);
        starGridview.setAdapter(starsAdapter);

        // price codes have the form "low|high"; the seekbar maximum comes from the last entry
        int big = 0;
        // The local big shadows the field and ends as the larger bound of the last entry only:
        // with codes "0|150", "150|300", "300|0", the last one gives 300, which becomes the
        // seekbar maximum.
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
        // The maximum is labelled as the open top of the scale, e.g. "¥300以上".
        endPrice.setText("¥" + big + "以上");
        seekbar.setOnRangeListener(new MyRangeSeekbar.onRangeListener() {
            @Override
            public void onRange(float low, float big) {
                // Meeting thumbs are shown as open-ended "N以上" rather than a range.
                if (low == big) {
                    price.setText(String.format("%.0f", big) + "以上");
                } else {
                    price.setText("¥" + String.format("%.0f", low) + "-" + String.format("%.0f", big));

                }
                // Float thumb positions are truncated, e.g. 149.7 becomes 149, so a bucket only
                // matches when both truncated bounds equal its code exactly.
                start = (int) low;
                end = (int) big;
                if (start >= 0) {
                    for (int i = 0; i < prices.size(); i++) {
                        prices.get(i).setSelect(false);
                        String[] values = prices.get(i).getCode().split("\\|");
                        // Dragging to 150 and 300 selects the "150|300" bucket and clears all
                        // others, keeping the grid in step with the thumbs.
                        if (values[0].equals("" + (int) low) && values[1].equals("" + (int) big)) {
                            prices.get(i).setSelect(true);
                        }
                        // A code containing "|0" is the open-ended bucket, selected when the
                        // thumbs meet at its lower bound.
                        if (low == big && values[0].equals("" + (int) low) && prices.get(i).getCode().contains("|0")) {
                            prices.get(i).setSelect(true);
                        }
                        pricesAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
        priceGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                priceSelectClick(position);
            }
        });

        starsAdapter.setShow(true);
        starGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                BeanPriceStar bean = stars.get(position);
                // Stars toggle independently, so several can be selected at once, unlike price
                // buckets.
                bean.setSelect(!bean.isSelect());
                starsAdapter.notifyDataSetChanged();
            }

        });

        // Replays buckets that were already selected so that pre, start, end and the thumbs match;
        // if several are selected, each call deselects the previous one and the last one wins.
        for (int i = 0; i < prices.size(); i++) {
            if (prices.get(i).isSelect()) {
                priceSelectClick(i);
            }
        }

        // closing the dialog applies the current selection
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // An already-hidden dialog makes ok skip its own dismiss, so the click only
                // records and reports the selection; the flag is then cleared for the next close.
                if (!dismissedByOk) {
                    ok.performClick();
                }
                dismissedByOk = false;
            }
        });
    }

    /**
     * A second tap on the pre bucket clears the selection and widens the thumbs to the full scale.
     * Any other tap deselects pre, selects the tapped bucket, copies its bounds into start and
     * end, and animates both thumbs there over 250 ms.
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

            ObjectAnimator animator = ObjectAnimator.ofFloat(seekbar, "smallRange", seekbar.getSmallRange(), start);
            // An end of 0 sends the big thumb to start as well, so "300|0" puts both thumbs at
            // 300, which onRange shows as "300以上".
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(seekbar, "bigRange", seekbar.getBigRange(), end == 0 ? start : end);
            animator.setDuration(250);
            animator2.setDuration(250);
            animator.start();
            animator2.start();
        }

    }

    @Override
    public void show() {
        // The replay runs 200 ms after the call, after super.show(); it snaps the thumbs to the
        // saved range and then animates them in from the full scale.
        if (low >= 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    seekbar.setSmallRange(low);
                    seekbar.setBigRange(big);
                    seekbar.postInvalidate();

                    ObjectAnimator animator = ObjectAnimator.ofFloat(seekbar, "smallRange", 0, low);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(seekbar, "bigRange", seekbar.getBigValue(), big);
                    animator.setDuration(200);
                    animator2.setDuration(200);
                    animator.start();
                    animator2.start();
                }
            }, 200);

        }
        super.show();
    }

    private OkListener listener;

    public void setOnOkListener(OkListener listener) {
        this.listener = listener;
    }

    /**
     * price is null when no bucket is selected and the thumbs were never moved; stars is null, not
     * empty, when no star is selected.
     */
    public interface OkListener {
        void ok(BeanPriceStar price, ArrayList<BeanPriceStar> stars);
    }

    /**
     * Sets low to 0 and big to the maximum rather than -1, so the next show() replays the full
     * range; start and end go back to -1, so ok will then report no price.
     */
    public void reset() {
        for (int i = 0; i < prices.size(); i++) {
            prices.get(i).setSelect(false);
        }
        for (int i = 0; i < stars.size(); i++) {
            stars.get(i).setSelect(false);
        }
        low = 0;
        big = seekbar.getBigValue();
        pricesAdapter.notifyDataSetChanged();
        starsAdapter.notifyDataSetChanged();
        seekbar.setSmallRange(low);
        seekbar.setBigRange(big);
        price.setText("");
        start = -1;
        end = -1;
        pre = null;
        seekbar.postInvalidate();

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.reset) {
            reset();
        } else if (view.getId() == R.id.ok) {
            // Saving the range here is what lets show() restore it when the dialog is reopened.
            low = start;
            big = end;

            // Dismisses only when showing; when called from the dismiss listener, the dialog is
            // already hidden.
            if (isShowing()) {
                dismissedByOk = true;
                dismiss();
            }
            if (listener != null) {
                BeanPriceStar p = null;
                ArrayList<BeanPriceStar> ss = null;
                // If more than one bucket is selected, the last one in list order is reported.
                for (int i = 0; i < prices.size(); i++) {
                    if (prices.get(i).isSelect()) {
                        p = prices.get(i);
                    }
                }
                // When no bucket is selected but the thumbs have moved, a custom bean is built.
                // Its name uses start and end, but the second setCode overrides the code with the
                // current thumb positions truncated to int. Equal thumbs are open-ended: "N以上"
                // with code "N|0".
                if(p==null && start>=0){
                    p= new BeanPriceStar();
                    p.setItemType(1);
                    p.setName(start==end ? start+"以上" : start+"-"+end);
                    p.setCode(start+"|"+end);
                    p.setCode((int)seekbar.getSmallRange()+"|"+(start==end ? 0 : (int)seekbar.getBigRange()));
                }
                for (int i = 0; i < stars.size(); i++) {
                    if (stars.get(i).isSelect()) {
                        // The list is created only for the first selected star, so with no
                        // selection the listener gets null.
                        if (ss == null) {
                            ss = new ArrayList<>();
                        }
                        ss.add(stars.get(i));
                    }
                }
                listener.ok(p, ss);
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventPriceStar(EventPriceStar event) {
        MyLog.i("hoteldev", "s:" + event.priceStart + "   e:" + event.priceEnd);
        show();
        if(event.priceStart>=0){
            low = event.priceStart;
            big = event.priceEnd;
            seekbar.setSmallRange(event.priceStart);
            seekbar.setBigRange(event.priceEnd);
            seekbar.postInvalidate();

            ObjectAnimator animator = ObjectAnimator.ofFloat(seekbar, "smallRange", 0, event.priceStart);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(seekbar, "bigRange", seekbar.getBigValue(), event.priceEnd);
            // The 10 ms duration moves the thumbs almost at once, just ahead of the delayed ok.
            animator.setDuration(10);
            animator2.setDuration(10);
            animator.start();
            animator2.start();
        }else{
            for(int i=0;i<prices.size();i++){
                prices.get(i).setSelect(false);
            }
            start = -1;
            end = -1;
            low = -1;
            big = -1;
        }
        pricesAdapter.notifyDataSetChanged();

        starsAdapter.notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ok.performClick();
            }
        }, 100);
        if (event.reset) {
            reset.performClick();
        }
    }


}
