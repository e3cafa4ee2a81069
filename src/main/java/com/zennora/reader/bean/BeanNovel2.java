package com.zennora.reader.bean;

/**
 * 小说详情 (getNodeDetailInfo read straight, not in a ResultObject). The novel itself is a
 * BeanNovel, which is also how the bookshelf reads it back.
 */
public class BeanNovel2 {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BeanNovel {
    }
}
