/*
 * Holds a single client that points the policy-detail and policy-log requests at the API path
 * under AdConfig.baseHost. Callers create and fill an HttpRequest, and each method sets its
 * endpoint, response type and silent UI flags before sending it.
 */
package cn.lanlelin.adunion;

import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.adunion.util.AdConfig;
import cn.lanlelin.quicklibrary.net.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Adunion请求客户端
 */
public class AdunionRequestClient {
    private static final AdunionRequestClient instance = new AdunionRequestClient();
    public static String baseUrl ;
    private AdunionRequestClient(){
        // baseUrl is written by this constructor when the class is first initialized, so it
        // reflects AdConfig.baseHost at that moment; later changes to baseHost do not reach it.
        baseUrl = AdConfig.baseHost + "/api/" ;
    }

    public static AdunionRequestClient getInstance(){
        return instance;
    }

    /**
     * 获取广告详情
     * @param request
     */
    public void requestPolicyAdDetail(HttpRequest request){
        Type type = new TypeToken<AdunionResponseDto<AdFlowVo>>(){}.getType();
        request.setUrl(baseUrl + "policy_advert_detail_v1");
        request.setType(type);
        request.setShowError(false); // 不显示错误提示
        request.setShowLoading(false); // 不显示loading
        // Sent with executeNoCache, while requestPolicyLog uses execute.
        request.executeNoCache();
    }

    /**
     * 上报分层点击、曝光等操作
     * @param request
     */
    public void requestPolicyLog(HttpRequest request){
        Type type = new TypeToken<AdunionResponseDto<AdFlowVo>>(){}.getType();
        request.setUrl(baseUrl + "operate_policy_log");
        request.setType(type);
        request.setShowError(false); // 不显示错误提示
        request.setShowLoading(false); // 不显示loading
        request.execute();
    }

}
