/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.torravia.zanzan;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.torravia.zanzan.permission.JPUSH_MESSAGE";
  }
}
