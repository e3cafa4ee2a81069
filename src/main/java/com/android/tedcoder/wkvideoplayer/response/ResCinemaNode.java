package com.android.tedcoder.wkvideoplayer.response;

import com.android.tedcoder.wkvideoplayer.bean.NodeBeanCinemaNodePair;

import java.util.List;

/**
 * The CMS answer to nodeAttrPair: the pair of the node asked for.
 */
public class ResCinemaNode {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private List<NodeBeanCinemaNodePair> nodePair;

        public List<NodeBeanCinemaNodePair> getNodePair() {
            return nodePair;
        }
    }
}
