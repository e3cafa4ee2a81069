/*
 * Holds the fields of one station entry: a name, a code, pinyin, a short pinyin form, an order
 * value and sort letters. A second parallel group carries the zhong and zhang prefixes, plus
 * namestationName. Every field is a public String that can be reached directly or through getters
 * and setters, so a write through one path is seen by the other. Nothing here checks or derives
 * values, and each field stays exactly as set.
 */
package com.drasania.trip.library.Bean;

public class ContactSortLishiBean {
    //站名
    public String stationName;
    //字母 3位
    public String stationCode;
    //拼音
    public String pinyin;
    public String pinyinShort;
    /**
     * Held as text, not a number; nothing here parses or range-checks it.
     */
    public String stationOrder;
    //首字母
    public String sortLetters;
    /**
     * Starts the second group of fields, which mirrors the first; only the constructor and the
     * accessors touch it here.
     */
    public String zhongstationName;
    public String namestationName;

    /**
     * The namestationName accessors sit apart from the others but work the same way.
     */
    public String getNamestationName() {
        return namestationName;
    }

    public void setNamestationName(String namestationName) {
        this.namestationName = namestationName;
    }

    //字母 3位
    public String zhongstationCode;
    //拼音
    public String zhangpinyin;
    public String zhangpinyinShort;
    public String zhangstationOrder;
    //首字母
    public String zhangsortLetters;


    /**
     * Leaves every field null until it is filled through the setters or the public fields.
     */
    public ContactSortLishiBean() {



    }

    /**
     * Arguments are assigned by position, and their order differs from the field layout:
     * zhongstationName comes before zhongstationCode, and namestationName is last. All thirteen
     * parameters are Strings, so swapping two of them still compiles, and callers must keep this
     * exact order.
     */
    public ContactSortLishiBean(String stationName, String stationCode,
            String pinyin, String pinyinShort, String stationOrder, String sortLetters, String zhongstationName, String zhongstationCode, String zhangpinyin, String zhangpinyinShort, String zhangstationOrder, String zhangsortLetters,String namestationName) {
        this.stationName = stationName;
        this.stationCode = stationCode;
        this.pinyin = pinyin;
        this.pinyinShort = pinyinShort;
        this.stationOrder = stationOrder;
        this.sortLetters = sortLetters;
        this.zhongstationName = zhongstationName;
        this.zhongstationCode = zhongstationCode;
        this.zhangpinyin = zhangpinyin;
        this.zhangpinyinShort = zhangpinyinShort;
        this.zhangstationOrder = zhangstationOrder;
        this.zhangsortLetters = zhangsortLetters;
        this.namestationName=namestationName;

    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPinyinShort() {
        return pinyinShort;
    }

    public void setPinyinShort(String pinyinShort) {
        this.pinyinShort = pinyinShort;
    }

    public String getStationOrder() {
        return stationOrder;
    }

    public void setStationOrder(String stationOrder) {
        this.stationOrder = stationOrder;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getZhongstationName() {
        return zhongstationName;
    }

    public void setZhongstationName(String zhongstationName) {
        this.zhongstationName = zhongstationName;
    }

    public String getZhongstationCode() {
        return zhongstationCode;
    }

    public void setZhongstationCode(String zhongstationCode) {
        this.zhongstationCode = zhongstationCode;
    }

    public String getZhangpinyin() {
        return zhangpinyin;
    }

    public void setZhangpinyin(String zhangpinyin) {
        this.zhangpinyin = zhangpinyin;
    }

    public String getZhangpinyinShort() {
        return zhangpinyinShort;
    }

    public void setZhangpinyinShort(String zhangpinyinShort) {
        this.zhangpinyinShort = zhangpinyinShort;
    }

    public String getZhangstationOrder() {
        return zhangstationOrder;
    }

    public void setZhangstationOrder(String zhangstationOrder) {
        this.zhangstationOrder = zhangstationOrder;
    }

    public String getZhangsortLetters() {
        return zhangsortLetters;
    }

    public void setZhangsortLetters(String zhangsortLetters) {
        this.zhangsortLetters = zhangsortLetters;
    }

    /**
     * Builds a one-line text form. The two order fields print without surrounding quotes, and a
     * null field prints as null.
     */
    @Override
    public String toString() {
        return "ContactSortLishiBean{" + "stationName='" + stationName + '\'' +
                ", stationCode='" + stationCode + '\'' + ", pinyin='" + pinyin +
                '\'' + ", pinyinShort='" + pinyinShort + '\'' +
                ", stationOrder=" + stationOrder + ", sortLetters='" +
                sortLetters + '\'' + ", zhongstationName='" + zhongstationName +
                '\'' + ", zhongstationCode='" + zhongstationCode + '\'' +
                ", zhangpinyin='" + zhangpinyin + '\'' + ", zhangpinyinShort='" +
                zhangpinyinShort + '\'' + ", zhangstationOrder=" +
                zhangstationOrder + ", zhangsortLetters='" + zhangsortLetters +
                '\'' + '}';
    }
}
