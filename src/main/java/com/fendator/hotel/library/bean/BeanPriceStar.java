/*
 * Splits one price/star response into two flat lists of selectable options. toPrices keeps items
 * of groups whose itemType is 1, toStars keeps those whose itemType is 2, and any other group is
 * dropped. Each bean copies code and name and records its group's type; isSelect starts false for
 * callers to toggle.
 */
package com.fendator.hotel.library.bean;

import com.fendator.hotel.library.response.ResPriceStar;

import java.util.ArrayList;

public class BeanPriceStar {

    private String code;
    private String name;
    private boolean isSelect;
    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public static ArrayList<BeanPriceStar> toPrices(ResPriceStar res) {
        ArrayList<BeanPriceStar> bs = new ArrayList<>();
        // A null response or null data gives an empty list. A matching group's item list must be
        // non-null.
        if (res != null && res.getData() != null) {
            for (int i = 0; i < res.getData().size(); i++) {
                // Groups sharing the type are concatenated in response order. For example, groups
                // typed [1, 2, 1] with 2, 3 and 1 items give toPrices three beans and toStars
                // three.
                if (res.getData().get(i).getItemType() == 1) {
                    for (int j = 0; j < res.getData().get(i).getItems().size(); j++) {
                        BeanPriceStar bean = new BeanPriceStar();
                        bean.setCode(res.getData().get(i).getItems().get(j).getCode());
                        bean.setName(res.getData().get(i).getItems().get(j).getName());
                        bean.setItemType(res.getData().get(i).getItemType());
                        bs.add(bean);
                    }
                }
            }
        }
        return bs;
    }

    /**
     * Same walk as toPrices with type 2; the two differ only in that constant.
     */
    public static ArrayList<BeanPriceStar> toStars(ResPriceStar res) {
        ArrayList<BeanPriceStar> bs = new ArrayList<>();
        if (res != null && res.getData() != null) {
            for (int i = 0; i < res.getData().size(); i++) {
                if (res.getData().get(i).getItemType() == 2) {
                    for (int j = 0; j < res.getData().get(i).getItems().size(); j++) {
                        BeanPriceStar bean = new BeanPriceStar();
                        bean.setCode(res.getData().get(i).getItems().get(j).getCode());
                        bean.setName(res.getData().get(i).getItems().get(j).getName());
                        bean.setItemType(res.getData().get(i).getItemType());
                        bs.add(bean);
                    }
                }
            }
        }
        return bs;
    }

}
