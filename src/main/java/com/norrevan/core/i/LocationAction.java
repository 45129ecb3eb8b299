/*
 * Wraps a Baidu LocationClient and an AMap POI search to get the device location, search places
 * and keep a current location. The current location is stored as Gson JSON under the "location"
 * preference key. Every setCurrentLocation overload writes it, getCurrentLocation reads it back,
 * and searchLocation takes its city code from it. Each of those writes also adds a HistoryLocation
 * to the LocationDao. requestLocation starts the client and stops it after the first fix, so each
 * call yields one location.
 */
package com.norrevan.core.i;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.norrevan.api.network.L;
import com.norrevan.api.network.PreferenceUtils;
import com.norrevan.core.Config;
import com.norrevan.model.base.HistoryLocation;
import com.norrevan.model.login.LocationDao;

public class LocationAction{

    /**
     * Holds the application context, which the preferences, the DAO and POI searches use.
     */
    Context context;
    LocationDao locationDao;
    LocationClient mLocClient;

    /**
     * Configures the client once: GPS on, bd09ll coordinates, a fix request every 1000 ms and
     * address data, which requestLocation and saveLocation read from each BDLocation.
     */
    public LocationAction(Context context){
        this.context = context.getApplicationContext();
        mLocClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll");     // 设置坐标类型

        option.setScanSpan(1000);        // 设置发起定位请求的间隔时间为1000ms
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        locationDao = new LocationDao(this.context);
    }

