/*
 * Stand-in for the ByteDance mediation SDK (ad services are not rebuilt here): told when the
 * mediation config is ready.
 */
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
