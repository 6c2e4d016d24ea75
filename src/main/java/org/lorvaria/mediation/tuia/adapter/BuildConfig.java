package org.lorvaria.mediation.tuia.adapter;

public final class BuildConfig {
    public static final String APPLICATION_ID = "org.lorvaria.mediation.tuia.adapter";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final boolean LIBRARY_DEBUG = false;
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.3.9.5";
    public static final String VERSION_NAME_FULL = "1.3.9.5-release";
}
