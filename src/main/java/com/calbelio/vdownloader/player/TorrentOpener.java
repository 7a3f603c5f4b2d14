/*
 * Hands a torrent file to another app through an ACTION_VIEW intent and reports the outcome to
 * AnalyticsManager. Also holds the PlayingType tags that PlayerLauncher attaches to history
 * entries and playback tracks.
 */
package com.calbelio.vdownloader.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.calbelio.vdownloader.utils.AnalyticsManager;

import java.io.File;
import java.io.Serializable;

public class TorrentOpener {
    private static TorrentOpener instance=null;
    
    public static void openTorrent(Context context,String torrentUrl) {
        try {
            // The MIME type comes from the fixed extension "torrent" in the system map, not from
            // the file's own name.
            String strMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("torrent");
            File file = new File(torrentUrl);
            Intent intent1 = new Intent();
            // NEW_TASK lets startActivity work from a Context that is not an Activity.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.setAction(android.content.Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(file);
            intent1.setDataAndType(uri, strMimeType);
            context.startActivity(intent1);
            AnalyticsManager.getInstance().track("open_torrent", "result", "success");
        }catch(Exception e) {
            AnalyticsManager.getInstance().track("open_torrent", "result", "fail");
            Toast.makeText(context, "New function in development", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }    
    }
    public enum PlayingType implements Serializable {
        PlayingType_Local,
        PlayingType_Onlive,
        PlayingType_onliveTv,
        PlayingType_PerPlay,
        PlayingType_Sdcard,
        PlayingType_External
    }
}
