/*
 * Computes the distance between two points given in degrees, with longitude before latitude in
 * each pair, rounded to four decimal places.
 */
package cn.jpush.android.util;

public class DistanceUtils {
    private static double toRadians(double deg) {
        return deg * Math.PI / 180;
    }

    // Great-circle (haversine) distance in meters on a sphere with the equatorial earth radius
    public static double distance(double longitude, double latitude,
                                  double mlong, double mlat) {
        double radLat1 = toRadians(latitude);
        double radLat2 = toRadians(mlat);
        double a = radLat1 - radLat2;
        double b = toRadians(longitude) - toRadians(mlong);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * 6378137;
        // Rounds to four decimals, e.g. 1234.56789 becomes 12345678.9, rounds to 12345679, then
        // 1234.5679.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }
}
