package app.ads;

/**
 * Static ad network configuration values.
 */
public class AdConfig {

    /**
     * These are mutable globals. AdBannerHolder builds no banner while bannerAdUnitId is empty.
     */
    public static int adLoad = 0;
    public static String nativeAdUnitId = "";
    public static String adFrequency = "";
    public static String bannerAdUnitId = "";
    public static String interstitialAdUnitId = "";

}
