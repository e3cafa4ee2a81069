/*
 * Downloads an H5 resource zip into the app cache directory and unpacks it into the data
 * directory, reporting to a Handler through message codes. downloaderZip reuses an existing zip
 * when its MD5 matches the bean's htmlFileMD5. Otherwise it starts a DownLoaderTask, but only when
 * WiFi is available. The doZipExtractorWork overloads run a ZipExtractorTask on the path built
 * from the same bean id, so download and extraction depend on the same FileMd5Utils naming.
 */
package com.garrenor.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fendator.base.utils.MyConstant;
import com.fendator.base.utils.MyNetWork;
import com.garrenor.bean.ExplorationAppsBean;

import java.io.File;

/**
 * 下载zip资源包，并将zip文件解压
 */
public class DownZipUtils {

	@SuppressWarnings("unused")
	private static final String TAG = "DownZipUtils";

	/**
	 * 下载网络zip文件
	 */
	public static boolean downloaderZip(ExplorationAppsBean mbean, Context context, Handler mHandler, int isBatchDown) {
		File processFile;
		// Only ctype 0, 1 and 2 are handled; any other value posts what=500 and returns false.
		if ((mbean.ctype == 1) || (mbean.ctype == 2) || (mbean.ctype == 0)) {
			File startFile = new File(MyConstant.dir_appcache_h5_inspector);// zip压缩文件存放的目录
			if (!startFile.exists() && !startFile.isDirectory()) {
				startFile.mkdirs();
			}
			{// download zip
				processFile = new File(FileMd5Utils.downZIPPathBuide(mbean.id));
				if (processFile.exists()) {
					// 文件已经存在，校验MD5
					if (FileMd5Utils.checkMad5(FileMd5Utils.downZIPPathBuide(mbean.id), mbean.htmlFileMD5)) {
						// A valid cached zip is reported as what=100 with arg1=101 and the batch
						// flag in arg2; isDownOrUnzip is set only when a handler is present.
						if (mHandler != null) {
							Message mtMessage = new Message();
							mtMessage.obj = mbean;
							mtMessage.what = 100;
							mtMessage.arg2 = isBatchDown;
							mtMessage.arg1 = 101;
							mHandler.sendMessage(mtMessage);
							mbean.isDownOrUnzip = true;
						}
						return true;
					} else {
						// A zip whose MD5 does not match is downloaded again under the same
						// id-based name, e.g. id 51 gives 51.zip.
						if (noClient(context, mHandler)) {
							DownLoaderTask bdt = new DownLoaderTask(mbean.htmlFile, MyConstant.dir_appcache_h5_inspector,
									FileMd5Utils.zipNameBuide(mbean.id), context, mHandler, mbean, isBatchDown);
							bdt.execute();
						}
					}
				} else {// 第一次下载 zip
					if (noClient(context, mHandler)) {
						DownLoaderTask bdt = new DownLoaderTask(mbean.htmlFile, MyConstant.dir_appcache_h5_inspector,
								FileMd5Utils.zipNameBuide(mbean.id), context, mHandler, mbean, isBatchDown);
						bdt.execute();
					}
				}
			}
		} else {
			// 不支持的类型
			if (mHandler != null) {
				Message mtMessage = new Message();
				mtMessage.obj = mbean;
				mtMessage.what = 500;
				mHandler.sendMessage(mtMessage);
			}
			return false;
		}

		// True is returned whether or not a download started, so callers learn about missing WiFi
		// only through the what=501 message.
		return true;
	}

	/**
	 * 解压本地的zip文件
	 */
	public static void doZipExtractorWork(ExplorationAppsBean mbean, Handler mHandler, Context context) {
		File pFile = new File(MyConstant.dir_data_h5_inspector);
		if (!pFile.exists() && !pFile.isDirectory()) {
			Log.e("DownZipUtils", "//不存在");
			// mkdir creates only the last level of the path.
			pFile.mkdir();
		} else {
			Log.e("DownZipUtils", "//目录存在");
		}
		// The three-argument overload passes 0 as the batch flag.
		ZipExtractorTask bda = new ZipExtractorTask(mbean, FileMd5Utils.downZIPPathBuide(mbean.id),
				MyConstant.dir_data_h5_inspector, context, true, mHandler, 0);
		bda.execute();

	}

	public static void doZipExtractorWork(ExplorationAppsBean mbean, Handler mHandler, Context context, int isBatchDown) {
		File pFile = new File(MyConstant.dir_data_h5_inspector);
		if (!pFile.exists() && !pFile.isDirectory()) {
			Log.e("DownZipUtils", "//不存在");
			pFile.mkdir();
		} else {
			Log.e("DownZipUtils", "//目录存在");
		}
		ZipExtractorTask bda = new ZipExtractorTask(mbean, FileMd5Utils.downZIPPathBuide(mbean.id),
				MyConstant.dir_data_h5_inspector, context, true, mHandler, isBatchDown);
		bda.execute();

	}

	/**
	 * 网络判断：WiFi是否可用
	 */
	private static boolean noClient(Context context, Handler mHandler) {
		// Returns true when WiFi is available; otherwise posts what=501 with no bean attached and
		// returns false.
		if (!MyNetWork.isWifiAvailable(context)) {
			if (mHandler != null) {
				Message mtMessage = new Message();
				mtMessage.what = 501;
				mHandler.sendMessage(mtMessage);
			}
			return false;
		} else {
			return true;
		}

	}

}
