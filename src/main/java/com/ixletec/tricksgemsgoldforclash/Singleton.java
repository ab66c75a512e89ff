package com.ixletec.tricksgemsgoldforclash;

import android.app.Application;

import sdk.SDK;

public class Singleton extends Application {

    private SDK sdk;

    public SDK getSDK() {
        if (sdk == null) {
            sdk = new SDK(this);
        }
        return sdk;
    }
}
