/*
 * Parsed MP3 tag fields, tag sizes and audio checksum; Serializable with a fixed serialVersionUID.
 */
package com.calbelio.vdownloader.player.music.parser;

import java.io.Serializable;

public class Mp3Info implements ParseResult, Serializable {
    private static final long serialVersionUID = -7841145030915278141L;

    public String title;
    public String album;
    public String artist;
    public String year;
    public String comment;
    public String id3v1_tag;
    public String id3v2_tag;
    public String musicMd5;

    /**
     * ID3v2 size including its 10-byte header; 0 when there is no ID3v2 tag.
     */
    public int extendSize;
    public long musicSize;
    public long fileLen;
    public int id3v1_size;

}
