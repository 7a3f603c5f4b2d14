package com.calbelio.vdownloader.nineapps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;

import java.io.File;
import java.io.FileOutputStream;

/** The user's steps through the stores (app store tab, game store page) and what they show. */
public final class StoreScreens {
    private StoreScreens() {
    }

    /** Taps the home page's Apps tab and returns the store list of the tab type once it shows. */
    static AppListFragment openAppsTab(MainActivity main) {
        View tab = main.findViewById(R.id.tabs_home).findViewWithTag("h_apps");
        tab.performClick();
        AppStart.idle(200);
        return appList(main, "FEATURED");
    }

    /** The app store list of the type (FEATURED, APPS, GAMES) once its first page shows. */
    static AppListFragment appList(MainActivity main, String type) {
        AppListFragment[] found = new AppListFragment[1];
        AppStart.until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof NineAppsPageFragment) {
                    for (Fragment c : f.getChildFragmentManager().getFragments()) {
                        if (c instanceof AppListFragment && type.equals(((AppListFragment) c).type)
                                && ((AppListFragment) c).adapter != null) {
                            found[0] = (AppListFragment) c;
                        }
                    }
                }
            }
            return found[0] != null;
        }, 8000);
        return found[0];
    }

    /** The row the list shows at the position, laid out. */
    public static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the row at the position as the list shows it. */
    public static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
        AppStart.idle(300);
    }

    /** Writes a PNG of the view at 480x800 under /tmp/stores-shots (to look at; not kept). */
    public static void shot(View v, String name) {
        try {
            new File("/tmp/stores-shots").mkdirs();
            v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 480, 800);
            Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(b));
            try (FileOutputStream out = new FileOutputStream("/tmp/stores-shots/" + name + ".png")) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
