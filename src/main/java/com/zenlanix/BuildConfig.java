package com.zenlanix;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
