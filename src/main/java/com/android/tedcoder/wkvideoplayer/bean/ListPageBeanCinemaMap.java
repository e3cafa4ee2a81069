package com.android.tedcoder.wkvideoplayer.bean;

import java.util.List;

/**
 * One page of the infos listed under a node (listInfosPage): map.infoPairs holds the node's
 * sequences, each a list of info pairs in order (for a series, its episodes).
 */
public class ListPageBeanCinemaMap {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private List<List<InfoPairsBean>> infoPairs;

        public List<List<InfoPairsBean>> getInfoPairs() {
            return infoPairs;
        }

        public static class InfoPairsBean {
            private InfoBean info;

            public InfoBean getInfo() {
                return info;
            }

            public static class InfoBean {
                private int infoId;

                public int getInfoId() {
                    return infoId;
                }
            }
        }
    }
}
