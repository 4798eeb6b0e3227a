// Stand-in for the Baidu location SDK's BDLocation: one location report (see LocationClient).
package com.baidu.location;

public class BDLocation {

    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final String city;
    private final String cityCode;
    private final String addrStr;
    private final double latitude;
    private final double longitude;

    /**
     * Values are fixed at construction with no setters here, unlike the SDK's BDLocation, which
     * provides setters.
     */
    public BDLocation(int locType, String city, String cityCode, String addrStr, double latitude, double longitude) {
        this.locType = locType;
        this.city = city;
        this.cityCode = cityCode;
        this.addrStr = addrStr;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
