/*
 * Applies search results to a PoiSearchFragment. Old markers are removed, one marker is built per
 * result, and the result list is refreshed. With results, the header controls become visible, the
 * first marker is highlighted and the camera moves to it. With no result, the header controls are
 * hidden and both markers and list end up empty.
 */
package com.evvavio.views;

import android.view.View;

import com.amap.api.maps.model.Marker;
import com.evvavio.navigation.SearchCallback;
import com.evvavio.navigation.SearchResult;
import com.evvavio.utlis.ViewUtils;

import java.util.ArrayList;
import java.util.List;

class PoiSearchCallback implements SearchCallback
{
    final PoiSearchFragment fragment;

    PoiSearchCallback(PoiSearchFragment frag)
    {
        fragment = frag;
    }

    /**
     * Takes markers off the map only; the caller replaces the fragment's list right afterwards. A
     * null list, before any search has run, is skipped.
     */
    private void removeOldMarkers()
    {
        if (fragment.markers != null)
        {
            for (Marker marker : fragment.markers)
            {
                marker.remove();
            }
        }
    }

    @Override
    public void onNoResult()
    {
        // An empty list gives createMarkers nothing to add, so markers becomes an empty list, not
        // null.
        ArrayList<SearchResult> newResults = new ArrayList<SearchResult>();
        fragment.dropDownIcon.setVisibility(View.GONE);
        fragment.resultDivider.setVisibility(View.GONE);

        /**
         * 为新的搜索结果创建标记
         */
        removeOldMarkers();
        fragment.markers = fragment.createMarkers(newResults);

        /**
         * 更新列表中的搜索数据
         */
        fragment.resultListView.setResults(newResults);
    }

    @Override
    public void onResult(List<SearchResult> results)
    {
        fragment.dropDownIcon.setVisibility(View.VISIBLE);
        fragment.resultDivider.setVisibility(View.VISIBLE);

        /**
         * 为新的搜索结果创建标记
         */
        removeOldMarkers();
        fragment.markers = fragment.createMarkers(results);

        /**
         * 首个搜索结果选中；
         */
        if (fragment.markers.size() > 0)
        {
            Marker firstMarker = fragment.markers.get(0);
            firstMarker.setIcon(ViewUtils.loadIcon("poi_selected.png", 23, 32));// 被选中的地标的样式

            /**
             * 移动地图到首个Marker
             */
            fragment.mapHelper.moveCameraTo(firstMarker.getPosition().longitude,
                    firstMarker.getPosition().latitude, true, null);
        }

        /**
         * 更新列表中的搜索数据
         */
        fragment.resultListView.setResults(results);
    }
}
