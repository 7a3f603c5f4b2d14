/*
 * Forwards each Activity lifecycle callback to every listener in the shared ActivityLifecycleHub
 * instance. Each override calls its superclass first, so listeners run after the framework and the
 * skin base class have handled the event. On a configuration change it reapplies the chosen
 * language, and it notifies listeners through onPortrait only when the new orientation is
 * portrait. A subclass that overrides these callbacks must call super, or the listeners miss the
 * event.
 */
package com.calbelio.vdownloader;

import android.content.res.Configuration;
import android.os.Bundle;

import com.calbelio.vdownloader.skin.BaseSkinFragmentActivity;
import com.calbelio.vdownloader.utils.LanguageSelector;

public class BaseMainActivity extends BaseSkinFragmentActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The listener list comes from the hub's single instance, so every activity derived from
        // this class notifies the same listeners.
        super.onCreate(savedInstanceState);
        for ( ActivityLifecycleHub.LifecycleListener lc:ActivityLifecycleHub.getInstance().listeners){
            lc.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for ( ActivityLifecycleHub.LifecycleListener lc:ActivityLifecycleHub.getInstance().listeners){
            lc.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for ( ActivityLifecycleHub.LifecycleListener lc:ActivityLifecycleHub.getInstance().listeners){
            lc.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for ( ActivityLifecycleHub.LifecycleListener lc:ActivityLifecycleHub.getInstance().listeners){
            lc.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for ( ActivityLifecycleHub.LifecycleListener lc:ActivityLifecycleHub.getInstance().listeners){
            lc.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for ( ActivityLifecycleHub.LifecycleListener lc:ActivityLifecycleHub.getInstance().listeners){
            lc.onStop();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LanguageSelector.applyLanguage(this);
        // Only portrait triggers onPortrait; landscape and any other orientation reach no
        // listener.
        if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
                && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
              for ( ActivityLifecycleHub.LifecycleListener lc:ActivityLifecycleHub.getInstance().listeners){
                lc.onPortrait();
            }
        }
    }
}
