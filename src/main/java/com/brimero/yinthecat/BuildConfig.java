package com.brimero.yinthecat;

public final class BuildConfig {
  /** Whether the build type is debug or not. */
  public static final boolean DEBUG = false;
  /** The application id. */
  public static final String APPLICATION_ID = "com.brimero.yinthecat";
  /** The build type (debug or release). */
  public static final String BUILD_TYPE = "release";
  /** The application version code. */
  public static final int VERSION_CODE = 32;
  /** The application version name. */
  public static final String VERSION_NAME = "2.0.0";
}
