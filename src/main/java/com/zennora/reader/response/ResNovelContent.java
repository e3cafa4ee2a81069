package com.zennora.reader.response;

/**
 * 章节内容: returnCode 0 with the chapter's text, else returnMsg says why there is none.
 */
public class ResNovelContent {

    private int returnCode;
    private String returnMsg;
    private ResultBean result;

    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public static class ContentBean {
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
