package com.calbelio.vdownloader.player.music;

import com.calbelio.vdownloader.VideoItem;
import com.calbelio.vdownloader.player.TorrentOpener.PlayingType;

/**
 * The type Playback track.
 */
public class PlaybackTrack
{
    /**
     * The Name.
     */
    private String name;
    /**
     * The Url.
     */
    private String url;
    /**
     * The Image url.
     */
    private String imageUrl;
    /**
     * The Playing type.
     */
    private PlayingType playingType;
    /**
     * The Video item.
     */
    private VideoItem videoItem;
    /**
     * The Id.
     */
    private long id;
    /**
     * The Paused.
     */
    private boolean paused = false;

    /**
     * Instantiates a new Playback track.
     *
     * @param name        the name
     * @param url         the url
     * @param imageUrl    the image url
     * @param playingType the playing type
     * @param videoItem   the video item
     */
    public PlaybackTrack(String name, String url, String imageUrl, PlayingType playingType, VideoItem videoItem)
    {
        // The id is not set by the constructor. It stays 0 until setId is called, and
        // loadTrackImage passes it on to MusicInfo.
        this.name = name;
        this.url = url;
        this.imageUrl = imageUrl;
        this.playingType = playingType;
        this.videoItem = videoItem;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public long getId()
    {
        return id;
    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(long id)
    {
        this.id = id;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Gets url.
     *
     * @return the url
     */
    public String getUrl()
    {
        // The URL is the key that FavoriteStore uses to detect duplicates and to remove entries.
        return url;
    }

    /**
     * Gets image url.
     *
     * @return the image url
     */
    public String getImageUrl()
    {
        return imageUrl;
    }

    /**
     * Gets playing type.
     *
     * @return the playing type
     */
    public PlayingType getPlayingType()
    {
        // PlayingType_Sdcard selects album-art loading in MusicPlayerService.loadTrackImage.
        return playingType;
    }

    /**
     * Gets video item.
     *
     * @return the video item
     */
    public VideoItem getVideoItem()
    {
        return videoItem;
    }

    /**
     * Sets video item.
     *
     * @param videoItem the video item
     */
    public void setVideoItem(VideoItem videoItem)
    {
        this.videoItem = videoItem;
    }

    /**
     * Is paused boolean.
     *
     * @return the boolean
     */
    public boolean isPaused()
    {
        // Defaults to false. It is not read by the service code in this package.
        return paused;
    }

    /**
     * Sets paused.
     *
     * @param paused the paused
     */
    public void setPaused(boolean paused)
    {
        this.paused = paused;
    }
}
