/*
 * Sizes the cover image from the disk image and, on the first run ever, shows a lyrics guide
 * overlay positioned below the cover. It reads the disk image's measured size and window position,
 * so it needs that view already laid out.
 */
package com.calbelio.vdownloader.player.music;

import android.view.View;
import android.widget.RelativeLayout;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.utils.AppSettings;

/**
 * The type Player layout runnable.
 */
class PlayerLayoutRunnable implements Runnable
{
    /**
     * The Activity.
     */
    final MusicPlayerActivity activity;

    /**
     * Instantiates a new Player layout runnable.
     *
     * @param activity the activity
     */
    PlayerLayoutRunnable(MusicPlayerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // The smaller of width and height is used as the disk diameter.
        int diameter = this.activity.diskImage.getWidth();
        int h = this.activity.diskImage.getHeight();
        if (diameter > h)
        {
            diameter = h;
        }
        // The cover size is 320/550 of the diameter. The integer division runs before 0.5f is
        // added, so the result is truncated: 550 gives 320, and 600 gives 192000/550 = 349.
        this.activity.pendingIndex = (int) (((320 * diameter) / 550) + 0.5f);
        // A zero size, as from an unmeasured view, leaves the layout params untouched.
        if (this.activity.pendingIndex > 0)
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.activity.coverImage.getLayoutParams();
            params.width = this.activity.pendingIndex;
            params.height = this.activity.pendingIndex;
        }
        activity.loadCover();
        // An unset or empty setting means the guide has not been shown; it is marked OK first, so
        // it appears only once.
        String guide_play_music = AppSettings.getSetting("guide_music_player");
        if (guide_play_music == null || guide_play_music.equals(""))
        {
            AppSettings.setSetting("guide_music_player", "OK");
            this.activity.lyricsGuideView.setVisibility(View.VISIBLE);
            this.activity.lyricsGuideView.setBackgroundColor(this.activity.getResources().getColor(R.color.black_50_p));
            this.activity.lyricsGuideImage.setImageResource(R.drawable.music_lyrics_guide);
            int[] locLocGuide = new int[2];
            this.activity.diskImage.getLocationInWindow(locLocGuide);
            locLocGuide[1] = locLocGuide[1] + this.activity.pendingIndex;
            // Top margin is the disk's top in the window plus the cover size plus 100/550 of the
            // diameter; with top 200 and diameter 550 that gives 200 + 320 + 100 = 620.
            int marginTopOfLyricsImage = (locLocGuide[1] + ((diameter * 100) / 550));
            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) this.activity.lyricsGuideImage.getLayoutParams();
            params3.topMargin = marginTopOfLyricsImage;
        }
    }
}
