package com.calbelio.vdownloader.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.R;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfirmDialogTest {

    @Test
    public void showsTheMessageAndItsButtonsWithoutTheBackgroundOption() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicBoolean installed = new AtomicBoolean();
        final ConfirmDialog dlg = new ConfirmDialog(activity, "Plugin is required. Please install.");
        dlg.setCancelButton("Cancel", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.setOkButton("Install", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installed.set(true);
                dlg.dismiss();
            }
        });
        dlg.show();

        Dialog shown = AppStart.latestDialog();
        assertTrue(shown.isShowing());
        assertEquals("Plugin is required. Please install.", ((TextView) shown.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(View.GONE, shown.findViewById(R.id.rlyt_bgdownload).getVisibility());
        Button ok = (Button) shown.findViewById(R.id.btnOK);
        assertEquals("Install", ok.getText().toString());

        ok.performClick();

        assertTrue(installed.get());
        assertFalse(shown.isShowing());
    }
}
