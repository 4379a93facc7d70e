/*
 * Lazily created singleton of FullScreenVideoAdManager whose constructor sets adType to 4.
 */
package cn.lanlelin.adunion;

public class InterstitialAd extends FullScreenVideoAdManager {

    private static InterstitialAd instance;

    public static InterstitialAd getInstance() {
        if (instance == null) {
            synchronized (InterstitialAd.class) {
                if (instance == null) {
                    instance = new InterstitialAd();
                }
            }
        }
        return instance;
    }

    private InterstitialAd() {

        adType = 4;
    }

}
