package com.garrenor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.common.collect.Lists;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyDate;
import com.lanvoro.ads.library.act.AdsBanner;
import com.lanvoro.ads.library.bean.AdsBeanBanner;
import com.garrenor.App;
import com.garrenor.R;
import com.garrenor.base.adapter.SmartRecyclerAdapter;
import com.garrenor.bean.Banner;
import com.garrenor.bean.Channel;
import com.garrenor.bean.Content;

import java.util.ArrayList;
import java.util.List;

/**
 * The portal home's list: the channel's banners and its recommended items as header rows (each
 * only while the channel has some), then the content rows (one picture, or three when the item has
 * three or more). A tap on a banner, a recommended item or a row opens it with the channel's id
 * and name. setChannel takes the channel's banners and recommendations anew.
 */
public class IndexAdapter extends SmartRecyclerAdapter<Content, IndexAdapter.ViewHolder> {

    private Channel channel;
    /** Header layouts in display order. */
    private final List<Integer> headers = Lists.newArrayList();

    public IndexAdapter(List<Content> list, Channel channel) {
        super(0, list);
        this.channel = channel;
    }

    public IndexAdapter setChannel(Channel channel) {
        this.channel = channel;
        headers.clear();
        if (channel.getBanners().size() > 0) {
            headers.add(R.layout.v_banner);
        }
        if (channel.getRecommends().size() > 0) {
            headers.add(R.layout.v_recommend);
        }
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getHeaderCount() {
        return headers.size();
    }

    @Override
    public int getItemLayout(Content item, int position) {
        if (position < headers.size()) {
            return headers.get(position);
        }
        return item.getImages().size() > 2 ? R.layout.i_content_multi : R.layout.i_content_single;
    }

    @Override
    public void onConvert(ViewHolder h, Content item, int position) {
        h.item = item;
        switch (getItemViewType(position)) {
            case R.layout.v_banner:
                ArrayList<AdsBeanBanner> ads = Lists.newArrayList();
                int order = 0;
                for (Banner banner : channel.getBanners()) {
                    order = banner.getSort();
                    ads.add(banner.toAd());
                }
                h.adBanner.setBannerContent(order, ads);
                break;
            case R.layout.v_recommend:
                h.recommends.removeAllViews();
                for (final Content recommend : channel.getRecommends()) {
                    View cell = LayoutInflater.from(getContext()).inflate(R.layout.i_recommend, h.recommends, false);
                    ((TextView) cell.findViewById(R.id.title)).setText(recommend.getTitle());
                    if (recommend.getImages().size() > 0) {
                        Glide.with(getContext()).load(recommend.getImages().get(0)).apply(App.getRequestOptions())
                                .into((ImageView) cell.findViewById(R.id.cover));
                    }
                    cell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            App.get().gotoDetail(recommend, channel.getId(), channel.getName());
                        }
                    });
                    h.recommends.addView(cell);
                }
                break;
            default:
                h.title.setText(item.getTitle());
                if (item.getFromTime() != null) {
                    FinalKit.fill(h.dateAndView, MyDate.getTimeshow(String.valueOf(item.getFromTime().getTime()), false));
                } else {
                    h.dateAndView.setText("");
                }
                ImageView[] covers = item.getImages().size() > 2 ? new ImageView[]{h.cover1, h.cover2, h.cover3} : new ImageView[]{h.cover};
                for (int i = 0; i < covers.length; i++) {
                    covers[i].setImageResource(R.drawable.placeholder);
                    if (i < item.getImages().size()) {
                        Glide.with(getContext()).load(item.getImages().get(i)).apply(App.getRequestOptions()).into(covers[i]);
                    }
                }
                break;
        }
    }

    @Override
    public ViewHolder onCreateHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements AdsBanner.OnItemClickListener {
        Content item;
        AdsBanner adBanner;
        LinearLayout recommends;
        TextView title;
        TextView dateAndView;
        ImageView cover;
        ImageView cover1;
        ImageView cover2;
        ImageView cover3;

        ViewHolder(View view, int viewType) {
            super(view);
            adBanner = (AdsBanner) view.findViewById(R.id.ad_banner);
            recommends = (LinearLayout) view.findViewById(R.id.recommends);
            title = (TextView) view.findViewById(R.id.title);
            dateAndView = (TextView) view.findViewById(R.id.date_and_view);
            cover = (ImageView) view.findViewById(R.id.cover);
            cover1 = (ImageView) view.findViewById(R.id.cover1);
            cover2 = (ImageView) view.findViewById(R.id.cover2);
            cover3 = (ImageView) view.findViewById(R.id.cover3);
            if (adBanner != null) {
                adBanner.setOnItemClickListener(this);
            }
            if (viewType == R.layout.i_content_single || viewType == R.layout.i_content_multi) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        App.get().gotoDetail(item, channel.getId(), channel.getName());
                    }
                });
            }
        }

        @Override
        public void onItemClick(AdsBeanBanner banner) {
            App.get().gotoDetail(new Content(banner), channel.getId(), channel.getName());
        }
    }
}
