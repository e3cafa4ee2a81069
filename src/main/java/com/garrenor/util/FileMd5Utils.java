/*
 * Builds the id-based zip names and paths used for resource packages, and checks a file's MD5
 * against an expected hex string.
 */
package com.garrenor.util;

import com.fendator.base.utils.MyConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class FileMd5Utils {

	/**
	 * 获得文件的MD5 校验值
	 */
	public static String file_md5(InputStream input) {

		String strReturn = null;
		try {
			// Hex.encodeHex produces lowercase hex, so the expected value must be lowercase to
			// match; null is returned on any failure.
			strReturn = new String(Hex.encodeHex(DigestUtils.md5(input)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strReturn;
	}



	/**
	 * 例如 ：51.zip
	 */
	public static String zipNameBuide(int configId) {
		return configId + ".zip";
	}

	public static String downZIPPathBuide(int configId) {
		// No separator is added, so id 51 yields the cache directory string followed directly by
		// 51.zip.
		return MyConstant.dir_appcache_h5_inspector + configId + ".zip";
	}

	/**
	 * 校验MD5值
	 */
	public static boolean checkMad5(String filePath, String fileMd5) {
		boolean isSame = false;
		File file = new File(filePath);
		// A missing file yields false; in every other case the stream is closed in finally.
		if (file.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				String oldmd5 = FileMd5Utils.file_md5(fis);
				if (oldmd5.equals(fileMd5)) {
					isSame = true;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return isSame;
	}
}
