package com.ctrip.ubt.mobile;

/**
 * Server environment the SDK reports to.
 */
public enum Environment {
    PRD, UAT, DEV
}
