package com.zalmelix.gptutor;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