    /**
     * Each call registers a new listener. The first fix updates the stored POI, is saved if
     * requested, reaches the listener, and then unregisters it and stops the client.
     */
    public void requestLocation(final SimpleLocationListener listener, final boolean save){

        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {

                // The address goes to Config before the save check, so the POI is updated even
                // when save is false.
                Config.setPoi(context, bdLocation.getAddrStr());
                L.d(bdLocation.getAddrStr());
                if(save){
                    LocationAction.this.saveLocation(bdLocation);
                }
                listener.onReceiveLocation(bdLocation);
                // Inside the anonymous class, this is the listener itself, so only this request's
                // listener is removed; destroy then stops the client, which would otherwise keep
                // requesting a fix every 1000 ms.
                mLocClient.unRegisterLocationListener(this);
                destroy();
            }
        });
        // Start comes after registration so the first fix already has a listener to reach.
        mLocClient.start();
    }

    /**
     * Searches within the city of the stored current location, or in any city when none is
     * stored.
     */
    public void searchLocation(String key, final PoiSearch.OnPoiSearchListener listener){
        try {
            final HistoryLocation location = getCurrentLocation();
            PoiSearch.Query query = new PoiSearch.Query(key, "",
                    location == null ? "" : location.cityCode);
            // Only the first page of at most 20 results is requested.
            query.setPageSize(20);
            query.setPageNum(1);
            PoiSearch search = new PoiSearch(context, query);
            search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    listener.onPoiSearched(poiResult, i);
                }

                @Override
                public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int i) {
                    listener.onPoiItemDetailSearched(poiItemDetail, i);
                }
            });
            search.searchPOIAsyn();//异步搜索
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stops the location client; an exception from stop is printed and swallowed, so callers need
     * not guard the call.
     */
    public void destroy(){
        try {
            mLocClient.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills a HistoryLocation from the fix and adds it to the DAO, then passes the same fix to
     * setCurrentLocation, which writes the preference and adds a second record built from that
     * fix.
     */
    private void saveLocation(BDLocation aMapLocation) {

        HistoryLocation currentLocation = new HistoryLocation();
        currentLocation.address = aMapLocation.getAddrStr();
        currentLocation.latitude = aMapLocation.getLatitude();
        currentLocation.longitude = aMapLocation.getLongitude();
        currentLocation.poiName = aMapLocation.getAddrStr();
        currentLocation.country = aMapLocation.getCountry();
        currentLocation.province = aMapLocation.getProvince();
        currentLocation.city = aMapLocation.getCity();
        currentLocation.cityCode = aMapLocation.getCityCode();
        currentLocation.district = aMapLocation.getDistrict();
        currentLocation.street = aMapLocation.getStreet();
        currentLocation.road = aMapLocation.getStreetNumber();
        // poiId holds the city code here and in the BDLocation overload of setCurrentLocation.
        currentLocation.poiId = aMapLocation.getCityCode();
        currentLocation.floor = aMapLocation.getFloor();
        currentLocation.updateTime = System.currentTimeMillis();
        locationDao.add(currentLocation);
        setCurrentLocation(aMapLocation);
    }

    /**
     * Overwrites the "location" preference, so getCurrentLocation and searchLocation see this fix
     * from now on, and adds it to the DAO history.
     */
    public void setCurrentLocation(BDLocation aMapLocation){
        HistoryLocation currentLocation = new HistoryLocation();
        currentLocation.address = aMapLocation.getAddrStr();
        currentLocation.latitude = aMapLocation.getLatitude();
        currentLocation.longitude = aMapLocation.getLongitude();
        currentLocation.poiName = aMapLocation.getAddrStr();
        currentLocation.country = aMapLocation.getCountry();
        currentLocation.province = aMapLocation.getProvince();
        currentLocation.city = aMapLocation.getCity();
        currentLocation.district = aMapLocation.getDistrict();
        currentLocation.street = aMapLocation.getStreet();
        currentLocation.road = aMapLocation.getStreetNumber();
        currentLocation.poiId = aMapLocation.getCityCode();
        currentLocation.floor = aMapLocation.getFloor();
        currentLocation.updateTime = System.currentTimeMillis();
        currentLocation.cityCode = aMapLocation.getCityCode();
        Gson gson = new Gson();
        PreferenceUtils.setPrefString(context, "location",gson.toJson(currentLocation));
        locationDao.add(currentLocation);
    }

    /**
     * A PoiItem fills only the coordinates, the snippet as poiName, province, city, POI id and
     * city code; address, country, district, street, road and floor keep their HistoryLocation
     * defaults.
     */
    public void setCurrentLocation(PoiItem poiItem){
        HistoryLocation currentLocation = new HistoryLocation();
        currentLocation.latitude = poiItem.getLatLonPoint().getLatitude();
        currentLocation.longitude = poiItem.getLatLonPoint().getLongitude();
        currentLocation.poiName = poiItem.getSnippet();
        currentLocation.province = poiItem.getProvinceName();
        currentLocation.city = poiItem.getCityName();
        currentLocation.poiId = poiItem.getPoiId();
        currentLocation.updateTime = System.currentTimeMillis();
        currentLocation.cityCode = poiItem.getCityCode();
        Gson gson = new Gson();
        PreferenceUtils.setPrefString(context, "location",gson.toJson(currentLocation));
        locationDao.add(currentLocation);
    }

    /**
     * Stamps updateTime on the caller's own object before storing it, so the instance that was
     * passed in changes as well.
     */
    public void setCurrentLocation(HistoryLocation historyLocation){
        historyLocation.updateTime = System.currentTimeMillis();
        Gson gson = new Gson();
        PreferenceUtils.setPrefString(context, "location",gson.toJson(historyLocation));
        locationDao.add(historyLocation);
    }

    /**
     * Returns null when the key was never written or holds an empty string; otherwise Gson
     * rebuilds the object from the stored JSON.
     */
    public HistoryLocation getCurrentLocation() {
        String json = PreferenceUtils.getPrefString(context, "location", null);
        HistoryLocation historyLocation = null;
        if(!TextUtils.isEmpty(json)){
            Gson gson=new Gson();
            historyLocation = gson.fromJson(json,HistoryLocation.class);
        }
        return historyLocation;
    }

    /**
     * Defaults to true until setAutoNavi has been called.
     */
    public boolean autoNavi(){
        return PreferenceUtils.getPrefBoolean(context, "autonavi", true);
    }

    public void setAutoNavi(boolean autoNavi){
        PreferenceUtils.setPrefBoolean(context, "autonavi", autoNavi);
    }

    /**
     * Removes the record from the DAO history only; the "location" preference is left as it is.
     */
    public void delete(HistoryLocation historyLocation){
        locationDao.delete(historyLocation);
    }
}
