/*
 * Stand-in for the remote-settings SDK behind Singleton.getSDK(): its server can't be had here.
 * The configuration is this device's SharedPreferences file "configuration"; absent keys give the caller's defaults.
 */
package sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class SDK {

    private final Context context;

    public SDK(Context context) {
        this.context = context;
    }

    public SharedPreferences getConfiguration() {
        return context.getSharedPreferences("configuration", Context.MODE_PRIVATE);
    }
}
