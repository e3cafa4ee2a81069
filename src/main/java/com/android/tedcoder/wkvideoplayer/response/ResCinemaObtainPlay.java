package com.android.tedcoder.wkvideoplayer.response;

import java.util.List;

/**
 * The play addresses of one programme (videoDetail): the advert to show first (may be empty) and
 * the programme's own video.
 */
public class ResCinemaObtainPlay {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private List<String> advertVideo;
        private List<String> movieVideo;

        public List<String> getAdvertVideo() {
            return advertVideo;
        }

        public List<String> getMovieVideo() {
            return movieVideo;
        }
    }
}
