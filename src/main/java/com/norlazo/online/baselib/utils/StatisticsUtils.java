package com.norlazo.online.baselib.utils;

/**
 * Another name for {@link UmengTracker}, kept for the callers that use it.
 */
public class StatisticsUtils extends UmengTracker {

    private StatisticsUtils() {
    }
}
