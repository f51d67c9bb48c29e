package com.pelterex.doctor;

/**
 * 自动生成辅助类.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final int VERSION_CODE = 2022022501;

    public static final String APPLICATION_ID = "com.pelterex.doctor";

    public static final String VERSION_NAME = "1.0.4";
}
