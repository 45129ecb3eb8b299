package com.amap.api.services.core;

/**
 * Stand-in for AMap's search SDK (a map service): one place that a search found.
 */
public class PoiItem {
    private final String poiId, title, snippet, provinceName, cityName, cityCode;
    private final LatLonPoint point;

    /**
     * AMap's own constructor takes only the first four arguments.
     */
    public PoiItem(String poiId, LatLonPoint point, String title, String snippet,
                   String provinceName, String cityName, String cityCode) {
        this.poiId = poiId;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.cityCode = cityCode;
    }

    public String getPoiId() { return poiId; }
    public LatLonPoint getLatLonPoint() { return point; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public String getProvinceName() { return provinceName; }
    public String getCityName() { return cityName; }
    public String getCityCode() { return cityCode; }
}
