package com.fendator.trips.library.bean;

/**
 * Answer of querySyncBindingAccount: the user's bound railway accounts (status codes as in
 * Add12306Bean).
 */
public class Query12306ListBean {

    public static class DataBean {

        private String id;
        private String bindingLoginName;
        private String bindingStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBindingLoginName() {
            return bindingLoginName;
        }

        public void setBindingLoginName(String bindingLoginName) {
            this.bindingLoginName = bindingLoginName;
        }

        public String getBindingStatus() {
            return bindingStatus;
        }

        public void setBindingStatus(String bindingStatus) {
            this.bindingStatus = bindingStatus;
        }
    }
}
