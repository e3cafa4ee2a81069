package com.android.tedcoder.wkvideoplayer.response;

import com.android.tedcoder.wkvideoplayer.bean.InfoBeanCinemaNodePair;

import java.util.List;

/**
 * The CMS answer to shuffleInfos: a batch of info pairs of a channel, in groups;
 * the first group fills the grid.
 */
public class ResCinemaShuffInfo {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private List<List<InfoBeanCinemaNodePair>> infoPair;

        public List<List<InfoBeanCinemaNodePair>> getInfoPair() {
            return infoPair;
        }
    }
}
