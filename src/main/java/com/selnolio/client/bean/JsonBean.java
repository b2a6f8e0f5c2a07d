/*
 * Represents a province with a name and its cities, each city holding its own name and its
 * district names as plain strings.
 */
package com.selnolio.client.bean;

import java.util.List;

public class JsonBean implements IPickerViewData {

    @Override
    public String getPickerViewText() {
        return this.name;
    }

    /**
     * 省
     */
    private List<CityBean> city;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The getter and setter named for CityList read and write the field city.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }
    /**
     * 市
     */
    public static class CityBean {

        private String name;
        /**
         * 区
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
