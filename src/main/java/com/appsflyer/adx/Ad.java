package com.appsflyer.adx;

/**
 * The ad that an OnAdViewListener hears of: its network's type and its placement.
 */
public class Ad {
    private final String type;
    private final String placementId;

    /**
     * Both values are stored as given, without checks.
     */
    public Ad(String type, String placementId) {
        this.type = type;
        this.placementId = placementId;
    }

    public String getType() {
        return type;
    }

    public String getPlacementId() {
        return placementId;
    }
}
