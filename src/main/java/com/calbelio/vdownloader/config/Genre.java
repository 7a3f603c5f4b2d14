package com.calbelio.vdownloader.config;

/**
 * One genre of the video interest dialog: genre is the key sent to video_genres_set, name the
 * label shown, and switch "1" when the user has it on.
 */
public class Genre {
    private String id;
    private String genre;
    private String name;
    private String switchValue;

    public Genre(String id, String genre, String name, String switchValue) {
        this.id = id;
        this.genre = genre;
        this.name = name;
        this.switchValue = switchValue;
    }

    public String getGenre() {
        return genre;
    }

    public String getName() {
        return name;
    }

    public String getSwitch() {
        return switchValue;
    }

    public void setSwitch(String switchValue) {
        this.switchValue = switchValue;
    }
}
