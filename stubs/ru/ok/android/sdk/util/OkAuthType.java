package ru.ok.android.sdk.util;

/** Stand-in for the Odnoklassniki SDK's authorization kinds. */
public enum OkAuthType {
    /**
     * Only ANY exists here; the real SDK also has kinds for the native app and the web view.
     */
    ANY
}
