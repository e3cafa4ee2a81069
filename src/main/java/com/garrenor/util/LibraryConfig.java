/*
 * Sets up third-party libraries (push, logging and screen density) and routes a tapped Content or
 * Channel to its detail screen. cordovaGotoDetail picks the target from the item's type or
 * template. Movies and channel novels open native activities and return at once. The other cases
 * build a relative page URL, an external link or inline HTML for CordovaWebViewActivity. For page
 * URLs it attaches the configs that getConfig looks up by page name in the key_config JSON, along
 * with the shared "common" entry.
 */
package com.garrenor.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.android.tedcoder.wkvideoplayer.act.DetailsCinemaActivity;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyGson;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.garrenor.DensityHelper;
import com.garrenor.activity.CordovaWebViewActivity;
import com.garrenor.bean.Channel;
import com.garrenor.bean.Content;
import com.garrenor.bean.ExplorationAppsBean;
import com.garrenor.bean.Template;
import com.garrenor.bean.WebConfig;
import com.garrenor.service.WifiService;
import com.zennora.reader.act.NovelInfoActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 第三方库配置
 * 
 */
public class LibraryConfig {

	/**
	 * 极光推送
	 */
	public static void JiGuang(Context con) {
		// 关闭调试日志
		JPushInterface.setDebugMode(false);
		// 初始化 JPush
		JPushInterface.init(con);
	}

	/**
	 * Sends Logger output to logcat under the OkHttp tag, without thread info.
	 */
	public static void log() {
		// 日志
		FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder().showThreadInfo(false)
				.tag("OkHttp")
				.build();
		Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
	}

	/**
	 * dp换算算法
	 */
	public static void density(Application con) {
		// Activates a DensityHelper for the application with the value 1080.
		new DensityHelper(con, 1080).activate();
	}

	public static void cordovaGotoDetail(Activity act, Object o, String parentId, String parentName, WebConfig config) {
		Intent it = new Intent(act, CordovaWebViewActivity.class);
		String url = "";
		String name = "";
		String dataHtml = "";
		String msgTitle = "";

		// Null parent values become empty strings before they are passed to the movie screen.
		parentId = (parentId == null ? "" : parentId);
		parentName = (parentName == null ? "" : parentName);

		if (o instanceof Content) {
			String id = null;
			String title = null;

			id = ((Content) o).getId();
			title = ((Content) o).getTitle();

			if (Template.MOVIE.getValue().equalsIgnoreCase(((Content) o).getType())) {
				name = "film";
				url = name + "/index.html?id=" + ((Content) o).getId() + "&type=content&from=" + ((Content) o).getFrom() + "&cid=" + ((Content) o).getChannelId();
				// Movies open the native detail screen in "info" mode and return before the web
				// view starts.
				DetailsCinemaActivity.start(act, parentId, ((Content) o).getId(), parentName, "info");
				return;
			}
			if (Template.NOVEL.getValue().equalsIgnoreCase(((Content) o).getType())) {
				name = "novel";
				// Example: id 7, from "app" and channel 3 give
				// novel/index.html?id=7&type=content&from=app&cid=3.
				url = name + "/index.html?id=" + ((Content) o).getId() + "&type=content&from=" + ((Content) o).getFrom() + "&cid=" + ((Content) o).getChannelId();
			} else if (Template.APP.getValue().equalsIgnoreCase(((Content) o).getType())) {
				name = "apply";
				url = name + "/index.html?id=" + ((Content) o).getId() + "&type=content&from=" + ((Content) o).getFrom() + "&cid=" + ((Content) o).getChannelId();
			} else {
				// Any other content type shows its inline HTML when that is not blank, and
				// otherwise loads the item's link as the URL.
				if (StringUtils.isNotBlank(((Content) o).getHtml())) {
					dataHtml = ((Content) o).getHtml();
					msgTitle = ((Content) o).getTitle();
				} else {
					url = ((Content) o).getLink();
				}
			}
		} else if (o instanceof Channel) {
			String id = null;
			String title = null;
			id = ((Channel) o).getId();
			title = ((Channel) o).getName();
			// For channels, movies open the native screen in "node" mode, and the URLs built below
			// use type=channel with the parent id as cid.
			if (Template.MOVIE.getValue().equalsIgnoreCase(((Channel) o).getTemplate())) {
				name = "film";
				url = name + "/index.html?id=" + ((Channel) o).getId() + "&type=channel&from=" + ((Channel) o).getFrom() + "&cid=" + ((Channel) o).getParentId();
				DetailsCinemaActivity.start(act, ((Channel) o).getParentId(), ((Channel) o).getId(), ((Channel) o).getName(), "node");
				return;
			}
			if (Template.NOVEL.getValue().equalsIgnoreCase(((Channel) o).getTemplate())) {
				name = "novel";
				url = name + "/index.html?id=" + ((Channel) o).getId() + "&type=channel&from=" + ((Channel) o).getFrom() + "&cid=" + ((Channel) o).getParentId();
				NovelInfoActivity.start(act, ((Channel) o).getParentId(),((Channel) o).getId(),((Channel) o).getName(),false,0);
				return;
			} else if (Template.HOTEL.getValue().equalsIgnoreCase(((Channel) o).getTemplate())) {
				name = "hotel";

				url = name + "/index.html?id=" + ((Channel) o).getId() + "&type=channel&from=" + ((Channel) o).getFrom() + "&cid=" + ((Channel) o).getParentId();
				// Hotel pages may add a navigation-bar flag and extra path text taken from the
				// given config.
				if (null != config) {
					it.putExtra("showNavigationBar", config.showNavigationBar);
					url = url + config.appendPath;
				}
			} else if (Template.APP.getValue().equalsIgnoreCase(((Channel) o).getTemplate())) {
				name = "apply";
				url = name + "/index.html?id=" + ((Channel) o).getId() + "&type=channel&from=" + ((Channel) o).getFrom() + "&cid=" + ((Channel) o).getParentId();
			}
		}

		if (StringUtils.isNotBlank(url)) {
			// Only relative pages other than hotel get the flow parameter; absolute http or https
			// links pass unchanged.
			if (StringUtils.isNotBlank(url) && url.toLowerCase().startsWith("http://") == false && url.toLowerCase().startsWith("https://") == false && !"hotel".equals(name)) {
				long flow = WifiService.wifiState.overBytes;
				if (!BeanUser.get(act).isInTrain()) {
					// Outside the train the flow is -1, so the novel example above ends in
					// &flow=-1.
					flow = -1;
				}
				url += "&flow=" + flow;
			}

			Logger.d(url);

			it.putExtra("url", url);

			// The page name also serves as the config key. For links it is empty, so only an entry
			// whose name is an empty string would match.
			ExplorationAppsBean mbean = getConfig(act, name);
			if (mbean != null) {
				// 通用配置
				ExplorationAppsBean commonBean = getConfig(act, "common");
				// commonBean is null when no entry is named common.
				it.putExtra("commonBean", commonBean);
				it.putExtra("mbean", mbean);

				it.putExtra("type", mbean.type);
			}
		} else if (StringUtils.isNotBlank(dataHtml)) {
			String itemData = dataHtml;
			// The wrapped result is a full page whose body is the container div holding the item's
			// HTML.
			dataHtml = HTML_TAG_START + itemData + HTML_TAG_END;

			Logger.d(dataHtml);

			it.putExtra("LoadData", dataHtml);
			if (StringUtils.isBlank(msgTitle)) {
				msgTitle = "无标题";
			}

			it.putExtra("msgTitle", msgTitle);

		}
		// Every case except the early returns reaches this call. When neither a URL nor HTML was
		// set, the activity starts with no content extras.
		act.startActivity(it);
	}

