/*
 * Home-page data made of two lists: banners, each holding an ad_code and an ad_link string, and
 * prize entries, each holding head_pic, mobile, goods_name and goods_img strings. Every field is
 * private with only a getter, and a list that was never filled is returned as null.
 */
package com.zalviren.speedandroid.module.home;

import java.util.List;

public class HomeEntity {

    private List<BannerBean> banner;
    private List<WinningThePrizeBean> winning_the_prize;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<WinningThePrizeBean> getWinning_the_prize() {
        return winning_the_prize;
    }

    public static class BannerBean {
        private String ad_code;
        private String ad_link;

        public String getAd_code() {
            return ad_code;
        }

        public String getAd_link() {
            return ad_link;
        }
    }

    public static class WinningThePrizeBean {
        private String head_pic;
        private String mobile;
        private String goods_name;
        private String goods_img;

        public String getHead_pic() {
            return head_pic;
        }

        public String getMobile() {
            return mobile;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }
    }
}
