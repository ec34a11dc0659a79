package ru.ok.android.sdk;

import org.json.JSONObject;

/** Stand-in for the Odnoklassniki SDK's result listener. */
public interface OkListener {
    void onSuccess(JSONObject json);

    void onError(String error);
}
