package com.google.android.gms.common.api;

/** Stand-in for a Play services API that a GoogleApiClient is built with. */
public final class Api<O> {
    final String mName;

    public Api(String name) {
        mName = name;
    }
}
