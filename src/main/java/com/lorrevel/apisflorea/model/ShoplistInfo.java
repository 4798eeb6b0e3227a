/*
 * Holds only nested types. A score-mall goods entry has a picture, a name and convertIntegral as a
 * whole number.
 */
package com.lorrevel.apisflorea.model;

/**
 * 积分商城
 */
public class ShoplistInfo {

    public static class HomegoodsList {

        public static class ShopList {
            public String prictureOne;
            public String goodsName;
            public int convertIntegral;
        }
    }
}
