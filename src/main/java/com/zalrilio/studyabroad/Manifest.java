/*
 * Holds the custom JPUSH_MESSAGE permission name as a string constant.
 */
package com.zalrilio.studyabroad;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.zalrilio.studyabroad.permission.JPUSH_MESSAGE";
    }
}
