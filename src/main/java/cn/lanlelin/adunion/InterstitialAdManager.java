/*
 * A single shared AdSlot2 instance whose private constructor sets adType to 3.
 */
package cn.lanlelin.adunion;

public class InterstitialAdManager extends AdSlot2 {

    private static final InterstitialAdManager instance = new InterstitialAdManager();
    private InterstitialAdManager(){
        this.adType = 3;
    }

    public static InterstitialAdManager getInstance(){
        return instance;
    }

}
