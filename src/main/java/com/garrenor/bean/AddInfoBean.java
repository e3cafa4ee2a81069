package com.garrenor.bean;

import java.util.List;

/**
 * Answer of addExtraFlow (more on-board traffic). map is null when no more can be added (errorMsg says why);
 * otherwise COUNT and MAX_COUNT hold the adds made and allowed, INFO the account's traffic after the add.
 */
public class AddInfoBean {

    private String errorMsg;
    private MapBean map;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public static class MapBean {

        private List<Integer> COUNT;
        private List<Integer> MAX_COUNT;
        private List<InfoBean> INFO;

        public List<Integer> getCOUNT() {
            return COUNT;
        }

        public void setCOUNT(List<Integer> COUNT) {
            this.COUNT = COUNT;
        }

        public List<Integer> getMAX_COUNT() {
            return MAX_COUNT;
        }

        public void setMAX_COUNT(List<Integer> MAX_COUNT) {
            this.MAX_COUNT = MAX_COUNT;
        }

        public List<InfoBean> getINFO() {
            return INFO;
        }

        public void setINFO(List<InfoBean> INFO) {
            this.INFO = INFO;
        }
    }

    public static class InfoBean {

        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }
    }

    /**
     * Traffic in bytes: used, allowed in all, and left (allowBytes - usedBytes).
     */
    public static class ResultBean {

        private int usedBytes;
        private int allowBytes;
        private int overBytes;

        public int getUsedBytes() {
            return usedBytes;
        }

        public void setUsedBytes(int usedBytes) {
            this.usedBytes = usedBytes;
        }

        public int getAllowBytes() {
            return allowBytes;
        }

        public void setAllowBytes(int allowBytes) {
            this.allowBytes = allowBytes;
        }

        public int getOverBytes() {
            return overBytes;
        }

        public void setOverBytes(int overBytes) {
            this.overBytes = overBytes;
        }
    }
}
