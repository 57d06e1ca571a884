package com.pelbevel.tube_search_dmx_creative_commons;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
