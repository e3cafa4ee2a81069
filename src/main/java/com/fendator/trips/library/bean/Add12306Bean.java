package com.fendator.trips.library.bean;

/**
 * Answer of addSyncBindingAccount: the bound railway account. bindingStatus "0" to be checked, "1" no
 * such account, "2" wrong password, "3" other error, "4" verified.
 */
public class Add12306Bean {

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
