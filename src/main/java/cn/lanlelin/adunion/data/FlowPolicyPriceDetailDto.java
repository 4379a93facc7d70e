/*
 * One price tier whose limits are checked against the per-code-id records in AdLog; each check
 * returns false when its limit is 0.
 */
package cn.lanlelin.adunion.data;

import android.content.Context;

import cn.lanlelin.adunion.util.AdLog;
import cn.lanlelin.quicklibrary.util.base.TimeUtil;

/**
 * 分层价格配置项。intervalTime 秒，hourMaxTimes / dayMaxTimes 为每小时、每天最多观看次数，0 表示不限
 */
public class FlowPolicyPriceDetailDto {
    public String leagueCodeId;
    public int leagueType;
    public int intervalTime;
    public int hourMaxTimes;
    public int dayMaxTimes;

    public String getLeagueCodeId() {
        return leagueCodeId;
    }

    public String getLeagueTypeName() {
        return AdLog.getLeagueName(leagueType);
    }

    /**
     * 距上次发放未满间隔时间
     */
    public boolean isIntervalTime(Context context) {
        // Works in milliseconds. With intervalTime 30 and a show 10000 ms ago, 10000 < 30000 gives
        // true. With nothing recorded the stored time is 0, the gap is the whole clock value, and
        // the result is false.
        return intervalTime > 0
                && TimeUtil.getInstance().getTime() - AdLog.getShowMillis(context, leagueCodeId) < intervalTime * 1000L;
    }

    public boolean isWatchHourMaxTimes(Context context) {
        return hourMaxTimes > 0 && AdLog.getWatchHourTimes(context, leagueCodeId) >= hourMaxTimes;
    }

    public boolean isWatchDayMaxTimes(Context context) {
        return dayMaxTimes > 0 && AdLog.getWatchDayTimes(context, leagueCodeId) >= dayMaxTimes;
    }
}
