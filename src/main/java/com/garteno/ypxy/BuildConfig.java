package com.garteno.ypxy;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean("true");
}
