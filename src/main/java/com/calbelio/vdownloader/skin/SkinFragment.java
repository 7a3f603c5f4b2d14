/*
 * While SkinManager.enabled is set, this fragment base inflates its layouts with the host
 * activity's inflater, so they pass through that activity's SkinLayoutFactory.
 */
package com.calbelio.vdownloader.skin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

public class SkinFragment extends Fragment
{
  @Override
  public LayoutInflater getLayoutInflater(Bundle savedInstanceState)
  {
    if(SkinManager.enabled)
      return getActivity().getLayoutInflater();
    else
      return super.getLayoutInflater(savedInstanceState);
  }
}
