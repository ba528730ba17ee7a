package com.norlazo.online.corlib.model;

/**
 * One row of the header and footer sample list: only the user name is shown.
 */
public class Status {

    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
