/*
 * Hosts one channel page, chosen by a channel id passed in the launching intent. startActivity
 * puts a title and an id into the intent, and onCreate reads them back under the same keys.
 * initView looks the id up in the cached channel menu through initChannel. init then turns the
 * channel's template into a fragment and gives it the channel as its argument. That fragment fills
 * the layout container, or, when there is no channel or no fragment for its template, a toast
 * reports the title as missing.
 */
package com.garrenor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyGson;
import com.fendator.base.view.MyTopBar;
import com.garrenor.R;
import com.garrenor.bean.Channel;
import com.garrenor.bean.Template;
import com.garrenor.fragment.AppChannelFragment;
import com.garrenor.fragment.FilmChannelFragment;
import com.garrenor.fragment.IndexFragment;
import com.garrenor.fragment.NewsChannelFragment;
import com.garrenor.fragment.NovelChannelFragment;
import com.garrenor.fragment.SmallRedHatFragment;
import com.garrenor.fragment.TravalChannelFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 将fragment载入到activity中
 */
public class FragmentToActivity extends BaseActivity {

    private Fragment fragment;
    private String title, mhotalId;
    protected MyTopBar titleBar;
    protected FrameLayout layout;
    /**
     * Starts empty and is replaced by the list parsed in initChannel, so after a lookup it holds
     * the whole cached menu, not just the match.
     */
    private ArrayList<Channel> channels = Lists.newArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_fragment);
        // Both extras use the keys written by startActivity. A missing "hotalId" gives null, which
        // initChannel turns into a null channel and so into the toast.
        title = getIntent().getStringExtra("title");
        mhotalId = getIntent().getStringExtra("hotalId");
        initView();
    }

    private void initView() {
        titleBar = (MyTopBar) findViewById(R.id.titleBar);
        layout = (FrameLayout) findViewById(R.id.layout);
        titleBar.setTitle(title);
        // The fragment is null in two cases: no cached channel has this id, or the channel's
        // template has no fragment (the hotel template, for one). Both cases end in the toast
        // below.
        fragment = init(initChannel(mhotalId));
        if (fragment != null) {
            // replace, not add, so the container only ever shows this one fragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.layout, fragment).commit();
        } else {
            Toast.makeText(this, title + "不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compares the channel's template against each known template value, ignoring case, in a fixed
     * order, and the first match decides the fragment. A template of "SMALLREDHAT" matches the
     * last branch and gives a SmallRedHatFragment. A template that matches nothing leaves the
     * fragment null.
     */
    public Fragment init(Channel channel) {
        Fragment fragment = null;
        if (channel == null) {
            return null;
        }
        if (Template.INDEX.getValue().equalsIgnoreCase(channel.getTemplate())) {
            fragment = new IndexFragment();
        } else if (Template.NEWS.getValue().equalsIgnoreCase(channel.getTemplate())) {
            fragment = new NewsChannelFragment();
        } else if (Template.MOVIE.getValue().equalsIgnoreCase(channel.getTemplate())) {
            fragment = new FilmChannelFragment();
        } else if (Template.NOVEL.getValue().equalsIgnoreCase(channel.getTemplate())) {
            fragment = new NovelChannelFragment();
        } else if (Template.APP.getValue().equalsIgnoreCase(channel.getTemplate())) {
            fragment = new AppChannelFragment();
        } else if (Template.HOTEL.getValue().equalsIgnoreCase(channel.getTemplate())) {
            // 酒店模板不创建fragment
        } else if (Template.TRAVAL2.getValue().equalsIgnoreCase(channel.getTemplate())) {
            fragment = new TravalChannelFragment();
        } else if ("smallRedHat".equalsIgnoreCase(channel.getTemplate())) {
            fragment = new SmallRedHatFragment();
        }
        if (fragment != null) {
            Bundle bundle = new Bundle();
            // The channel reaches the new fragment only through its arguments, under the key
            // "channel". This requires Channel to be Parcelable.
            bundle.putParcelable("channel", channel);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Static launcher that writes the "title" and "hotalId" extras which onCreate reads.
     */
    public static void startActivity(Context con, String title, String hotalId) {
        Intent it = new Intent(con, FragmentToActivity.class);
        it.putExtra("title", title);
        it.putExtra("hotalId", hotalId);
        con.startActivity(it);
    }

    /**
     * Looks up a channel in the cached menu JSON. The in-train flag picks which cache key is read,
     * and the "[]" default parses to an empty list, which yields null. The match is an exact
     * test on trimmed ids, so the first hit in cache order wins. Any
     * parse or null failure is caught and gives null.
     */
    private Channel initChannel(String id) {
        if (null == id) return null;
        try {
            String key = BeanUser.isInTrain() ? "key_cache_menu_car" : "key_cache_menu";
            String cacheJson = FinalKit.fetchString(getApplicationContext(), key, "[]");
            channels = MyGson.get().fromJson(cacheJson, new TypeToken<List<Channel>>() {
            }.getType());
            for (int i = 0; i < channels.size(); i++) {
                // Both ids are trimmed before the exact comparison, so a requested " 12" matches a
                // cached "12 ".
                if (channels.get(i).getId().trim().equals(id.trim())) {
                    return channels.get(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
