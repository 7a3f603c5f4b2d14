/*
 * Base activity that, while SkinManager.enabled is set, puts a SkinLayoutFactory on its inflater
 * before any layout is inflated, registers itself with SkinManager, and re-skins the recorded
 * views on every skin change.
 */
package com.calbelio.vdownloader.skin;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.calbelio.vdownloader.utils.ScreenBrightnessManager;

public class BaseSkinFragmentActivity extends FragmentActivity implements SkinManager.SkinChangeListener
{
  protected SkinLayoutFactory skinFactory;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // This runs before super.onCreate so the factory sees every view this activity inflates. A
    // failure, such as an inflater that already has a factory, is only logged and does not stop
    // the activity from being created.
    if (SkinManager.enabled)
      try
      {
        skinFactory = new SkinLayoutFactory();
        getLayoutInflater().setFactory(skinFactory);
        SkinManager.getInstance().addListener(this);
        
        ScreenBrightnessManager.getInstance().applyBrightness(this);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    super.onCreate(savedInstanceState);
  }
  
  @Override
  public void onSkinChanged()
  {
    if (SkinManager.enabled && skinFactory != null)
    {
      skinFactory.applySkin(getApplicationContext());
    }
  }
}
