package com.baidu.location;

/**
 * Stand-in for Baidu's location SDK (a device service): one position fix with its address parts.
 */
public class BDLocation {
    private double latitude;
    private double longitude;
    private String addrStr;
    String country, province, city, cityCode, district, street, streetNumber, floor;

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getAddrStr() { return addrStr; }
    public void setAddrStr(String addrStr) { this.addrStr = addrStr; }
    public String getCountry() { return country; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    public String getDistrict() { return district; }
    public String getStreet() { return street; }
    public String getStreetNumber() { return streetNumber; }
    public String getFloor() { return floor; }
}
