/*
 * Holds a POI search response: a status code, a message and a list of result entries. Each entry
 * carries a name, an address, a city and city id, a district, a category tag, a business area and
 * a nested location of latitude and longitude. Every setter returns its own object so calls can be
 * chained. No other logic runs, and with no explicit constructors, objects fields start as null
 * and status as 0.
 */
package com.bravador.dfzmap.ui.bean;

import java.util.List;

public class SearchBaiduPoiModel {


    private int status;
    private String message;
    /**
     * Stays null until setResult is called, so code iterating it must check for null first.
     */
    private List<ResultBean> result;


    public int getStatus() {
        return status;
    }

    public SearchBaiduPoiModel setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public SearchBaiduPoiModel setMessage(String message) {
        this.message = message;
        return this;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public SearchBaiduPoiModel setResult(List<ResultBean> result) {
        this.result = result;
        return this;
    }

    /**
     * Each getter returns null until the matching setter has been called; the class does no
     * validation or defaulting.
     */
    public static class ResultBean {


        private LocationBean location;       //lat<纬度>,lng<经度>
        private String uid;


        private String name;           //POI的名称
        private String address;        //poi地址信息
        private String city;           //所在城市名称
        private String cityid;         //百度城市id
        private String district;       //POI所在的区县信息


        private String tag;     // POI分类
        private String business;      // 所属商圈


        /**
         * Returning this lets a caller build an entry in one expression, such as new
         * ResultBean().setName(n).setCity(c).setLocation(loc).
         */
        public ResultBean setLocation(LocationBean location) {
            this.location = location;
            return this;
        }

        public ResultBean setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public ResultBean setName(String name) {
            this.name = name;
            return this;
        }

        public ResultBean setAddress(String address) {
            this.address = address;
            return this;
        }

        public ResultBean setCity(String city) {
            this.city = city;
            return this;
        }

        public ResultBean setCityid(String cityid) {
            this.cityid = cityid;
            return this;
        }

        public ResultBean setDistrict(String district) {
            this.district = district;
            return this;
        }


        public ResultBean setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public ResultBean setBusiness(String business) {
            this.business = business;
            return this;
        }

        public LocationBean getLocation() {
            return location;
        }


        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getCityid() {
            return cityid;
        }

        public String getDistrict() {
            return district;
        }


        public String getTag() {
            return tag;
        }

        public String getBusiness() {
            return business;
        }

        /**
         * lat and lng are boxed Double values, so they can be null. Assigning getLat() to a double
         * unboxes it and throws NullPointerException when the value was never set.
         */
        public static class LocationBean {

            private Double lat;
            private Double lng;

            public Double getLat() {
                return lat;
            }

            public Double getLng() {
                return lng;
            }

            public LocationBean setLat(Double lat) {
                this.lat = lat;
                return this;
            }

            public LocationBean setLng(Double lng) {
                this.lng = lng;
                return this;
            }
        }
    }
}
