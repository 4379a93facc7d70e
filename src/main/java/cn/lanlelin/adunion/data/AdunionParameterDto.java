/*
 * Builds request bodies. getParamDto copies channel, app and account from AdConfig at call time
 * and leaves data unset. The two string methods turn a DTO or a plain map into JSON, each with a
 * new Gson.
 */
package cn.lanlelin.adunion.data;

import cn.lanlelin.adunion.util.AdConfig;

import com.google.gson.Gson;

import java.util.Map;

/**
 * 请求参数：公共字段加业务数据，以JSON发送
 */
public class AdunionParameterDto {
    public String channelCode;
    public String appId;
    public String accountId;
    public AdunionParamDataDto data;

    public static AdunionParameterDto getParamDto() {
        AdunionParameterDto dto = new AdunionParameterDto();
        dto.channelCode = AdConfig.channelCode;
        dto.appId = AdConfig.appId;
        dto.accountId = AdConfig.accountId;
        return dto;
    }

    public static String getParamString(AdunionParameterDto dto) {
        return new Gson().toJson(dto);
    }

    public static String getMapString(Map<String, String> map) {
        return new Gson().toJson(map);
    }
}
