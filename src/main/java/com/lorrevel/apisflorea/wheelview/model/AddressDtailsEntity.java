package com.lorrevel.apisflorea.wheelview.model;

import java.util.List;

/**
 * The provinces with their cities and districts, and the default province, city and district.
 */
public class AddressDtailsEntity {
    public ProvinceItemsEntity ProvinceItems;
    public String Province;
    public String City;
    public String Area;

    public static class ProvinceItemsEntity {
        public List<ProvinceEntity> Province;
    }

    public static class ProvinceEntity {
        public String Name;
        public List<CityEntity> City;
    }

    public static class CityEntity {
        public String Name;
        public List<String> Area;
    }
}
