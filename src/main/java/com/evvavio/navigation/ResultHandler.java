/*
 * Turns the route service's text reply into a RouteResult on this handler's thread and passes it
 * to the callback held by the RouteRequester singleton. A null or "error" reply, unparsable JSON
 * and a nonzero code each still lead to a dispatch, so the callback hears back for every fetch
 * message.
 */
package com.evvavio.navigation;

import android.os.Handler;
import android.os.Message;

import com.velsanix.foundation.utils.AppConstants;
import com.velsanix.foundation.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类用于将路线请求的结果转化为对象，并交付给回调
 * */
class ResultHandler extends Handler
{

    final RouteRequester owner ;

    ResultHandler(RouteRequester owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == AppConstants.MSG_TEXT_FETCH)
        {

            String result = msg.getData().getString("result");
            RouteResult routeResult = new RouteResult();

             if (result == null || result.equals("error"))
            {
               dispatchResult(routeResult)  ;

            }
            else
            {
                JSONObject jsonObject;
                try
                {
                    jsonObject = new JSONObject(result);

                    // A missing code defaults to 1, so a reply without one counts as a failure;
                    // only code 0 carries the parsed JSON in data.
                    routeResult.code = JsonUtil.optInt(jsonObject, "code", 1);
                    routeResult.message = JsonUtil.optString2(jsonObject, "message", "");

                    if (routeResult.code == 0)
                    {
                        routeResult.data = jsonObject;
                        this.dispatchResult(routeResult);

                    }
                    else
                    {
                        this.dispatchResult(routeResult);
                    }

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    this.dispatchResult(routeResult);
                }

            }

        }
    }

    public void dispatchResult(RouteResult push){
        // The callback is read at delivery time, not through owner, so if another requestRoute ran
        // meanwhile, its callback receives this reply.
        if(RouteRequester.getInstance().callback != null){
            RouteRequester.getInstance().callback.onRouteResult(push);
        }
    }

}
