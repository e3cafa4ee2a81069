/*
 * Reads a cached JSON list of channels, finds the one whose id matches the "nodeId" intent extra,
 * and shows it in a NovelChannelFragment. The matching channel is passed to the fragment as a
 * Parcelable argument under "channel".
 */
package com.garrenor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyGson;
import com.fendator.base.utils.MyLog;
import com.garrenor.R;
import com.garrenor.bean.Channel;
import com.garrenor.fragment.NovelChannelFragment;

import java.util.ArrayList;
import java.util.List;

public class NovelChannelActivity extends BaseActivity {
    private ArrayList<Channel> channels = Lists.newArrayList();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novel);
        setUMengPageName("阅读");
        // Which cache entry is read depends on whether the user is on the train, so each mode
        // shows its own channel list.
        String key = BeanUser.isInTrain() ? "key_cache_menu_car" : "key_cache_menu";
        // The "[]" default means a missing cache entry parses to an empty list, so no channel
        // matches and no fragment is added.
        String json = FinalKit.fetchString(getApplicationContext(), key, "[]");
        channels = MyGson.get().fromJson(json, new TypeToken<List<Channel>>() {
        }.getType());

        MyLog.i(this, new Gson().toJson(channels));

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = new NovelChannelFragment();
        Bundle bundle = new Bundle();
        boolean novelGetFlg = false;
        String novelId = getIntent().getStringExtra("nodeId");
        for (Channel channel : channels) {
            // The match ignores case, and only the first matching channel is used.
            if (novelId.equalsIgnoreCase(channel.getId())) {
                bundle.putParcelable("channel", channel);
                novelGetFlg = true;
                break;
            }
        }
        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores the earlier fragment, so adding it again would stack a duplicate. If no channel
        // matched, the content area stays empty.
        if (novelGetFlg && savedInstanceState == null) {
            fragment.setArguments(bundle);
            fm.beginTransaction().add(R.id.fragment_content, fragment).commit();
        }
    }
}
