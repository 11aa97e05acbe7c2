package com.zalrilio.studyabroad;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
