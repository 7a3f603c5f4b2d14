/*
 * Routes each play request to one player. When the setting "@ppt" is 1, the media goes to an
 * external app through an ACTION_VIEW intent. Otherwise video goes to NewPlayerActivity and audio
 * to MusicPlayerManager. Each instance play method first stops music playback. Most paths record
 * history through PlayHistoryStore.saveHistoryAsync. For local video, "playResumeSetting" decides
 * whether to resume, start over or ask with an ExitDialog, whose listeners call back into
 * playLocal. The static play method picks a local HTTP proxy, the Vitamio tracker or a choice
 * dialog, according to "M3U8Plyaer".
 */
package com.calbelio.vdownloader.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Toast;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.WapkaApplication;
import com.calbelio.vdownloader.download.DownloadClient;
import com.calbelio.vdownloader.download.VideoTask;
import com.calbelio.vdownloader.favhis.PlayHistoryStore;
import com.calbelio.vdownloader.newplayer.activity.NewPlayerActivity;
import com.calbelio.vdownloader.player.music.MusicPlayerManager;
import com.calbelio.vdownloader.player.music.PlaybackTrack;
import com.calbelio.vdownloader.player.plugin.ApolloInstaller;
import com.calbelio.vdownloader.player.vitamio.PlaybackTracker;
import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.CommonUtils;
import com.calbelio.vdownloader.utils.ExitDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlayerLauncher {
    /**
     * Created lazily by getInstance, which is synchronized so that two first calls at the same
     * time still build only one instance.
     */
    private static PlayerLauncher instance=null;
    
    
    LocalHttpServer2 localProxy=null;

    public static synchronized PlayerLauncher getInstance() {
        if(instance == null) {
            instance = new PlayerLauncher();
        }
        return instance;
    }
    
    public void playSdcardVideo(Activity context, VideoTask videoTask) {
        MusicPlayerManager.stopPlayback(context);
        int ppt = AppSettings.getInt("@ppt");
        String strFilePath = videoTask.filePath;
        if(ppt==1) {
            
            // The extension match ignores case, so "CLIP.MP4" gives "video/mp4". An extension that
            // matches nothing leaves type empty, and the MIME type becomes just "video/".
            String type="";
            if(strFilePath.toLowerCase().endsWith(".mp4")) {
                type  ="mp4";
            }else if(strFilePath.toLowerCase().endsWith(".3gp")) {
                type  ="3gp";

            }else if(strFilePath.toLowerCase().endsWith(".mov")) {
                type  ="mov";

            }else if(strFilePath.toLowerCase().endsWith(".wmv")) {
                type  ="wmv";
            }
            openWithExternalApp(context, videoTask.filePath,"video/"+type);
        }else {
            NewPlayerActivity.start(context, 4,
                    videoTask);
        }
        PlayHistoryStore.saveHistoryAsync(videoTask.videoItem.getExtension(), videoTask.filePath,
                TorrentOpener.PlayingType.PlayingType_Sdcard,videoTask.videoItem);
    }
    
    /**
     * Same branching as playSdcardVideo, but it uses NewPlayerActivity mode 5 and writes no
     * history entry.
     */
    public void playTaskVideo(Activity context, VideoTask videoTask) {
        MusicPlayerManager.stopPlayback(context);
        int ppt = AppSettings.getInt("@ppt");
        String strFilePath = videoTask.filePath;
        if(ppt==1) {
            String type="";
            if(strFilePath.toLowerCase().endsWith(".mp4")) {
                type  ="mp4";
            }else if(strFilePath.toLowerCase().endsWith(".3gp")) {
                type  ="3gp";

            }else if(strFilePath.toLowerCase().endsWith(".mov")) {
                type  ="mov";

            }else if(strFilePath.toLowerCase().endsWith(".wmv")) {
                type  ="wmv";
            }
            openWithExternalApp(context, videoTask.filePath,"video/"+type);
        }else {
            NewPlayerActivity.start(context, 5,
                    videoTask);
        }
    }
    public void playTask(Activity context, VideoTask videoTask) {
        MusicPlayerManager.stopPlayback(context);
        int ppt = AppSettings.getInt("@ppt");
        String strFilePath = videoTask.filePath;
        if(ppt==1) {
            
            String type="";
            // CommonUtils.isAudioFile picks the "audio/" prefix; within it only mp3, m4a and aac
            // get a subtype.
            if(CommonUtils.isAudioFile(strFilePath)) {
                if(strFilePath.toLowerCase().endsWith(".mp3")) {
                    type  ="mp3";
                }else if(strFilePath.toLowerCase().endsWith(".m4a")) {
                    type  ="m4a";

                }else if(strFilePath.toLowerCase().endsWith(".aac")) {
                    type  ="aac";
                }
                openWithExternalApp(context, videoTask.filePath,"audio/"+type);
            }else {
                if(strFilePath.toLowerCase().endsWith(".mp4")) {
                    type  ="mp4";
                }else if(strFilePath.toLowerCase().endsWith(".3gp")) {
                    type  ="3gp";

                }else if(strFilePath.toLowerCase().endsWith(".mov")) {
                    type  ="mov";

                }else if(strFilePath.toLowerCase().endsWith(".wmv")) {
                    type  ="wmv";
                }
                openWithExternalApp(context, videoTask.filePath,"video/"+type);
            }
            
        }else {
            
            if(CommonUtils.isAudioFile(strFilePath)) {
                // The tapped task's resume position is reset and the task saved before the
                // playlist is built from completed tasks.
                videoTask.playPosition=0;
                DownloadClient.getInstance().saveTask(videoTask);
                List<VideoTask> lstdlTasks = DownloadClient.getInstance()
                        .getPlayableCompleted();
                List<PlaybackTrack> playlist = new ArrayList<PlaybackTrack>();
                // If the tapped task is missing from the completed list, or its file is gone,
                // startPosition stays 0 and playback starts at the first file that still exists,
                // taken from the end of the list.
                int startPosition = 0;
                if(!lstdlTasks.isEmpty()) {
                        int loop=lstdlTasks.size()-1;
                        // newest first; files that no longer exist are skipped
                        for (int i = loop; i >= 0; i--) {
                            VideoTask dlt = lstdlTasks.get(i);
                            
                            File tempTask = new File(dlt.filePath);
                            if (!tempTask.isFile()||!tempTask.exists()) {
                                continue;
                            }
                            
                            if(dlt.taskId==videoTask.taskId) {
                                // Position in the reversed playlist, counting only tasks whose
                                // files still exist.
                                startPosition=playlist.size();
                            }
                            playlist.add(new PlaybackTrack(dlt.videoItem.getExtension(), dlt.filePath,
                                    dlt.videoItem.getPictureDefault(),
                                    TorrentOpener.PlayingType.PlayingType_Local,dlt.videoItem));
                        }
                }
                // An empty playlist means no completed task has a file left on disk, the tapped
                // one included.
                if(playlist.isEmpty()) {
                    Toast.makeText(context, "The file has been deleted", Toast.LENGTH_LONG).show();
                }else {
                    // Example: completed tasks A, B, C in list order, with B tapped and all files
                    // present, give the playlist C, B, A and startPosition 1. If C's file was
                    // deleted, the playlist is B, A and startPosition is 0.
                    MusicPlayerManager.getInstance().playList(context, playlist, startPosition);
                }
            }else {
                int resumeSetting = AppSettings.getInt("playResumeSetting");
                // 1: always start over, 2: always resume, otherwise ask
                if(resumeSetting==1) {
                    // -1 is the same start-over mark that StartOverListener sets;
                    // playViaLocalProxy turns negative positions back into 0.
                    videoTask.playPosition=-1;
                    playLocal(context, videoTask);
                }else if(resumeSetting==2) {
                    playLocal(context, videoTask);
                }else {
                    // The prompt only makes sense when a position above zero was saved; a task
                    // with no saved progress plays directly.
                    if(videoTask.playPosition>0 ) {
                        // The dialog is shown on the application's main activity, not on the
                        // passed context. Its "Use by default" box lets ResumeListener store 2 or
                        // StartOverListener store 1, so later calls take the matching branch above
                        // without asking.
                        final ExitDialog dialog = new ExitDialog(WapkaApplication.getInstance().getMainActivity(), "Do you wish to resume from where you stopped?");
                        dialog.setBackgroundOption("Use by default", false, null);
                        // OK is the start-over choice and Cancel is the resume choice; both
                        // dismiss the dialog and then call playLocal.
                        dialog.setOkButton("Start Over", new StartOverListener(this, dialog, videoTask, context));
                        dialog.setCancelButton("Resume", new ResumeListener(this, dialog, context, videoTask));
                        dialog.show();
                    }else {
                        playLocal(context, videoTask);
                    }
                    
                }
            }
        }
    }
    
    /**
     * Package-private so that the resume-prompt listeners can reach it. It opens NewPlayerActivity
     * in mode 0 and records a PlayingType_Local history entry.
     */
    void playLocal(Activity context, VideoTask videoTask) {
        NewPlayerActivity.start(context, 0,
                videoTask);
        
        PlayHistoryStore.saveHistoryAsync(videoTask.videoItem.getExtension(), videoTask.filePath,
                TorrentOpener.PlayingType.PlayingType_Local,videoTask.videoItem);
    }
    
    public void playOnline(Activity context, VideoItem videoItem) {
        MusicPlayerManager.stopPlayback(context);
        int ppt = AppSettings.getInt("@ppt");
        if(ppt==1) {
            openWithExternalApp(context, videoItem.getDownloadUrl(),null);
        }else {
            String audioFlag = videoItem.get("@format");  
            if (audioFlag != null && audioFlag.toLowerCase()
                    .equals("mp3")) {
                PlaybackTrack mTrack=new PlaybackTrack(videoItem.getExtension(), videoItem.getDownloadUrl(),
                        videoItem.getPictureDefault(),
                        TorrentOpener.PlayingType.PlayingType_Onlive,
                        videoItem);
                    MusicPlayerManager.getInstance().playItem(context, mTrack);
            }else {
                NewPlayerActivity.start(context, 1,
                        videoItem);
            }
            
        }
        PlayHistoryStore.saveHistoryAsync(videoItem.getExtension(), videoItem.getDownloadUrl(),
                TorrentOpener.PlayingType.PlayingType_Onlive,videoItem);
    }
    
    /**
     * Like playOnline, but with no audio branch. It uses NewPlayerActivity mode 2 and the
     * PlayingType_onliveTv history tag.
     */
    public void playOnlineTv(Activity context, VideoItem videoItem) {

        MusicPlayerManager.stopPlayback(context);
        int ppt = AppSettings.getInt("@ppt");
        if(ppt==1) {
            openWithExternalApp(context, videoItem.getDownloadUrl(),null);
        }else {
            NewPlayerActivity.start(context, 2,videoItem);

            
        }
        PlayHistoryStore.saveHistoryAsync(videoItem.getExtension(), videoItem.getDownloadUrl(),
                TorrentOpener.PlayingType.PlayingType_onliveTv,videoItem);
        
    }
    
    /**
     * A null or empty strType leaves the type unset or blank. If no installed app accepts the
     * intent, startActivity throws ActivityNotFoundException, which lands in the catch block and
     * shows the toast asking for the internal player.
     */
    private void openWithExternalApp(Context context, String videoUrl, String strType) { 
        
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(videoUrl), strType);
            context.startActivity(intent);
        } catch (Exception e) {
            
            e.printStackTrace();
            Toast.makeText(context, "Can't be played. please select internal player.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Asks which player to use. The first radio button leads to Vitamio through
     * VitamioChoiceListener. The second leads to the local proxy through ProxyChoiceListener,
     * which also reads the background checkbox to remember the choice.
     */
    private static void showPlayerChoiceDialog(final Activity activity, final VideoTask videoTask) {
        final View dialogBody = LayoutInflater.from(activity).inflate(R.layout.select_dialog, null);
        // BackDismissDialog keeps the back key working even though setCancelable(false) and
        // setCanceledOnTouchOutside(false) block the normal ways of cancelling.
        final Dialog dialog = new BackDismissDialog(activity, R.style.message_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogBody);
        final CheckBox chkBackground = (CheckBox) dialogBody.findViewById(R.id.chkBackground);
        RadioButton radioButton = (RadioButton) dialogBody.findViewById(R.id.radioButton1);
        radioButton.setOnCheckedChangeListener(new VitamioChoiceListener(activity,videoTask,dialog));
        // Once ApolloInstaller reports the plugin installed, the first option is relabelled and
        // textView1 is hidden.
        if (ApolloInstaller.isInstalled((Context) activity)) {
            radioButton.setText("Play with internal player");
            dialogBody.findViewById(R.id.textView1).setVisibility(View.GONE);
        }
        
        radioButton = (RadioButton) dialogBody.findViewById(R.id.radioButton2);
        radioButton.setOnCheckedChangeListener(new ProxyChoiceListener(chkBackground,activity,videoTask,dialog));
        dialog.show();
    }
    
    /**
     * Opens the file through a loopback HTTP URL in whatever app handles ACTION_VIEW for it. A
     * negative playPosition, such as the -1 start-over mark, is raised to 0 first.
     */
    static void playViaLocalProxy(Activity context, VideoTask videoTask) {
        if (videoTask.playPosition < 0)
            videoTask.playPosition = 0;
        
        String localUrl="http://127.0.0.1:9003"+Uri.encode(new File(videoTask.filePath).getAbsolutePath(), "/");
        LocalHttpServer2.getInstance();
        Intent intent = new Intent();  
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri=Uri.parse(localUrl);
        intent.setData(uri);
        context.startActivity(intent);
    }
    
    /**
     * Plays through PlaybackTracker when the plugin is installed or no download is needed. When
     * ApolloInstaller.needsDownload is true, it starts the download instead of playing this time.
     */
    static void playWithVitamio(final Activity context, final VideoTask videoTask) {
        if (ApolloInstaller.isInstalled((Context) context)) {
            PlaybackTracker.getInstance().play(context, videoTask);
        } else if (ApolloInstaller.needsDownload(context)) {
            ApolloInstaller.downloadApolloSo(context);
        } else {
                PlaybackTracker.getInstance().play(context, videoTask);
        }
    }
    
    /**
     * An unset or unknown "M3U8Plyaer" value shows the choice dialog. The two choice listeners may
     * store 1 or 2, so later calls skip the dialog.
     */
    public static void play(final Activity context, final VideoTask videoTask) {
        int videoPlayer = AppSettings.getInt("M3U8Plyaer");
        
        // 2: local proxy, 1: Vitamio, otherwise let the user choose
        if(videoPlayer==2) {
            playViaLocalProxy(context,videoTask);
        }else if(videoPlayer==1) {
            playWithVitamio(context,videoTask);
        }else {
            showPlayerChoiceDialog(context, videoTask);
        }
    }
}
