/*
 * Serializable lyrics record, filled from server JSON or by Gson, and written to the file cache
 * and to Intent extras.
 */
package com.calbelio.vdownloader.player.music.lyrics;

import java.io.Serializable;

public class LrcEntity implements Serializable{
    private static final long serialVersionUID = 4654998047171614436L;

    public int id;
    public String title;
    public String singer;
    public String album;
    public String lyrics;
}
