package com.garrenor.util;

import com.fendator.base.bean.ContactSortModel;

import java.util.Comparator;

/**
 * Orders stations for the station picker: by section letter, "#" (no letter) last, then by
 * pinyin within a letter.
 */
public class StationPinyinComparator implements Comparator<ContactSortModel> {

    @Override
    public int compare(ContactSortModel o1, ContactSortModel o2) {
        String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        if (!l1.equals(l2)) {
            if ("#".equals(l1)) {
                return 1;
            }
            if ("#".equals(l2)) {
                return -1;
            }
            return l1.compareTo(l2);
        }
        String p1 = o1.getPinyin() == null ? "" : o1.getPinyin();
        String p2 = o2.getPinyin() == null ? "" : o2.getPinyin();
        return p1.compareTo(p2);
    }
}
