package com.obdavo.rubens;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.rocketsocial.triumph";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "triump_master";
  public static final int VERSION_CODE = 45;
  public static final String VERSION_NAME = "1.0.45";
  public static final boolean enableAutoUpdate = false;
  public static final int buildTarget = 1;
}
