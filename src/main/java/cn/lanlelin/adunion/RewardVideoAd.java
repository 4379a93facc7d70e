/*
 * Eager singleton AdSlot2 whose adType of 2 only labels AdSlot2's log messages.
 */
package cn.lanlelin.adunion;

public class RewardVideoAd extends AdSlot2 {

    private static final RewardVideoAd instance = new RewardVideoAd();

    public static RewardVideoAd getInstance() {
        return instance;
    }

    private RewardVideoAd() {
        adType = 2;
    }

}
