/*
 * Holds the current city's name and code; the city picker stores an empty code.
 */
package com.lorrevel.apisflorea.activity.base;

/**
 * 当前城市
 */
public class CityJson {
    public String cityName;
    public String cityCode;

    public CityJson(String cityName, String cityCode) {
        this.cityName = cityName;
        this.cityCode = cityCode;
    }
}
