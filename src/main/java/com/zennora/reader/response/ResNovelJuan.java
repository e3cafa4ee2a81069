package com.zennora.reader.response;

import java.util.List;

/**
 * 小说卷: the volumes of a novel, in order.
 */
public class ResNovelJuan {

    private int status;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private int totalCount;
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String nodeId;
            private String nodeName;

            public String getNodeId() {
                return nodeId;
            }

            public String getNodeName() {
                return nodeName;
            }
        }
    }
}
