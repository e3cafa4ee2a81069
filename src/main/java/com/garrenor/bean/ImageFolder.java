/*
 * Describes a folder of images by name, path, cover item and image list; two folders are equal
 * when path and name both match ignoring case, and hashCode follows the same rule.
 */
package com.garrenor.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageFolder implements Serializable {
	public String          name;
	public String          path;
	public ImageItem       cover;
	public ArrayList<ImageItem> images;

	@Override
	public boolean equals(Object o) {
		try {
			ImageFolder other = (ImageFolder) o;
			return this.path.equalsIgnoreCase(other.path) && this.name.equalsIgnoreCase(other.name);
		} catch (ClassCastException e) {
			e.printStackTrace();
		}

		return super.equals(o);
	}

	@Override
	public int hashCode() {
		return 31 * ignoreCaseHash(path) + ignoreCaseHash(name);
	}

	/**
	 * Maps each char through upper then lower case, as equalsIgnoreCase compares, so "Ab" and "aB"
	 * both hash to 31*97+98 = 3105; null gives 0.
	 */
	private static int ignoreCaseHash(String s) {
		if (s == null) {
			return 0;
		}
		int h = 0;
		for (int i = 0; i < s.length(); i++) {
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
		}
		return h;
	}
}
