package app.ads;

/**
 * Static ad network configuration values.
 */
public class AdConfig {

    /**
     * These are mutable globals. AdBannerHolder builds no banner while adUnitId is empty.
     */
    public static int adLoad = 0;
    public static String adClientId = "";
    public static String adTag = "";
    public static String adUnitId = "";
    public static String adKey = "";

}
