package com.torvivio.doodle;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
