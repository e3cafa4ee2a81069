package com.android.tedcoder.wkvideoplayer.response;

import com.android.tedcoder.wkvideoplayer.bean.NodeBeanCinemaNodePair;

import java.util.List;

/**
 * The CMS answer to shuffleNodes: a batch of node pairs of a channel, in groups;
 * the first group fills the grid.
 */
public class ResCinemaShuffNode {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private List<List<NodeBeanCinemaNodePair>> nodePair;

        public List<List<NodeBeanCinemaNodePair>> getNodePair() {
            return nodePair;
        }
    }
}
