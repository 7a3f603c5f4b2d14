package com.calbelio.vdownloader.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.vdownloader.AppStart;
import com.calbelio.vdownloader.BasePage;
import com.calbelio.vdownloader.MainActivity;
import com.calbelio.vdownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The day/night switch of the side menu recolours the shown views and the pages opened after. */
@RunWith(RobolectricTestRunner.class)
public class SkinSwitchTest {

    private static int background(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void menuSwitchTurnsTheAppToNightAndBack() {
        MainActivity main = AppStart.launch();
        int day = main.getResources().getColor(R.color.bg_color);
        int night = main.getResources().getColor(R.color.bg_color_night);
        View menu = main.findViewById(R.id.llyt_menu_setting);
        TextView settingRow = (TextView) main.findViewById(R.id.tv_menu_setting);
        ImageView switchButton = (ImageView) main.findViewById(R.id.btnSkinSwitch);
        assertEquals(main.getResources().getColor(R.color.menu_text1), settingRow.getCurrentTextColor());

        switchButton.performClick();
        AppStart.idle(1000);
        assertEquals(1, SkinManager.getInstance().getSkinType());
        assertEquals(main.getResources().getColor(R.color.menu_text1_night), settingRow.getCurrentTextColor());
        assertEquals(R.drawable.ic_skin_day, shadowOf(switchButton.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.menu_header_bg_night,
                shadowOf(main.findViewById(R.id.menu_header).getBackground()).getCreatedFromResId());
        // the first switch also offers the brightness of the new skin
        assertNotNull(AppStart.latestDialog().findViewById(R.id.dseekbar));

        menu.performClick();
        AppStart.idle(400);
        assertEquals(night, background(BasePage.top().getRootView()));

        BasePage.top().findView(R.id.btnBack).performClick();
        AppStart.idle(400);
        switchButton.performClick();
        assertEquals(main.getResources().getColor(R.color.menu_text1), settingRow.getCurrentTextColor());
        menu.performClick();
        AppStart.idle(400);
        assertEquals(day, background(BasePage.top().getRootView()));
    }
}
