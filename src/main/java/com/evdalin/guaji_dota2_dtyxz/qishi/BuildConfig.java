package com.evdalin.guaji_dota2_dtyxz.qishi;

/**
 * 编译配置
 */
public final class BuildConfig {

    /**
     * 是否是debug版本。
     */
    public static final boolean DEBUG = false;
}
