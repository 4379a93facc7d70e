/*
 * Channel code and display name from the channel configuration request.
 */
package cn.lanlelin.adunion.data;

/**
 * 渠道配置
 */
public class ChannelInfo {
    public String channelCode;
    public String channelName;
}
