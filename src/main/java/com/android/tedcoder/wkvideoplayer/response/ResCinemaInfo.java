package com.android.tedcoder.wkvideoplayer.response;

import com.android.tedcoder.wkvideoplayer.bean.InfoBeanCinemaNodePair;

import java.util.List;

/**
 * The CMS answer to infoAttrPair: the pair of the info asked for.
 */
public class ResCinemaInfo {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private List<InfoBeanCinemaNodePair> infoPair;

        public List<InfoBeanCinemaNodePair> getInfoPair() {
            return infoPair;
        }
    }
}
