/*
 * Holds an advertisement banner response as plain data: top-level status and settings fields, plus
 * a list of material entries that can each carry their own list of files. Every field is a String
 * or List with no initializer, so each getter returns null until its setter runs. No method checks
 * or converts values. The nested static classes can be created without an outer instance.
 */
package com.zennora.reader.bean;

import java.util.List;

public class AdvertisementBannerBean {
    /**
     * code and message are stored exactly as given; nothing here interprets them.
     */
    private String code;
    private String message;
    private String getType;
    private String serviceUrl;
    /**
     * isDefault is a String, not a boolean, so callers compare or parse its text themselves and
     * must allow for null.
     */
    private String isDefault;
    /**
     * This top-level btnhui is a separate field from the btnhui in MaterialsListBean; no code here
     * copies one into the other.
     */
    private String btnhui;
    /**
     * Getter and setter pass this list by reference, so changes made through either are visible to
     * anyone holding the same bean.
     */
    private List<MaterialsListBean> materialsList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getGetType() {
        return getType;
    }

    public void setGetType(String getType) {
        this.getType = getType;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getBtnhui() {
        return btnhui;
    }

    public void setBtnhui(String btnhui) {
        this.btnhui = btnhui;
    }

    public List<MaterialsListBean> getMaterialsList() {
        return materialsList;
    }

    public void setMaterialsList(List<MaterialsListBean> materialsList) {
        this.materialsList = materialsList;
    }

    /**
     * One material entry; billId and billMaterialsId are independent strings, and nothing here
     * links them to the outer bean's fields.
     */
    public static class MaterialsListBean {
        private String billId;
        private String billMaterialsId;
        private String filePath;
        private String title;
        private String placementPattern;
        private String linkUri;
        /**
         * marginBottom, skipTime and skipTimeAgain hold text, so any numeric use needs parsing by
         * the caller, who must also handle null.
         */
        private String marginBottom;
        private String skipTime;
        private String linkType;
        /**
         * showSkipBtn is text as well; the code here gives it no boolean meaning.
         */
        private String showSkipBtn;
        private String btnhui;
        private String btnview;
        private String skipTimeAgain;
        private String textDesc;
        private String remarks;
        /**
         * thirdViewUrlList and thirdClickUrlList are typed List<?>, so their elements come back as
         * Object and callers must cast them to whatever type they expect.
         */
        private List<?> thirdViewUrlList;
        private List<?> thirdClickUrlList;
        /**
         * Each FileListBean entry has its own filePath and marginBottom, which sit alongside the
         * material's own filePath and marginBottom rather than replacing them.
         */
        private List<FileListBean> fileList;

        public String getBillId() {
            return billId;
        }

        public void setBillId(String billId) {
            this.billId = billId;
        }

        public String getBillMaterialsId() {
            return billMaterialsId;
        }


        public void setBillMaterialsId(String billMaterialsId) {
            this.billMaterialsId = billMaterialsId;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPlacementPattern() {
            return placementPattern;
        }

        public void setPlacementPattern(String placementPattern) {
            this.placementPattern = placementPattern;
        }

        public String getLinkUri() {
            return linkUri;
        }

        public void setLinkUri(String linkUri) {
            this.linkUri = linkUri;
        }

        public String getMarginBottom() {
            return marginBottom;
        }

        public void setMarginBottom(String marginBottom) {
            this.marginBottom = marginBottom;
        }

        public String getSkipTime() {
            return skipTime;
        }

        public void setSkipTime(String skipTime) {
            this.skipTime = skipTime;
        }

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public String getShowSkipBtn() {
            return showSkipBtn;
        }

        public void setShowSkipBtn(String showSkipBtn) {
            this.showSkipBtn = showSkipBtn;
        }

        public String getBtnhui() {
            return btnhui;
        }

        public void setBtnhui(String btnhui) {
            this.btnhui = btnhui;
        }

        public String getBtnview() {
            return btnview;
        }

        public void setBtnview(String btnview) {
            this.btnview = btnview;
        }

        public String getSkipTimeAgain() {
            return skipTimeAgain;
        }

        public void setSkipTimeAgain(String skipTimeAgain) {
            this.skipTimeAgain = skipTimeAgain;
        }

        public String getTextDesc() {
            return textDesc;
        }

        public void setTextDesc(String textDesc) {
            this.textDesc = textDesc;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public List<?> getThirdViewUrlList() {
            return thirdViewUrlList;
        }

        public void setThirdViewUrlList(List<?> thirdViewUrlList) {
            this.thirdViewUrlList = thirdViewUrlList;
        }

        public List<?> getThirdClickUrlList() {
            return thirdClickUrlList;
        }

        public void setThirdClickUrlList(List<?> thirdClickUrlList) {
            this.thirdClickUrlList = thirdClickUrlList;
        }

        public List<FileListBean> getFileList() {
            return fileList;
        }

        public void setFileList(List<FileListBean> fileList) {
            this.fileList = fileList;
        }

        /**
         * One file of a material, holding its path, height and bottom margin as nullable strings.
         */
        public static class FileListBean {
            private String filePath;
            /**
             * fileHeight is text; a caller sizing a view from it must parse it and allow for null
             * or non-numeric values.
             */
            private String fileHeight;
            private String marginBottom;

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public String getFileHeight() {
                return fileHeight;
            }

            public void setFileHeight(String fileHeight) {
                this.fileHeight = fileHeight;
            }

            public String getMarginBottom() {
                return marginBottom;
            }

            public void setMarginBottom(String marginBottom) {
                this.marginBottom = marginBottom;
            }
        }
    }
}
