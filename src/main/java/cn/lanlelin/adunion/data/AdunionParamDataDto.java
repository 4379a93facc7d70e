package cn.lanlelin.adunion.data;

/**
 * 请求参数中的业务数据；渠道配置请求不带业务字段
 */
public class AdunionParamDataDto {
}
