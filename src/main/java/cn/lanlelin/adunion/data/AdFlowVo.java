/*
 * A policy parsed from the server, with two cursors that callers advance as they fall back through
 * the price-tier items or the ad ids. The is...Type methods compare leagueType and adType with
 * fixed values. resetLimitTimes clears expired hour and day counts for every code id the policy
 * names.
 */
package cn.lanlelin.adunion.data;

import android.content.Context;

import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdLog;
import cn.lanlelin.quicklibrary.util.common.ToastUtil;

import java.util.List;

/**
 * 广告策略：联盟、广告位，以及分层价格配置项或最低价时依次加载的广告ID。
 * getCurrentAdItem / getCurrentAdId 取当前项，hasNextAdItem / hasNextAdId 有下一项时移到下一项。
 */
public class AdFlowVo {
    public String policyId;
    public String leagueCodeId;
    public int leagueType;
    public int adType;
    public String uuid;
    /**
     * 是否最低价，最低价时按 adIds 依次加载
     */
    public boolean miniPrice;
    public List<String> adIds;
    public List<FlowPolicyPriceDetailDto> items;

    /**
     * Gson skips transient fields, so each parsed policy starts both cursors at 0.
     */
    private transient int itemIndex;
    private transient int adIdIndex;

    public String getLeagueCodeId() {
        return leagueCodeId;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isMiniPrice() {
        return miniPrice;
    }

    public boolean isTTLeagueType() {
        return leagueType == AdConfig.LEAGUE_TT;
    }

    public boolean isYLHLeagueType() {
        return leagueType == AdConfig.LEAGUE_YLH;
    }

    public boolean isHuiduLeagueType() {
        return leagueType == AdConfig.LEAGUE_HUIDU;
    }

    public boolean isFelinkLeagueType() {
        return leagueType == AdConfig.LEAGUE_FELINK;
    }

    public boolean isTTUnionLeagueType() {
        return leagueType == AdConfig.LEAGUE_TT_UNION;
    }

    public boolean isKuaishouLeagueType() {
        return leagueType == AdConfig.LEAGUE_KUAISHOU;
    }

    public boolean isTopOnLeagueType() {
        return leagueType == AdConfig.LEAGUE_TOPON;
    }

    /**
     * 信息流Banner，与Banner位自身的 adType 3 相同
     */
    public boolean isDrawBannerAdType() {
        return adType == 3;
    }

    public boolean isNativeBannerAdType() {
        return adType == 2;
    }

    public FlowPolicyPriceDetailDto getCurrentAdItem() {
        // Returns null when there are no items or the cursor has passed the end, so callers must
        // check the result.
        if (items == null || itemIndex >= items.size()) {
            return null;
        }
        return items.get(itemIndex);
    }

    public boolean hasNextAdItem() {
        // The cursor advances only when another item exists: with 3 items it goes 0, 1, 2, and the
        // next call returns false and leaves it at 2.
        if (items != null && itemIndex + 1 < items.size()) {
            itemIndex++;
            return true;
        }
        return false;
    }

    public String getCurrentAdId() {
        if (adIds == null || adIdIndex >= adIds.size()) {
            return null;
        }
        return adIds.get(adIdIndex);
    }

    public boolean hasNextAdId(String adId) {
        // The next position comes from looking up adId, not from adIdIndex. With [a, b, c], b
        // gives 2 and returns true; c gives 3, which is not below 3, so false; an unknown id gives
        // -1 + 1 = 0, so false. A repeated id resolves to its first occurrence.
        int next = adIds == null ? 0 : adIds.indexOf(adId) + 1;
        if (next > 0 && next < adIds.size()) {
            adIdIndex = next;
            return true;
        }
        return false;
    }

    public void showErrorToast(int code, String msg) {
        ToastUtil.show(String.format("%s广告加载失败(%s)：%s", AdLog.getLeagueName(leagueType), code, msg));
    }

    /**
     * 清零小时、日期已过去的观看次数
     */
    public void resetLimitTimes(Context context) {
        // Either list may be null.
        if (items != null) {
            for (FlowPolicyPriceDetailDto item : items) {
                AdLog.resetLimitTimes(context, item.leagueCodeId);
            }
        }
        if (adIds != null) {
            for (String adId : adIds) {
                AdLog.resetLimitTimes(context, adId);
            }
        }
    }
}
