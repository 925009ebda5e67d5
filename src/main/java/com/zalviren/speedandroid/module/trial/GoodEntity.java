/*
 * Holds one page of trial goods: paging info in PageBean plus a list of ListBean items, each with
 * a nested TimeBean. The classes only store values through plain getters and setters, with no
 * checks or conversions. Ints therefore read 0 and objects null until they are set. Field and
 * accessor names share the same snake case, so renaming a field also renames the accessors
 * GoodAdapter calls. GoodAdapter reads goods_img, goods_name, goods_price, trial_quantity, all_num
 * and is_postage from each ListBean to fill a card.
 */
package com.zalviren.speedandroid.module.trial;

import java.util.List;

public class GoodEntity {


    /**
     * Both page and list are null on a fresh instance; nothing here supplies empty defaults, so
     * readers must handle null.
     */
    private PageBean page;
    private List<ListBean> list;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * Returns the stored list object itself, so adding to or removing from it changes this entity.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Position in a paged result. nowPage and totalPages are stored exactly as given, with no
     * check that nowPage lies between 1 and totalPages.
     */
    public static class PageBean {

        private int nowPage;
        private int totalPages;

        public int getNowPage() {
            return nowPage;
        }

        public void setNowPage(int nowPage) {
            this.nowPage = nowPage;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }
    }

    /**
     * One goods item. The is_* flags are ints, not booleans. The only one interpreted in this code
     * is is_postage, which GoodAdapter treats as off when 0 and on for anything else.
     */
    public static class ListBean {

        /**
         * goods_id is an int that reads 0 until set, and that cannot be told apart from a real id
         * of 0.
         */
        private int goods_id;
        private String goods_name;
        private String goods_img;
        private int is_computer_buy;
        private int is_mobile_buy;
        private String store_type;
        private int is_recommend;
        private int is_great;
        private int is_new;
        private int is_shop_video;
        private int is_postage;
        private int is_cash_incentive;
        /**
         * The incentive prices, like goods_price, are kept as strings and never parsed here, so
         * their format is whatever the setter was given.
         */
        private String cash_incentive_price;
        private int is_gold_incentive;
        private String gold_incentive_price;
        /**
         * all_num is a plain int count with no upper or lower bound enforced here.
         */
        private int all_num;
        /**
         * goods_price goes straight into a TextView, so any currency sign or decimal places must
         * already be part of the string.
         */
        private String goods_price;
        private String goods_sep;
        private String goods_sn;
        private String store_name;
        private String overall;
        /**
         * time stays null until set, so a caller must check it before reading day, hour, min or
         * sec.
         */
        private TimeBean time;
        private int is_sure;
        private int type;
        /**
         * trial_quantity is shown by GoodAdapter with the suffix "人申请".
         */
        private int trial_quantity;

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public int getIs_computer_buy() {
            return is_computer_buy;
        }

        public void setIs_computer_buy(int is_computer_buy) {
            this.is_computer_buy = is_computer_buy;
        }

        public int getIs_mobile_buy() {
            return is_mobile_buy;
        }

        public void setIs_mobile_buy(int is_mobile_buy) {
            this.is_mobile_buy = is_mobile_buy;
        }

        public String getStore_type() {
            return store_type;
        }

        public void setStore_type(String store_type) {
            this.store_type = store_type;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(int is_recommend) {
            this.is_recommend = is_recommend;
        }

        public int getIs_great() {
            return is_great;
        }

        public void setIs_great(int is_great) {
            this.is_great = is_great;
        }

        public int getIs_new() {
            return is_new;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }

        public int getIs_shop_video() {
            return is_shop_video;
        }

        public void setIs_shop_video(int is_shop_video) {
            this.is_shop_video = is_shop_video;
        }

        public int getIs_postage() {
            return is_postage;
        }

        public void setIs_postage(int is_postage) {
            this.is_postage = is_postage;
        }

        public int getIs_cash_incentive() {
            return is_cash_incentive;
        }

        public void setIs_cash_incentive(int is_cash_incentive) {
            this.is_cash_incentive = is_cash_incentive;
        }

        public String getCash_incentive_price() {
            return cash_incentive_price;
        }

        public void setCash_incentive_price(String cash_incentive_price) {
            this.cash_incentive_price = cash_incentive_price;
        }

        public int getIs_gold_incentive() {
            return is_gold_incentive;
        }

        public void setIs_gold_incentive(int is_gold_incentive) {
            this.is_gold_incentive = is_gold_incentive;
        }

        public String getGold_incentive_price() {
            return gold_incentive_price;
        }

        public void setGold_incentive_price(String gold_incentive_price) {
            this.gold_incentive_price = gold_incentive_price;
        }

        public int getAll_num() {
            return all_num;
        }

        public void setAll_num(int all_num) {
            this.all_num = all_num;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_sep() {
            return goods_sep;
        }

        public void setGoods_sep(String goods_sep) {
            this.goods_sep = goods_sep;
        }

        public String getGoods_sn() {
            return goods_sn;
        }

        public void setGoods_sn(String goods_sn) {
            this.goods_sn = goods_sn;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getOverall() {
            return overall;
        }

        public void setOverall(String overall) {
            this.overall = overall;
        }

        public TimeBean getTime() {
            return time;
        }

        public void setTime(TimeBean time) {
            this.time = time;
        }

        public int getIs_sure() {
            return is_sure;
        }

        public void setIs_sure(int is_sure) {
            this.is_sure = is_sure;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTrial_quantity() {
            return trial_quantity;
        }

        public void setTrial_quantity(int trial_quantity) {
            this.trial_quantity = trial_quantity;
        }

        /**
         * Splits a span into four separate ints. Nothing here normalises them, so 90 seconds stays
         * sec = 90 rather than becoming min = 1 and sec = 30.
         */
        public static class TimeBean {

            private int day;
            private int hour;
            private int min;
            private int sec;

            public int getDay() {
                return day;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public int getHour() {
                return hour;
            }

            public void setHour(int hour) {
                this.hour = hour;
            }

            public int getMin() {
                return min;
            }

            public void setMin(int min) {
                this.min = min;
            }

            public int getSec() {
                return sec;
            }

            public void setSec(int sec) {
                this.sec = sec;
            }
        }
    }
}
