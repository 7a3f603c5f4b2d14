/*
 * Pager adapter for the local media screens that passes the fragment manager, context and page
 * fragments to FragmentPagesAdapter and adds no behaviour of its own.
 */
package com.calbelio.vdownloader.media.local;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calbelio.vdownloader.media.local.common.ui.adapter.FragmentPagesAdapter;

import java.util.List;

public class LocalFragmentAdapter extends FragmentPagesAdapter {

    public LocalFragmentAdapter(FragmentManager fm, Context context,
                                List<Fragment> pages) {
        super(fm, context, pages);
    }
}
