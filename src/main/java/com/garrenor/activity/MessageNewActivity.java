package com.garrenor.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.utils.MyCache;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyGson;
import com.garrenor.R;
import com.garrenor.bean.Message;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The push messages, newest first, each with the time it arrived: MyReceiver keeps them in MyCache
 * under "push_msgs". Opened by a custom message's notification (with the push's extras), by the
 * portal's message action and by the "me" tab.
 */
public class MessageNewActivity extends MyBaseActivity {

    private final List<Message> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_new);
        String cache = MyCache.get(this).getAsString("push_msgs");
        if (cache != null && !cache.isEmpty()) {
            List<Message> saved = MyGson.get().fromJson(cache, new TypeToken<List<Message>>() {
            }.getType());
            messages.addAll(saved);
            Collections.reverse(messages);
        }
        ListView list = (ListView) findViewById(R.id.message_list);
        list.setEmptyView(findViewById(R.id.message_empty));
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return messages.size();
            }

            @Override
            public Message getItem(int position) {
                return messages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.item_message, parent, false);
                Message msg = getItem(position);
                ((TextView) row.findViewById(R.id.message_content)).setText(msg.getContent());
                ((TextView) row.findViewById(R.id.message_time)).setText(msg.getCreateDate() == null ? ""
                        : MyDate.getDateToString(msg.getCreateDate().getTime(), "yyyy-MM-dd HH:mm"));
                return row;
            }
        });
    }
}
