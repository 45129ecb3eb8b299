package com.baidu.location;

/**
 * Stand-in for Baidu's location SDK: the options a LocationClient is given (kept, not used).
 */
public class LocationClientOption {
    boolean openGps;
    String coorType;
    int scanSpan;
    boolean needAddress;

    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    /**
     * Ignored here, as the address is always filled; Baidu fills it only when this is true.
     */
    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
}