	public static ExplorationAppsBean getConfig(Context con, String name) {
		// 获取全局配置
		String config = FinalKit.fetchString(con, "key_config", "[]");
		// The JSON is parsed again on every call, and the "[]" default gives an empty list.
		List<ExplorationAppsBean> configList = MyGson.get().fromJson(config, new TypeToken<List<ExplorationAppsBean>>() {
		}.getType());
		Map<String, ExplorationAppsBean> configMap = new HashMap<String, ExplorationAppsBean>();
		if (configList != null) {
			// loop
			for (ExplorationAppsBean ele : configList) {
				// When names repeat, the last entry in the list wins.
				configMap.put(ele.name, ele);
			}
		}

		ExplorationAppsBean mbean = configMap.get(name);
		return mbean;
	}


	/**
	 * Opens the page and the container div, which HTML_TAG_END closes, so the two are used as a
	 * pair.
	 */
	public static final String HTML_TAG_START = "<!DOCTYPE html>\n" +
			"<html lang='en'>\n" +
			"<head>\n" +
			"    <meta charset='UTF-8'>\n" +
			"    <meta name='viewport' content='width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0,user-scalable=no'>\n" +
			"    <style type='text/css'>\n" +
			"        * {\n" +
			"            margin: 0;\n" +
			"            padding: 0;\n" +
			"        }\n" +
			"        .container {\n" +
			"            width: 100%;\n" +
			"            height: 100%;\n" +
			"            max-width: 760px;\n" +
			"        }\n" +
			"        img {\n" +
			"            width: 100%;\n" +
			"            height: 62.5%;\n" +
			"        }\n" +
			"    </style>\n" +
			"</head>\n" +
			"<body>\n" +
			"<div class='container'>";

	public static final String HTML_TAG_END="</div>\n" +
			"</body>\n" +
			"</html>";
}
