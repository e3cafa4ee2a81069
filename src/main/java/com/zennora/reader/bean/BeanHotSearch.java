package com.zennora.reader.bean;

import java.util.List;

/**
 * 热搜: each entry is "书名%nodeId%栏目id".
 */
public class BeanHotSearch {

    private int status;
    private List<String> data;

    public int getStatus() {
        return status;
    }

    public List<String> getData() {
        return data;
    }
}
