package com.calbelio.vdownloader.skin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The day/night choice of SkinResources and the recolouring that SkinLayoutFactory does by the
 * resource ids a layout names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SkinResourcesTest {
    private Activity activity;

    @Before
    public void setUp() {
        AppSettings.init(RuntimeEnvironment.getApplication());
        AppSettings.setInt("skin_type", 0);
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() {
        SkinManager.enabled = true;
        AppSettings.setInt("skin_type", 0);
    }

    private int color(int id) {
        return activity.getResources().getColor(id);
    }

    @Test
    public void nightOnlyForSkinTypeOneWhileSkinningIsOn() {
        assertEquals(color(R.color.bg_color), SkinResources.getBgColor(activity));
        assertEquals(R.drawable.ic_skin_night, SkinResources.getSkinIcon(activity));

        SkinManager.getInstance().toggleSkin();
        assertEquals(1, AppSettings.getInt("skin_type"));
        assertEquals(color(R.color.bg_color_night), SkinResources.getBgColor(activity));
        assertEquals(color(R.color.tv_color1_night), SkinResources.getTextColor1(activity));
        assertEquals(R.drawable.menu_header_bg_night, SkinResources.getMenuHeaderBg(activity));
        assertEquals(R.drawable.ic_skin_day, SkinResources.getSkinIcon(activity));

        SkinManager.enabled = false;
        assertEquals(color(R.color.bg_color), SkinResources.getBgColor(activity));
        SkinManager.enabled = true;

        AppSettings.setInt("skin_type", 5);
        assertEquals(0, SkinManager.getInstance().getSkinType());
        assertEquals(color(R.color.divider_color), SkinResources.getDividerColor(activity));
    }

    @Test
    public void factoryRecoloursTheViewsItInflatedOnASkinChange() {
        LayoutInflater inflater = LayoutInflater.from(activity).cloneInContext(activity);
        SkinLayoutFactory factory = new SkinLayoutFactory();
        inflater.setFactory(factory);
        View root = inflater.inflate(R.layout.setting_list_dialog, null);
        TextView title = (TextView) root.findViewById(R.id.dtitle);
        ListView list = (ListView) root.findViewById(R.id.dlv);
        assertEquals(color(R.color.bg_color), ((ColorDrawable) root.getBackground()).getColor());
        assertEquals(color(R.color.tv_color1), title.getCurrentTextColor());

        SkinManager.getInstance().toggleSkin();
        factory.applySkin(activity);
        assertEquals(color(R.color.bg_color_night), ((ColorDrawable) root.getBackground()).getColor());
        assertEquals(color(R.color.tv_color1_night), title.getCurrentTextColor());
        assertEquals(color(R.color.divider_color_night), ((ColorDrawable) list.getDivider()).getColor());
        assertEquals(1, list.getDividerHeight());
    }
}
