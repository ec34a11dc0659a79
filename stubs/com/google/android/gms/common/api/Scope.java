package com.google.android.gms.common.api;

/** Stand-in for a Play services OAuth scope. */
public final class Scope {
    final String mScopeUri;

    public Scope(String scopeUri) {
        mScopeUri = scopeUri;
    }
}
