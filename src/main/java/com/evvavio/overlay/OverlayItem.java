package com.evvavio.overlay;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of a route planning: one layer per alternative plan.
 */
public class OverlayItem {
    public List<OverlayLayer> layers = new ArrayList<OverlayLayer>();

    public List<OverlayLayer> getLayers() {
        return layers;
    }
}
