// Stand-in for the GCM client library (com.google.android.gcm.GCMBroadcastReceiver): the
// manifest's receiver of the push service's broadcasts (a message, a registration answer), which
// hands each to the app's GCMBaseIntentService.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent service = new Intent(intent).setComponent(null).setPackage(context.getPackageName());
        context.startService(service);
    }
}
