package com.fendator.trips.library.bean;

/**
 * Answer of saveSyncSetting: the setting as saved.
 */
public class Sync12306Bean {

    public static class DataBean {

        private String sourceBindingAccountId;
        private boolean acceptPush;

        public String getSourceBindingAccountId() {
            return sourceBindingAccountId;
        }

        public void setSourceBindingAccountId(String sourceBindingAccountId) {
            this.sourceBindingAccountId = sourceBindingAccountId;
        }

        public boolean isAcceptPush() {
            return acceptPush;
        }

        public void setAcceptPush(boolean acceptPush) {
            this.acceptPush = acceptPush;
        }
    }
}
