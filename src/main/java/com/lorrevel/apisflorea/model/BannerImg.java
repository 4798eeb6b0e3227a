/*
 * Holds the home banner list. Each entry has a picture, a link, a name and a business type with
 * its id.
 */
package com.lorrevel.apisflorea.model;

import java.util.List;

/**
 * 首页广告 (advertiseAppCtr/queryAdvertise.app)
 */
public class BannerImg {
    public List<BannerList> list;

    public static class BannerList {
        public String picture;
        public String url;
        /** 1 网页, 2 商品, 3 保障, 4 职位 */
        public int businessType;
        public String name;
        public int businessId;
    }
}
