package com.garrenor.bean;

/**
 * Answer of getAccessInfo: the on-board traffic of a phone, in bytes.
 */
public class FlowInfoBean {

    /**
     * 0 when the phone is known to the train's portal.
     */
    private int stateId;
    private DataBean data;

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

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
