/*
 * Converts a location/filter/sort response into trees of BeanFilter nodes for selection lists.
 * toLoactions and toFilter each build three levels: a group per response entry, its items, and
 * each item's sub-items. Every child holds a parent link to the node above it and inherits the
 * group's type and more flag. toSort builds a flat list with only id and title. Selection state
 * (isSelect, isOk) is never set here and starts false, so callers mark choices on the returned
 * nodes.
 */
package com.fendator.hotel.library.bean;

import com.fendator.hotel.library.response.ResLocationFilter;

import java.util.ArrayList;

public class BeanFilter {

    /**
     * Child nodes. This is never null after construction, so callers can iterate it even on
     * leaves, which get an empty list from the converters.
     */
    private ArrayList<BeanFilter> filters;
    private String id;
    private String title;
    private boolean isSelect;
    private int type;
    private boolean more;
    /**
     * Null on top-level groups. Items point to their group and sub-items to their item, so a
     * selected leaf can walk up to its group.
     */
    private BeanFilter parent;

    private double longitude;
    private double latitude;

    private boolean isOk;

    public ArrayList<BeanFilter> getFilters() {
        return filters;
    }

    /**
     * Same value as getId; both read the id field.
     */
    public String getCode() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public BeanFilter getParent() {
        return parent;
    }

    public void setParent(BeanFilter parent) {
        this.parent = parent;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    /**
     * Coordinates start at -1 rather than 0. Nodes from toFilter and toSort never set them, so
     * they keep -1.
     */
    public BeanFilter() {
        filters = new ArrayList<>();
        more = false;
        longitude = -1;
        latitude = -1;
    }

    /**
     * Chains to the no-arg constructor first, so the child list and the -1 coordinates are set
     * before id and title.
     */
    public BeanFilter(String id, String title) {
        this();
        this.id = id;
        this.title = title;
    }

    public void setFilters(ArrayList<BeanFilter> filters) {
        this.filters = filters;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Only a null response is guarded. A non-null one must carry data, a location list and
     * per-group item lists, or this throws NullPointerException. Group nodes get no id, so their
     * getId returns null.
     */
    public static ArrayList<BeanFilter> toLoactions(ResLocationFilter res) {
        ArrayList<BeanFilter> result = new ArrayList<>();
        if (res != null) {
            for (int i = 0; i < res.getData().getLocation().size(); i++) {
                ResLocationFilter.DataBean.LocationBean b = res.getData().getLocation().get(i);
                BeanFilter b1 = new BeanFilter();
                b1.setTitle(b.getItemName());
                b1.setMore(b.isCheck());
                b1.setType(b.getItemType());
                // Each group's check flag and item type are copied down to every item and sub-item
                // below it, so any node carries them without reading its parent.
                ArrayList<BeanFilter> b1C = new ArrayList<>();
                for (int j = 0; j < b.getItems().size(); j++) {
                    ResLocationFilter.DataBean.LocationBean.ItemsBean itemsBean = b.getItems().get(j);
                    BeanFilter b2 = new BeanFilter();
                    b2.setParent(b1);
                    b2.setMore(b.isCheck());
                    b2.setLongitude(itemsBean.getLongitude());
                    b2.setLatitude(itemsBean.getLatitude());
                    b2.setId(itemsBean.getCode());
                    b2.setType(b.getItemType());
                    b2.setTitle(itemsBean.getName());
                    b1C.add(b2);
                    // A null or empty sub-item list yields an empty child list rather than null,
                    // so every item node still has iterable filters.
                    ArrayList<BeanFilter> b2C = new ArrayList<>();
                    if (itemsBean.getSubItems() != null && !itemsBean.getSubItems().isEmpty()) {
                        for (int k = 0; k < itemsBean.getSubItems().size(); k++) {
                            ResLocationFilter.DataBean.LocationBean.ItemsBean.SubItemsBean sb = itemsBean.getSubItems().get(k);
                            BeanFilter b3 = new BeanFilter();
                            b3.setId(sb.getCodeX());
                            b3.setTitle(sb.getNameX());
                            b3.setMore(b.isCheck());
                            b3.setType(b.getItemType());
                            // Sub-item coordinates come from the sub-item's own X-suffixed
                            // getters, not from the parent item.
                            b3.setLatitude(sb.getLatitudeX());
                            b3.setLongitude(sb.getLongitudeX());
                            b3.setParent(b2);
                            b2C.add(b3);
                        }
                    }
                    b2.setFilters(b2C);
                }
                b1.setFilters(b1C);
                result.add(b1);
            }
        }
        return result;
    }

    /**
     * Mirrors toLoactions over the filter list. These items and sub-items carry no coordinates, so
     * they keep the constructor's -1 values.
     */
    public static ArrayList<BeanFilter> toFilter(ResLocationFilter res) {
        ArrayList<BeanFilter> result = new ArrayList<>();
        if (res != null) {
            for (int i = 0; i < res.getData().getFilter().size(); i++) {
                ResLocationFilter.DataBean.FilterBean b = res.getData().getFilter().get(i);
                BeanFilter b1 = new BeanFilter();
                b1.setTitle(b.getItemName());
                b1.setType(b.getItemType());
                b1.setMore(b.isCheck());
                ArrayList<BeanFilter> b1C = new ArrayList<>();
                for (int j = 0; j < b.getItems().size(); j++) {
                    ResLocationFilter.DataBean.FilterBean.ItemsBeanX itemsBean = b.getItems().get(j);
                    BeanFilter b2 = new BeanFilter();
                    b2.setParent(b1);
                    b2.setMore(b.isCheck());
                    b2.setId(itemsBean.getCode());
                    b2.setTitle(itemsBean.getName());
                    b2.setType(b.getItemType());
                    b2.setId(itemsBean.getCode());
                    b1C.add(b2);
                    ArrayList<BeanFilter> b2C = new ArrayList<>();
                    if (itemsBean.getSubItems() != null && !itemsBean.getSubItems().isEmpty()) {
                        for (int k = 0; k < itemsBean.getSubItems().size(); k++) {
                            ResLocationFilter.DataBean.FilterBean.ItemsBeanX.SubItemsBean sb = itemsBean.getSubItems().get(k);
                            BeanFilter b3 = new BeanFilter();
                            b3.setId(sb.getCode());
                            b3.setMore(b.isCheck());
                            b3.setTitle(sb.getName());
                            b3.setType(b.getItemType());
                            b3.setParent(b2);
                            b2C.add(b3);
                        }
                    }
                    b2.setFilters(b2C);
                }
                b1.setFilters(b1C);
                result.add(b1);
            }
        }
        return result;
    }

    /**
     * Produces one flat node per sort entry with id and title only; type stays 0, more stays false
     * and filters stays empty.
     */
    public static ArrayList<BeanFilter> toSort(ResLocationFilter res) {
        ArrayList<BeanFilter> result = new ArrayList<>();
        if (res != null) {
            for (int i = 0; i < res.getData().getSort().size(); i++) {
                ResLocationFilter.DataBean.SortBean b = res.getData().getSort().get(i);
                BeanFilter b1 = new BeanFilter();
                b1.setTitle(b.getName());
                b1.setId(b.getCode());
                result.add(b1);
            }
        }
        return result;
    }

}
