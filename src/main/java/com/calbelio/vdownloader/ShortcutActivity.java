/*
 * A title-less activity that, on every resume, asks NineAppInstaller whether the target package is
 * installed, launches that app if it is, or starts its download if it is not, and then finishes.
 * When the target already has a running task, its launcher activities are started by explicit
 * component; otherwise the package's launch intent is used.
 */
package com.calbelio.vdownloader;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Window;

import com.calbelio.vdownloader.utils.NineAppInstaller;

import java.util.Collections;
import java.util.List;

public class ShortcutActivity extends Activity {
    /**
     * Set from the installer in onResume, before launchTargetApp and isTargetAppRunning read it.
     */
    private String targetPackage;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        final NineAppInstaller installer = new NineAppInstaller(this);
        this.targetPackage = installer.packageName;
        if (installer.isInstalled()) {
            launchTargetApp();
        } else {
            installer.download();
        }
        // finish runs on both branches, so this activity closes after a single resume.
        finish();
    }

    private void launchTargetApp() {
        PackageManager packageManager = getPackageManager();
        if (isTargetAppRunning()) {
            PackageManager packageManager2 = getPackageManager();
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            // Lists every launcher activity, sorted by display label, and starts each one whose
            // package matches the target, not just the first.
            List<ResolveInfo> queryIntentActivities = packageManager2.queryIntentActivities(intent, 256);
            Collections.sort(queryIntentActivities, new ResolveInfo.DisplayNameComparator(packageManager2));
            for (int i = 0; i < queryIntentActivities.size(); i++) {
                String str = queryIntentActivities.get(i).activityInfo.packageName;
                if (str.equals(this.targetPackage)) {
                    String str2 = queryIntentActivities.get(i).activityInfo.name;
                    Intent intent2 = new Intent();
                    intent2.setComponent(new ComponentName(str, str2));
                    startActivity(intent2);
                }
            }
            return;
        }
        new Intent();
        // When the target is not running, the package's own launch intent is used.
        startActivity(packageManager.getLaunchIntentForPackage(this.targetPackage));
    }

    @SuppressWarnings("deprecation")
	private boolean isTargetAppRunning() {
        // Checks at most 100 running tasks; a match on either the top or the base activity counts
        // as running.
        for (android.app.ActivityManager.RunningTaskInfo runningTaskInfo : ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(100)) {
            if (runningTaskInfo.topActivity.getPackageName().equals(this.targetPackage)
                    || runningTaskInfo.baseActivity.getPackageName().equals(this.targetPackage)) {
                return true;
            }
        }
        return false;
    }

}
