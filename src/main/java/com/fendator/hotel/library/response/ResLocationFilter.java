package com.fendator.hotel.library.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The choices of a city's result list (filter/getListFilter): location groups (areas, stations,
 * distance, ...) with their places, filter groups (brands, facilities, ...) and the sort orders
 * (code "orderBy_desc"). check marks a group whose choices may be combined.
 */
public class ResLocationFilter {

    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<LocationBean> location;
        private List<FilterBean> filter;
        private List<SortBean> sort;

        public List<LocationBean> getLocation() {
            return location;
        }

        public List<FilterBean> getFilter() {
            return filter;
        }

        public List<SortBean> getSort() {
            return sort;
        }

        public static class LocationBean {
            private String itemName;
            private int itemType;
            private boolean check;
            private List<ItemsBean> items;

            public String getItemName() {
                return itemName;
            }

            public int getItemType() {
                return itemType;
            }

            public boolean isCheck() {
                return check;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public static class ItemsBean {
                private String code;
                private String name;
                private double longitude;
                private double latitude;
                private List<SubItemsBean> subItems;

                public String getCode() {
                    return code;
                }

                public String getName() {
                    return name;
                }

                public double getLongitude() {
                    return longitude;
                }

                public double getLatitude() {
                    return latitude;
                }

                public List<SubItemsBean> getSubItems() {
                    return subItems;
                }

                public static class SubItemsBean {
                    @SerializedName("code")
                    private String codeX;
                    @SerializedName("name")
                    private String nameX;
                    @SerializedName("longitude")
                    private double longitudeX;
                    @SerializedName("latitude")
                    private double latitudeX;

                    public String getCodeX() {
                        return codeX;
                    }

                    public String getNameX() {
                        return nameX;
                    }

                    public double getLongitudeX() {
                        return longitudeX;
                    }

                    public double getLatitudeX() {
                        return latitudeX;
                    }
                }
            }
        }

        public static class FilterBean {
            private String itemName;
            private int itemType;
            private boolean check;
            private List<ItemsBeanX> items;

            public String getItemName() {
                return itemName;
            }

            public int getItemType() {
                return itemType;
            }

            public boolean isCheck() {
                return check;
            }

            public List<ItemsBeanX> getItems() {
                return items;
            }

            public static class ItemsBeanX {
                private String code;
                private String name;
                private List<SubItemsBean> subItems;

                public String getCode() {
                    return code;
                }

                public String getName() {
                    return name;
                }

                public List<SubItemsBean> getSubItems() {
                    return subItems;
                }

                public static class SubItemsBean {
                    private String code;
                    private String name;

                    public String getCode() {
                        return code;
                    }

                    public String getName() {
                        return name;
                    }
                }
            }
        }

        public static class SortBean {
            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }
        }
    }
}
