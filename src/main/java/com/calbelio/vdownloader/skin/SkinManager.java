/*
 * Process-wide skin switch: stores the active skin type in AppSettings, tells registered listeners
 * when it is toggled, and exposes a static enabled flag. The skin activity and fragment check that
 * flag before installing or using the skinning inflater.
 */
package com.calbelio.vdownloader.skin;

import com.calbelio.vdownloader.utils.AnalyticsManager;
import com.calbelio.vdownloader.utils.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class SkinManager
{
  public static boolean enabled = true;

  public static interface SkinChangeListener
  {
    public void onSkinChanged();
  }

  private static SkinManager instance = null;

  public static SkinManager getInstance()
  {
    if(instance == null)
      instance = new SkinManager();
    return instance;
  }

  private List<SkinChangeListener> listeners = new ArrayList<SkinChangeListener>();

  /**
   * Flips the stored type between 1 and 0. Listeners run after the new value is stored, so
   * getSkinType inside a callback returns it, and the analytics event carries the previous type.
   */
  public void toggleSkin()
  {
    int currentSkin = getSkinType();
    if(currentSkin == 1)
      AppSettings.setInt("skin_type", 0);
    else
      AppSettings.setInt("skin_type", 1);

    for(SkinChangeListener l : listeners)
      l.onSkinChanged();

    AnalyticsManager.getInstance().track(
            "skin_change",
            "type", Integer.valueOf(currentSkin)
    );
  }

  public int getSkinType()
  {
    int skin = AppSettings.getInt("skin_type");
    // Any stored value other than 1 counts as 0; for example, 2 reads as 0, and toggling it writes
    // 1.
    if(skin != 1)
      skin = 0;
    return skin;
  }

  public void addListener(SkinChangeListener listener)
  {
    // Null and already registered listeners are ignored, so each listener is notified once per
    // toggle.
    if(listener != null && !listeners.contains(listener))
      listeners.add(listener);
  }

  public void removeListener(SkinChangeListener listener)
  {
    if(listener != null)
    {
      int i = listeners.indexOf(listener);
      if(i != -1)
        listeners.remove(i);
    }
  }
}
