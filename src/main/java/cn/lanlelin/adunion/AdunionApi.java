/*
 * Builds the query strings and request bodies for the ad union backend, and sends its channel-info
 * and event-report requests. The query builders and postLeagueAction read the same values:
 * AdConfig's channel, app and account ids, the user id, the app version code and the policy id
 * stored by AdLog, which the ad managers save after each policy-detail response. Both report
 * methods narrow to postLeagueAction, which signs part of the fields and hands the request to
 * AdunionRequestClient. requestChannelInfo builds its own request against
 * AdunionRequestClient.baseUrl. Results reach the caller only through the ResponseListener passed
 * in.
 */
package cn.lanlelin.adunion;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.lanlelin.adunion.data.AdunionParamDataDto;
import cn.lanlelin.adunion.data.AdunionParameterDto;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.adunion.data.ChannelInfo;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.adunion.util.AdLog;
import cn.lanlelin.quicklibrary.custom.http.ResponseListener;
import cn.lanlelin.quicklibrary.net.HttpRequest;
import cn.lanlelin.quicklibrary.util.SignUtil;
import cn.lanlelin.quicklibrary.util.base.UserUtil;
import cn.lanlelin.quicklibrary.util.common.AppUtil;
import cn.lanlelin.quicklibrary.util.common.Log;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class AdunionApi {

    /**
     * Maps channel codes 15, 8 and 28 to the league types TT, YLH and Kuaishou. Any other code
     * returns null, so check for null before unboxing.
     */
    public static Integer toLeagueType(int code){
        Integer leagueType = null;
        if (code == 15){
            leagueType = AdConfig.LEAGUE_TT;
        } else if (code == 8) {
            leagueType = AdConfig.LEAGUE_YLH;
        } else if (code == 28){
            leagueType = AdConfig.LEAGUE_KUAISHOU;
        }
        return leagueType;
    }

    /**
     * Display name for the same three channel codes as toLeagueType. Any other code returns null.
     */
    public static String channelName(int code){
        String name = null;
        if (code == 15){
            name = "穿山甲";
        }else if (code == 8){
            name = "优量汇";
        }else if (code == 28){
            name = "快手";
        }
        return name;
    }

    /**
     * 拼接广告配置请求参数
     */
    public static String buildQueryString(Context context, String adKey){
        // policyId is added only when AdLog has one stored; when it is empty the whole segment is
        // left out rather than sent as an empty value.
        String policyId = AdLog.getPolicyId(context);
        String policyIdParam = "";
        if (!TextUtils.isEmpty(policyId)){
            policyIdParam = "&policyId=" + policyId;
        }
        // Values go into the string as they are, with no URL encoding, and the policy segment sits
        // between appId and accountId. For example, policyId "p1" gives
        // "...&appId=A&policyId=p1&accountId=...".
        return String.format("?channelCode=%s&adKey=%s&userId=%s&appId=%s%s&accountId=%s&versionCode=%s",
                AdConfig.channelCode,
                adKey,
                UserUtil.getUserId(context),
                AdConfig.appId,
                policyIdParam,
                AdConfig.accountId,
                AppUtil.getVersionCode(context));
    }

    /**
     * 拼接广告配置请求参数
     */
    public static String buildUrl(Context context, @Nullable String adKey, @Nullable Integer adType){
        String policyId = AdLog.getPolicyId(context);
        // Uri.Builder encodes each value, and with no scheme, authority or path set, the built
        // string holds only the query part.
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("channelCode", AdConfig.channelCode);
        // adKey and adType are optional here: an empty adKey or a null adType drops that
        // parameter, which is how the video manager asks by adType alone.
        if (!TextUtils.isEmpty(adKey)){
            builder.appendQueryParameter("adKey", adKey);
        }
        if (adType != null){
            builder.appendQueryParameter("adType", adType.toString());
        }
        builder.appendQueryParameter("userId", UserUtil.getUserId(context));
        builder.appendQueryParameter("appId", AdConfig.appId);
        if (!TextUtils.isEmpty(policyId)){
            builder.appendQueryParameter("policyId", policyId);
        }
        builder.appendQueryParameter("accountId", AdConfig.accountId);
        builder.appendQueryParameter("versionCode", String.valueOf(AppUtil.getVersionCode(context)));
        return builder.toString();
    }

    /**
     * 请求渠道配置
     * @param context
     */
    public static void requestChannelInfo(Context context, ResponseListener listener){
        String url = AdunionRequestClient.baseUrl + "get_channel_info";
        AdunionParamDataDto paramDataDto = new AdunionParamDataDto();
        // The request body is the shared parameter envelope from getParamDto, wrapping an empty
        // data object.
        AdunionParameterDto parameterDto = AdunionParameterDto.getParamDto();
        parameterDto.data = paramDataDto;
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so the full type
        // AdunionResponseDto<ChannelInfo> is handed to the request.
        Type type = new TypeToken<AdunionResponseDto<ChannelInfo>>() {
        }.getType();
        HttpRequest request = HttpRequest.create();
        request.setUrl(url);
        request.setParams(AdunionParameterDto.getParamString(parameterDto));
        request.setType(type);
        // The tag is the context's toString, the same tagging every request in these classes uses.
        request.setTag(context.toString());
        request.setListener(listener);
        request.setShowLoading(false);
        request.setShowError(false);
        request.execute();
    }

    /**
     * 上报分层点击、曝光等操作
     * @param ctx 上下文环境
     * @param leagueCodeId 联盟代码
     * @param leagueType 联盟类型
     * @param adKey 广告ID
     * @param action 上报事件类型
     */
    public static void reportLeagueEvent(Context ctx, String leagueCodeId, int leagueType, int adType, String adKey, int action, String uuid, ResponseListener _listener){
        // Delegates with remark null; the true-league fields are also left unset on the way down.
        reportLeagueEventWithUuid(ctx, leagueCodeId, leagueType, adType, adKey, action, uuid, null, _listener);
    }

    /**
     * 上报分层点击、曝光等操作
     * @param ctx 上下文环境
     * @param leagueCodeId 联盟代码
     * @param leagueType 联盟类型
     * @param adKey 广告ID
     * @param action 上报事件类型
     */
    public static void reportLeagueEventWithUuid(Context ctx, String leagueCodeId, int leagueType, int adType, String adKey, int action, String uuid, String remark, ResponseListener _listener){
        // Both true-league arguments are null, so postLeagueAction sends neither of them.
        postLeagueAction(ctx, leagueCodeId, leagueType,null, null,adType, adKey, action, uuid, remark, _listener);
    }

    /**
     * Sends one policy log entry to operate_policy_log through AdunionRequestClient. leagueCodeId
     * and leagueType name the ad that produced the event, while trueLeagueCodeId and
     * trueLeagueType are optional and sent only when set.
     */
    public static void postLeagueAction(Context context, String leagueCodeId, int leagueType, String trueLeagueCodeId, Integer trueLeagueType, int adType,
                                        String adKey, int action, String uuid, String remark, ResponseListener listener){
        Log.printWithTag(AdunionApi.class.getSimpleName(), "leagueCodeId = " + leagueCodeId + "  leagueType = " + leagueType + "  adType = " + adType + "  adKey = " + adKey + "  action = " + action);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("action", String.valueOf(action));
        // A null or empty adKey is sent as an empty string, so the signed adKey entry is present
        // on every call.
        dataMap.put("adKey", TextUtils.isEmpty(adKey) ? "" : adKey);
        dataMap.put("adType", String.valueOf(adType));
        dataMap.put("leagueCodeId", leagueCodeId);
        dataMap.put("leagueType", String.valueOf(leagueType));
        dataMap.put("policyId", AdLog.getPolicyId(context));// 策略ID
        dataMap.put("userId", UserUtil.getUserId(context));
        // The sign is computed from the map as it holds seven entries at this point. accountId,
        // channelCode, versionCode and the optional fields are added afterwards and are not part
        // of it, so moving a put across this line changes the signature.
        dataMap.put("sign", SignUtil.sign(dataMap));
        dataMap.put("accountId", AdConfig.accountId);
        dataMap.put("channelCode", AdConfig.channelCode);
        dataMap.put("versionCode", String.valueOf(AppUtil.getVersionCode(context)));
        if (!TextUtils.isEmpty(uuid)){
            dataMap.put("uuid", uuid);
        }
        // remark is put even when null, whereas uuid and the true-league fields are put only when
        // present.
        dataMap.put("remark", remark);
        if (!TextUtils.isEmpty(trueLeagueCodeId)){
            dataMap.put("trueLeagueCodeId", trueLeagueCodeId);
        }
        if (trueLeagueType != null){
            dataMap.put("trueLeagueType", trueLeagueType.toString());
        }
        HttpRequest httpRequest = HttpRequest.create();
        httpRequest.setTag(context.toString());
        httpRequest.setParams(AdunionParameterDto.getMapString(dataMap));
        httpRequest.setListener(listener);
        AdunionRequestClient.getInstance().requestPolicyLog(httpRequest);
    }

}
