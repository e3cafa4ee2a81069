/*
 * Describes one image file; two items are equal when their paths match ignoring case and their
 * addTime values are identical, and hashCode mixes the same two values.
 */
package com.garrenor.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String name;//文件名称
	public String path;//文件路径
	public long   size;//文件大小
	public int    width;//图片的宽度，单位px
	public int    height;//图片的高度，单位px
	public String mimeType;//图片的类型
	public long   addTime;//图片的创建时间

	@Override
	public boolean equals(Object o) {
		try {
			ImageItem other = (ImageItem) o;
			return this.path.equalsIgnoreCase(other.path) && this.addTime == other.addTime;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}

		return super.equals(o);
	}

	@Override
	public int hashCode() {
		int h = 0;
		if (path != null) {
			for (int i = 0; i < path.length(); i++) {
				h = 31 * h + Character.toLowerCase(Character.toUpperCase(path.charAt(i)));
			}
		}
		// Folds the 64-bit addTime into 32 bits by XOR of its high and low halves, as
		// Long.hashCode does; addTime 1 adds 1.
		return 31 * h + (int) (addTime ^ (addTime >>> 32));
	}
}
