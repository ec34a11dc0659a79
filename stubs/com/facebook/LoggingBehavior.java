/*
 * Only APP_EVENTS is defined here, unlike the SDK's larger set of log categories.
 */
package com.facebook;

/** Stand-in for the Facebook SDK's log categories. */
public enum LoggingBehavior {
    APP_EVENTS
}
