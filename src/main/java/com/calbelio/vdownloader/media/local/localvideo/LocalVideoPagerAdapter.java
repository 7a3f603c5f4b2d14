/*
 * Passes the fragment manager, context and fragment list straight to FragmentPagesAdapter and adds
 * no behaviour of its own, so paging works as that class defines.
 */
package com.calbelio.vdownloader.media.local.localvideo;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calbelio.vdownloader.media.local.common.ui.adapter.FragmentPagesAdapter;

import java.util.List;

public class LocalVideoPagerAdapter extends FragmentPagesAdapter {

    public LocalVideoPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm, context, fragments);
    }

}
