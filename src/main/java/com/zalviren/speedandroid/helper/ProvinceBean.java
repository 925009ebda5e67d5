/*
 * Three-level region tree: a province holds a list of cities, each city holds a list of areas, and
 * every level carries only a name. Each toString returns the bare name, so any code that builds
 * text from toString shows just that name.
 */
package com.zalviren.speedandroid.helper;

import java.util.List;

/**
 * assets/citys2.json 中的省、市、区，选择器按名称显示
 */
public class ProvinceBean {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    @Override
    public String toString() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<AreaBean> area;

        public String getName() {
            return name;
        }

        public List<AreaBean> getArea() {
            return area;
        }

        @Override
        public String toString() {
            return name;
        }

        public static class AreaBean {
            private String name;

            public String getName() {
                return name;
            }

            @Override
            public String toString() {
                return name;
            }
        }
    }
}
