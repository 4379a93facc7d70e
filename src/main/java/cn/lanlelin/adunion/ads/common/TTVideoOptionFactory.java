/*
 * Each call builds a new video option with playback muted.
 */
package cn.lanlelin.adunion.ads.common;

import com.bytedance.msdk.api.TTVideoOption;

/**
 * 原生广告的视频设置：静音播放
 */
public class TTVideoOptionFactory {

    public static TTVideoOption create() {
        return new TTVideoOption.Builder().setMuted(true).build();
    }
}
