// Stand-in for MobSDK (com.mob): init only; the ShareSDK stand-in needs no context.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context ctx) {
    }
}
