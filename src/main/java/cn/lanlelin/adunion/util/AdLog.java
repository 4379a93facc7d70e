/*
 * Sends debug and error text to DebugLogger and ErrorLogger, and keeps per-code-id watch limits in
 * one private SharedPreferences file. recordWatch raises the hour and day counts. recordShowTime
 * stamps the hour and day those counts belong to. resetLimitTimes compares the stamps with the
 * current clock and drops stale counts, so counts expire only when it is called. recordShowMillis
 * stores the time that the interval check reads.
 */
package cn.lanlelin.adunion.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.lanlelin.adunion.log.DebugLogger;
import cn.lanlelin.adunion.log.ErrorLogger;
import cn.lanlelin.quicklibrary.util.base.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logging, league names, and the records kept in SharedPreferences: the saved policy id and, per
 * league code id, the watch counts of the current hour and day, the hour and day of the last show,
 * and the time of the last show in milliseconds.
 */
public class AdLog {

    private static final String PREFS = "adunion_ad_log";
    private static final String KEY_POLICY_ID = "policyId";

    public static void log(String message) {
        DebugLogger.log(message);
    }

    public static void error(int code, String message) {
        // Puts the code first and then the message, so error(-1, x) logs code：-1，msg：x.
        ErrorLogger.log(String.format("code：%s，msg：%s", code, message));
    }

    public static String getLeagueName(int leagueType) {
        switch (leagueType) {
            case AdConfig.LEAGUE_HUIDU:
                return "自营";
            case AdConfig.LEAGUE_TT:
                return "穿山甲";
            case AdConfig.LEAGUE_YLH:
                return "优量汇";
            case AdConfig.LEAGUE_FELINK:
                return "风灵";
            case AdConfig.LEAGUE_TT_UNION:
                return "穿山甲聚合";
            case AdConfig.LEAGUE_TOPON:
                return "TopOn";
            case AdConfig.LEAGUE_KUAISHOU:
                return "快手";
            default:
                // Any unlisted type gets a fallback name with the number appended, so type 5 gives
                // 未知联盟5.
                return "未知联盟" + leagueType;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void savePolicyId(Context context, String policyId) {
        prefs(context).edit().putString(KEY_POLICY_ID, policyId).apply();
    }

    public static String getPolicyId(Context context) {
        // Returns null when no policy id has been saved.
        return prefs(context).getString(KEY_POLICY_ID, null);
    }

    /**
     * 记录一次观看：本小时和本日的观看次数各加一
     */
    public static void recordWatch(Context context, String leagueCodeId) {
        // Reads both counts and writes each plus one in a single editor; apply updates the
        // in-memory values at once and writes to disk later.
        prefs(context).edit()
                .putInt("hourTimes_" + leagueCodeId, getWatchHourTimes(context, leagueCodeId) + 1)
                .putInt("dayTimes_" + leagueCodeId, getWatchDayTimes(context, leagueCodeId) + 1)
                .apply();
    }

    /**
     * 记录发放的小时和日期，用于判断次数是否过期
     */
    public static void recordShowTime(Context context, String leagueCodeId) {
        // These stamps use the same patterns that resetLimitTimes compares against: yyyyMMddHH for
        // the hour and yyyyMMdd for the day.
        prefs(context).edit()
                .putString("showHour_" + leagueCodeId, format("yyyyMMddHH"))
                .putString("showDay_" + leagueCodeId, format("yyyyMMdd"))
                .apply();
    }

    public static void recordShowMillis(Context context, String leagueCodeId, long millis) {
        prefs(context).edit().putLong("showMillis_" + leagueCodeId, millis).apply();
    }

    public static int getWatchHourTimes(Context context, String leagueCodeId) {
        return prefs(context).getInt("hourTimes_" + leagueCodeId, 0);
    }

    public static int getWatchDayTimes(Context context, String leagueCodeId) {
        return prefs(context).getInt("dayTimes_" + leagueCodeId, 0);
    }

    public static long getShowMillis(Context context, String leagueCodeId) {
        return prefs(context).getLong("showMillis_" + leagueCodeId, 0L);
    }

    /**
     * 小时或日期已过去时清零对应的观看次数
     */
    public static void resetLimitTimes(Context context, String leagueCodeId) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        // A missing stamp reads as null, which never equals the formatted time, so a code id that
        // was never stamped has its counts removed. Otherwise a count survives only while its
        // stamp equals the current hour or day.
        if (!format("yyyyMMddHH").equals(prefs.getString("showHour_" + leagueCodeId, null))) {
            editor.remove("hourTimes_" + leagueCodeId);
        }
        if (!format("yyyyMMdd").equals(prefs.getString("showDay_" + leagueCodeId, null))) {
            editor.remove("dayTimes_" + leagueCodeId);
        }
        editor.apply();
    }

    private static String format(String pattern) {
        // Reads TimeUtil's clock, the same one isIntervalTime uses, and builds a new formatter on
        // each call.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(TimeUtil.getInstance().getTime()));
    }
}
