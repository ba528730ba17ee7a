/*
 * Nests the login answer under datas: account, token, an int flushRegist, and city and street area
 * objects. The city area carries an id and a name, the street area only an id. Each field has a
 * plain getter and setter with no checks, so anything unset reads as null or 0.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

/**
 * Login answer: token, account and areas.
 */
public class UserLoginBean extends BaseBean {
    /**
     * Null until set, so it must be checked before the token or account is read.
     */
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        private String account;
        private String token;
        /**
         * Kept as an int whose values the code here does not interpret; 0 when absent.
         */
        private int flushRegist;
        /**
         * Null when no city area was given; its id can then only be read after a null check.
         */
        private CityAreaBean cityArea;
        private StreetAreaBean streetArea;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getFlushRegist() {
            return flushRegist;
        }

        public void setFlushRegist(int flushRegist) {
            this.flushRegist = flushRegist;
        }

        public CityAreaBean getCityArea() {
            return cityArea;
        }

        public void setCityArea(CityAreaBean cityArea) {
            this.cityArea = cityArea;
        }

        public StreetAreaBean getStreetArea() {
            return streetArea;
        }

        public void setStreetArea(StreetAreaBean streetArea) {
            this.streetArea = streetArea;
        }

        /**
         * City area with an int id and a name string.
         */
        public static class CityAreaBean implements Serializable {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Street area with only an id; it is a separate type from CustomerAddress.StreetAreaBean,
         * so the two cannot be assigned to each other.
         */
        public static class StreetAreaBean implements Serializable {
            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
