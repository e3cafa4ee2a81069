/*
 * Records page enters, page leaves and plain events as JSON lines appended to hourly log files on
 * external storage. register and unregister keep two static structures in step: a map from module
 * name to its ActionView, and a stack of page class names that register pushes and unregister
 * pops. Every record goes through put or putAction, which stamp network_lenght with the current
 * time. Unless isUpload is set, they then serialize the record with Gson and pass the line to
 * toFile, which logs it and appends it through writeFile.
 */
package com.fendator.base.action;

import android.app.Fragment;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户行为分析
 *
 */
public class ActionManager {
	// 进入程序
	public static final String EVENTID_APP_START = "appStart";

	public static final String EVENTID_FIRST_START = "firstStart"; // 首次
	// 退出程序
	public static final String EVENTID_EXIT = "exit";
	// 到前台
	public static final String EVENTID_BG_TO_FG = "bgToFg";
	// 到后台
	public static final String EVENTID_TO_BG = "toBg";
	// 网络变化
	public static final String EVENTID_NETWORK_CHANGE = "networkChange";
	// App Crash
	public static final String EVENTID_CARSH = "crash";
	// 接口回调错误
	public static final String EVENTID_API_ERROR = "apiError";

	public static boolean exit = false;
	// 非 Fragment 页面的来源页面
	public static String fromView;
	private static String priEventId;
	private static long network_lenght;
	public static String appdirname = "wifi12306";
	/**
	 * Resolved once when the class loads, so later changes to appdirname do not move this path or
	 * the folders derived from it.
	 */
	public static String dir_appname = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
			+ appdirname;
	public static String dir_applog = dir_appname + "/log";
	/** 程序目录下的用户行为日志文件夹 */
	public static String SX_STRING_USERACTION_FOLDER = dir_applog + "/UserEventFile/";

	public static File getFile() {
		return new File(SX_STRING_USERACTION_FOLDER);
	}

	/**
	 * Stack of page class names in register order; unregister removes the last one.
	 */
	private static ArrayList<String> viewUrls = new ArrayList<String>();

	/**
	 * Keyed by module, so pages registering under the same module share one ActionView and its
	 * serial id.
	 */
	private static HashMap<String, ActionView> actionViews = new HashMap<String, ActionView>();

	/**
	 * While true, put and putAction drop records instead of writing them.
	 */
	public static boolean isUpload = false;

	private static String fileName = "UserEventFile.log";

	/**
	 * Same as the full register, with event id "enter".
	 */
	public static void register(Object view, String module, String title, String viewParam, String fromViewParam) {
		register(view, "enter", module, title, viewParam, fromViewParam);
	}

	/**
	 * 注册页面
	 *
	 * @param view
	 * @param eventId
	 * @param module
	 * @param title
	 * @param viewParam
	 * @param fromViewParam
	 */
	public static void register(Object view, String eventId, String module, String title, String viewParam,
			String fromViewParam) {
		// Reuses the module's ActionView, keeping its serial id and source page, or creates one
		// whose source is the host activity's class name for a Fragment and the static fromView
		// otherwise.
		ActionView actionView = null;
		if (actionViews.containsKey(module)) {
			actionView = actionViews.get(module);
		} else {
			actionView = new ActionView(eventId, module);
			if (view instanceof Fragment) {
				actionView.setFromView(((Fragment) view).getActivity().getClass().getName());
			} else {
				actionView.setFromView(fromView);
			}
		}
		// These fields are overwritten on every call, so a module that registers again reports the
		// latest start time, view name and params.
		actionView.setEventId(eventId);
		actionView.setViewStart(System.currentTimeMillis());
		actionView.setViewName(view.getClass().getName());
		actionView.setViewParam(viewParam);
		actionView.setTitle(title);
		actionView.setFromViewParam(fromViewParam);
		viewUrls.add(view.getClass().getSimpleName());
		actionViews.put(module, actionView);

		String path = "";
		for (int i = 0; i < viewUrls.size(); i++) {
			path += viewUrls.get(i) + " > ";
		}
		put(new ActionType("page", actionView));

	}

	/**
	 * 记录页面退出
	 *
	 * @param module
	 * @param title
	 */
	public static void unregister(String module, String title) {
		if (actionViews != null) {
			if (actionViews.containsKey(module)) {
				// The entry stays in the map, so a later register for this module reuses the same
				// ActionView and serial id.
				ActionView av = actionViews.get(module);
				av.setTitle(title);
				av.setEventId("leave");
				av.setViewEnd(System.currentTimeMillis());
				put(new ActionType("page", av));
			}
		}
		// The pop happens whether or not the module was found, and it removes the most recently
		// pushed name rather than one tied to this module.
		if (viewUrls.size() > 0) {
			viewUrls.remove(viewUrls.size() - 1);
		}
	}

	/**
	 * 添加用户行为
	 *
	 * @param eventId
	 */
	public static void event(String eventId) {
		putAction(new ActionType("action", new BaseAction(eventId)));
	}

	/**
	 * Does the same as put: it serializes the whole object with Gson and appends it with a
	 * newline.
	 */
	public static void putAction(Object object) {
		network_lenght = System.currentTimeMillis();

		if (!isUpload) {
			String json = new Gson().toJson(object);
			toFile(json + "\n");
		}
	}

	public static void put(Object actionType) {
		network_lenght = System.currentTimeMillis();
		if (!isUpload) {
			String jsonString = new Gson().toJson(actionType);
			jsonString += "\n";
			toFile(jsonString);
		}
	}

	public static void toFile(String jsonString) {
		Log.i("ActionManagerF", jsonString);
		writeFile(jsonString);
	}

	private static void writeFile(String info) {
		// No write happens when the folder is missing and cannot be created.
		try {
			// 判断文件夹是否存在
			if ((new File(SX_STRING_USERACTION_FOLDER)).exists() || creatAppDir()) {
				// 本日志写入的文件名
				File file = null;
				// 初始化文件序号
				int indexNum = 1;
				// 创建 格式化时间 格式的对象
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
				// 被循环 直到 获得一个 文件大小满足写入 或者 文件不存在 的文件名
				do {
					// 获取文件
					file = new File(SX_STRING_USERACTION_FOLDER,
							"log_android_" + sdf.format(System.currentTimeMillis()) + "_000" + (indexNum) + ".log");
					// 跳出循环

					if (!file.exists())
						break;
					// Integer division decides the rollover: 461,000 bytes gives 450, which is not
					// over 450, so writing continues. It takes 461,824 bytes (451 KB) to move on
					// to the next index. The index is appended after a fixed "000", so index 12
					// yields "_00012".
					if ((file.length() / 1024) > 450)
						indexNum++;
					else
						break;
				} while (true);

				BufferedWriter writer = null;
				try {
					// Opened in append mode, so each record opens and closes the file once.
					writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
					writer.write(info);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (writer != null)
						try {
							writer.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
				}
			}
		} catch (Throwable throwable) {
			throw throwable;
		}
	}

	/**
	 * Returns true whenever external storage is mounted and false otherwise, in which case
	 * writeFile skips the record.
	 */
	public static boolean creatAppDir() {
		boolean isCreatSuccess = false;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(SX_STRING_USERACTION_FOLDER);
			if (!file.exists()) {
				file.mkdirs();
				file.mkdir();
			}
			isCreatSuccess = true;
		}
		return isCreatSuccess;
	}

}
