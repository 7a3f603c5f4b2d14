/*
 * Applies the lyrics shown on a result page. It tells the server which result was chosen, logs the
 * choice, caches the entity under the song name and returns it to the caller of LrcSearchActivity.
 */
package com.calbelio.vdownloader.player.music.lyrics;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.player.music.parser.Mp3Info;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class UseLyricsClickListener implements View.OnClickListener {
    final LrcSearchActivity.LrcPagerAdapter adapter;

    UseLyricsClickListener(LrcSearchActivity.LrcPagerAdapter lrcPagerAdapter) {
        adapter = lrcPagerAdapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.lrc_search_vp_item_data_key);
        if (tag != null && tag instanceof LrcEntity) {
            LrcEntity entity = (LrcEntity) tag;
            String ext_md5 = "";
            String ext_title = "";
            String ext_singer = "";
            // get mp3info
            Mp3Info mp3Info = LrcCache.loadMp3Info(adapter.songName);
            if (mp3Info != null) {
                ext_md5 = mp3Info.musicMd5;
                ext_title = mp3Info.title;
                ext_singer = mp3Info.artist;
            }

            LrcSearcher searcher = new LrcSearcher();
            // adapter.context is cast to LrcSearchActivity here and to Activity below. This holds
            // because SearchResultHandler builds the adapter with the activity as its context.
            searcher.lrcRepply(String.valueOf(entity.id), adapter.songName, adapter.searchTitle, entity.title, ((LrcSearchActivity) adapter.context).artistEdit.getText().toString(), ext_md5, ext_title, ext_singer);

            // Track applied lyrics
            AnalyticsManager.getInstance().track("music_lrc_search", "action", "use_lrc", "song_id", String.valueOf(entity.id), "song_title", adapter.songName, "search_title", adapter.searchTitle, "ret_title", entity.title);
            // The activity returns RESULT_OK, with the entity under "lrcMode" and the song name
            // under "songName", only when the file save succeeds. If the save fails, the screen
            // stays open with no message, although the server report and tracking have already
            // been sent.
            if (LrcCache.saveLrcEntity(adapter.songName, entity)) {
                Intent intent = new Intent();
                intent.putExtra("lrcMode", entity);
                intent.putExtra("songName", adapter.songName);
                ((Activity) adapter.context).setResult(Activity.RESULT_OK, intent);
                ((Activity) adapter.context).finish();
            }
        }
    }
}
