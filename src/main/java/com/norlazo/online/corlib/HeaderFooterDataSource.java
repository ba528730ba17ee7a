/*
 * Builds numbered placeholder Status rows; the private constructor leaves only the static factory.
 */
package com.norlazo.online.corlib;

import com.norlazo.online.corlib.model.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows for HeaderAndFooterAdapter.
 */
public class HeaderFooterDataSource {

    private HeaderFooterDataSource() {
    }

    /** count rows, named "1" to count. */
    public static List<Status> getData(int count) {
        List<Status> list = new ArrayList<>();
        // Example: count 3 gives the names "1", "2" and "3". A count of zero or less gives an
        // empty list.
        for (int i = 1; i <= count; i++) {
            Status status = new Status();
            status.setUserName(String.valueOf(i));
            list.add(status);
        }
        return list;
    }
}
