package com.android.tedcoder.wkvideoplayer.bean;

/**
 * One "info pair" of the on-train CMS: a single programme (a film, or one episode). info names it
 * and the node it is listed in; pair holds its attributes in the same shape as a node pair's.
 */
public class InfoBeanCinemaNodePair {

    private InfoBean info;
    private NodeBeanCinemaNodePair.PairBean pair;

    public InfoBean getInfo() {
        return info;
    }

    public NodeBeanCinemaNodePair.PairBean getPair() {
        return pair;
    }

    public static class InfoBean {
        private String infoId;
        private String infoTitle;
        private String nodeId;

        public String getInfoId() {
            return infoId;
        }

        public String getInfoTitle() {
            return infoTitle;
        }

        public String getNodeId() {
            return nodeId;
        }
    }
}
