package com.calbelio.vdownloader.media.local;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.media.local.common.data.privacy.ImporterProvider;
import com.calbelio.vdownloader.media.local.common.data.repository.MusicDataProvider;
import com.calbelio.vdownloader.media.local.common.data.video.DataStoreProvider;
import com.calbelio.vdownloader.media.local.common.scan.MediaListLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * What the media tests share: the way from the app's start to the local media grid, media files
 * put into the device's external storage, waits for the providers' scans, and the taps on lists,
 * menus, dialogs and the PIN keypad.
 */
public final class MediaTestSupport {

    private MediaTestSupport() {
    }

    /**
     * Starts the app with the media files the test put in place and opens the side menu's
     * "My Video": the local media grid.
     */
    public static LocalMediaActivity openMyVideo() {
        MainActivity main = AppStart.launch();
        com.calbelio.vdownloader.BasePage.top().findView(R.id.btnMenu).performClick(); // the side menu
        tap(main, R.id.llyt_menu_myvideo);
        return (LocalMediaActivity) AppStart.next();
    }

    /** The application of a new process, for tests of the rules below the screens. */
    public static android.app.Application freshApp() {
        return AppStart.application();
    }

    /** Taps a cell of the grid (0 videos, 1 music, 2 private videos) and returns the new screen. */
    public static Activity openModule(Activity grid, int position) {
        tapRow((AbsListView) grid.findViewById(R.id.gv_module), position);
        return AppStart.next();
    }

    /** The view of the pager's page (a fragment of FragmentPagerAdapter) at this position. */
    public static View page(Activity activity, int position) {
        android.support.v4.app.Fragment f = ((android.support.v4.app.FragmentActivity) activity)
                .getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_module + ":" + position);
        if (f == null || f.getView() == null) {
            throw new AssertionError("no page " + position);
        }
        return f.getView();
    }

    /** Taps the row of the drop-down menu shown last (sort menus, a row's option menu). */
    public static void tapMenu(int position) {
        android.widget.PopupWindow popup = shadowOf(app())
                .getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            throw new AssertionError("no menu shown");
        }
        ((ViewGroup) popup.getContentView()).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the text box of the dialog shown last and taps its right-hand button. */
    public static void answerDialog(String text) {
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog
                .getLatestDialog();
        if (text != null) {
            android.widget.EditText box = find(dialog.getWindow().getDecorView(), android.widget.EditText.class);
            box.setText(text);
        }
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types a PIN on the PIN screen's keypad. */
    public static void typePin(Activity verify, String pin) {
        for (char c : pin.toCharArray()) {
            tap(verify, verify.getResources().getIdentifier("btn_num_" + c, "id", verify.getPackageName()));
        }
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    public static void returnResult(Activity caller, Activity finished) {
        if (!finished.isFinishing()) {
            throw new AssertionError(finished + " has not finished");
        }
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view under root that shows this text (a tab title, a menu entry). */
    public static void tapText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The last toast's text. */
    public static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A file of the given size under the device's external storage, e.g. "Movies/a.mp4". */
    public static File put(String relativePath, int bytes) {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** Lets the loader's scan run to its end (the finish broadcast delivered). */
    public static void awaitScan(MediaListLoader loader) {
        if (!AppStart.until(() -> !loader.isBusy() && !loader.isNeedsInitialLoad(), 10000)) {
            throw new AssertionError("the scan did not end");
        }
        AppStart.idle(50);
    }

    public static MediaListLoader videoLoader() {
        return (MediaListLoader) DataStoreProvider.getInstance(app()).getComponent();
    }

    public static MediaListLoader musicLoader() {
        return (MediaListLoader) MusicDataProvider.getInstance(app()).getComponent();
    }

    public static MediaListLoader privateLoader() {
        return (MediaListLoader) ImporterProvider.getInstance(app()).getComponent();
    }

    /** Taps the view of the activity's window with this id. */
    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and taps its row at this position, as a finger would. */
    public static void tapRow(AbsListView list, int position) {
        layout(list);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Measures and lays out a view that has no window size of its own yet. */
    public static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** The texts of the list's rows as shown, one string per row (its text views joined by "|"). */
    public static List<String> rows(AbsListView list) {
        layout(list);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** The visible texts under a view, joined by "|". */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                if (sb.length() > 0) {
                    sb.append('|');
                }
                sb.append(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    private static android.app.Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
