package com.evvavio.api;

import java.util.List;

/**
 * Told when the search for the building the user is at starts, and which buildings it found (an empty
 * list when none, or when the list or the location could not be had).
 */
public interface BuildingAutoCheckListener {
    void OnBuildingAutoCheckStarted();

    void OnBuildingAutoCheckFinished(List<DXBuildingInfo> buildingList);
}
