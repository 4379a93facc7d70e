package cn.lanlelin.adunion.util;

import cn.lanlelin.adunion.sdk.listener.AdEventListener;

/**
 * Settings the host app sets before it calls the library. baseHost has no default: the host app
 * points it at its ad-policy server before AdunionRequestClient is first used.
 */
public class AdConfig {

    /**
     * 联盟类型
     */
    public static final int LEAGUE_TT = 1;
    public static final int LEAGUE_YLH = 2;
    public static final int LEAGUE_HUIDU = 3;
    public static final int LEAGUE_FELINK = 4;
    public static final int LEAGUE_TT_UNION = 6;
    public static final int LEAGUE_KUAISHOU = 7;
    public static final int LEAGUE_TOPON = 8;

    public static boolean adEnabled = true;
    public static String channelCode;
    public static String appId;
    public static String accountId;
    public static String baseHost;
    /**
     * 贴片广告开关
     */
    public static boolean excitationSwitch = true;
    /**
     * 贴片广告交给激励视频展示
     */
    public static boolean useRewardDelegate;
    /**
     * 全屏视频预加载
     */
    public static boolean preloadEnabled = true;
    public static AdEventListener globalAdListener;

    public static boolean isBannerSupported(int leagueType) {
        return isKnownLeague(leagueType);
    }

    public static boolean isInterstitialSupported(int leagueType) {
        return isKnownLeague(leagueType);
    }

    private static boolean isKnownLeague(int leagueType) {
        switch (leagueType) {
            case LEAGUE_TT:
            case LEAGUE_YLH:
            case LEAGUE_HUIDU:
            case LEAGUE_FELINK:
            case LEAGUE_TT_UNION:
            case LEAGUE_KUAISHOU:
            case LEAGUE_TOPON:
                return true;
            default:
                return false;
        }
    }
}
