/*
 * Opens the journey screens when a travel notification is tapped. An empty travelId opens
 * MainActivity with "jump" set to "myjourney", and any other value opens the journey detail page
 * for that id.
 */
package com.garrenor.jiguang;

import android.content.Context;
import android.content.Intent;

import com.fendator.trips.library.act.JourneyDetailActivity;
import com.garrenor.activity.MainActivity;

public class NotificationBarEvent {
    /**
     * 接收来自于推送的消息
     */
    public void receivingNotification(Context context, String message){
    }

    /**
     * 点击通知的事件
     */
    public void openNotification(Context context, String description, String travelId){

        // A null travelId throws here, so callers pass "" to get the list view.
        if (travelId.equals("")) {
            Intent i = new Intent(context, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("jump", "myjourney");
            context.startActivity(i);
        } else {
            // 跳转到行程详情页面
            Intent intent = new Intent(context, JourneyDetailActivity.class);
            intent.putExtra("detailId", travelId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
