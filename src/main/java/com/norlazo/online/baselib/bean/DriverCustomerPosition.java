package com.norlazo.online.baselib.bean;

import java.io.Serializable;

/**
 * Driver position for an order being delivered.
 */
public class DriverCustomerPosition extends BaseBean {

    public static class DatasBean implements Serializable {
    }
}
