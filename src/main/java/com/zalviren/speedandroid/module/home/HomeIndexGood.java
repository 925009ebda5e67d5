/*
 * Two goods sections for the home page: nowday, which is a count plus a list of goods, and
 * recommend, which is a list of entries that each pair an image with their own goods list. Goods
 * in both sections have one shape, since GoodsBeanX only extends GoodsBean, so code written for a
 * GoodsBean also accepts recommended goods.
 */
package com.zalviren.speedandroid.module.home;

import java.util.List;

public class HomeIndexGood {

    private NowdayBean nowday;
    private List<RecommendBean> recommend;

    public NowdayBean getNowday() {
        return nowday;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public static class NowdayBean {
        /**
         * num is a field of its own and is not derived from the size of goods.
         */
        private int num;
        private List<GoodsBean> goods;

        public int getNum() {
            return num;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {
            private int goods_id;
            private String goods_img;
            private String goods_name;
            /**
             * The price is a String, so any arithmetic on it needs parsing first.
             */
            private String goods_price;
            private int all_num;

            public int getGoods_id() {
                return goods_id;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public int getAll_num() {
                return all_num;
            }
        }
    }

    public static class RecommendBean {
        private String image;
        private List<GoodsBeanX> goods;

        public String getImage() {
            return image;
        }

        public List<GoodsBeanX> getGoods() {
            return goods;
        }

        /** The same five fields as today's goods. */
        public static class GoodsBeanX extends NowdayBean.GoodsBean {
        }
    }
}
