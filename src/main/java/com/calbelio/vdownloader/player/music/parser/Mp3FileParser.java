/*
 * Reads an MP3 file's ID3v1 trailer and ID3v2 header size, then hashes only the audio bytes
 * between them, so changing only the tags leaves the checksum unchanged. parse returns null for an
 * empty path, a missing file or any failure while reading the tags. A failure while hashing still
 * returns the tags, with musicMd5 left null. The single RandomAccessFile serves both phases and is
 * closed in finally.
 */
package com.calbelio.vdownloader.player.music.parser;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class Mp3FileParser implements InfoParser {

    /**
     * Decodes the tag text; if this charset is unsupported, decoding falls back to the platform
     * default charset.
     */
    private String charset = "utf-8";

    private String filePath;

    private Context context;


    public Mp3FileParser(Context context, String filePath) {
        this.context = context;
        this.filePath = filePath;
    }

    @Override
    public ParseResult parse() {
        Mp3Info mp3Info = null;
        if(TextUtils.isEmpty(filePath)){
            return mp3Info;
        }
        File file = new File(filePath);
        if(file==null || file.exists()==false){
            return mp3Info;
        }

        // Declared outside the try so that finally can close it.
        RandomAccessFile accessFile = null;
        try {
            long fileLen;
            try {
                accessFile = new RandomAccessFile(file, "r");
                mp3Info = new Mp3Info();
                fileLen = accessFile.length();
                mp3Info.fileLen = fileLen;
                // ID3v1 tag occupies the last 128 bytes of the file
                accessFile.seek(fileLen - 128);
                byte[] id3v1Buffer = new byte[128];
                accessFile.read(id3v1Buffer);

                if (id3v1Buffer.length == 128) {
                    String tag_label = new String(id3v1Buffer, 0, 3,
                            charset);
                    // Without "TAG", id3v1_size stays 0, so the last 128 bytes are counted as
                    // audio.
                    if ("TAG".equalsIgnoreCase(tag_label)) {
                        mp3Info.id3v1_tag = tag_label;
                        mp3Info.id3v1_size = 128;

                        try {

                            // Fixed ID3v1 layout after the 3-byte marker: title 3–32, artist
                            // 33–62, album 63–92, year 93–96, comment 97–124. trim strips the
                            // padding, including NUL bytes.
                            mp3Info.title = new String(id3v1Buffer, 3, 30,
                                    charset).trim();
                        } catch (UnsupportedEncodingException e) {

                            mp3Info.title = new String(id3v1Buffer, 3, 30).trim();
                        }

                        try {

                            mp3Info.artist = new String(id3v1Buffer, 33, 30,
                                    charset).trim();
                        } catch (UnsupportedEncodingException e) {

                            mp3Info.artist = new String(id3v1Buffer, 33, 30)
                                    .trim();
                        }
                        try {

                            mp3Info.album = new String(id3v1Buffer, 63, 30, charset)
                                    .trim();
                        } catch (UnsupportedEncodingException e) {

                            mp3Info.album = new String(id3v1Buffer, 63, 30).trim();
                        }
                        try {
                            mp3Info.year = new String(id3v1Buffer, 93, 4, charset)
                                    .trim();
                        } catch (UnsupportedEncodingException e) {
                            mp3Info.year = new String(id3v1Buffer, 93, 4)
                                    .trim();
                        }
                        try {
                            mp3Info.comment = new String(id3v1Buffer, 97, 28,
                                    charset).trim();
                        } catch (UnsupportedEncodingException e) {
                            mp3Info.comment = new String(id3v1Buffer, 97, 28)
                                    .trim();
                        }
                    }
                }

                accessFile.seek(0);
                byte[] id3v2Flag = new byte[3];
                accessFile.read(id3v2Flag);


                if (id3v2Flag.length == 3) {
                    String flag = new String(id3v2Flag, 0, 3, charset);
                    if ("ID3".equalsIgnoreCase(flag)) {
                        mp3Info.id3v2_tag = flag;

                        // Bytes 6–9 of the ID3v2 header hold the tag size as four 7-bit groups,
                        // most significant first.
                        accessFile.seek(6);
                        byte[] id3v2BigByte = new byte[4];
                        accessFile.read(id3v2BigByte);
                        if (id3v2BigByte.length == 4) {
                            // Example: size bytes 00 00 02 01 give 1 + (2<<7) = 257, and adding
                            // the 10-byte header makes extendSize 267.
                            int b3 = (id3v2BigByte[3] & 0x7f)
                                    + ((id3v2BigByte[2] & 0x7f) << 7);
                            int b21 = b3 + ((id3v2BigByte[1] & 0x7f) << 14);
                            int b210 = b21 + ((id3v2BigByte[0] & 0x7f) << 21);
                            mp3Info.extendSize = b210 + 10;
                        }
                    }
                }
                // The audio length excludes both tags; each tag size is 0 when that tag is absent.
                mp3Info.musicSize = fileLen - mp3Info.id3v1_size - mp3Info.extendSize;
            } catch (Exception e) {
                // unreadable tags: no result at all
                return null;
            }

            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                // Hashes the range [extendSize, fileLen - id3v1_size) in chunks of at most 8192
                // bytes. For example, fileLen 10000 with extendSize 267 and a 128-byte trailer
                // hashes 9605 bytes, as 8192 and then 1413.
                long start = mp3Info.extendSize;
                long end = fileLen - mp3Info.id3v1_size;
                // When the tag sizes leave end at or below start, no bytes are hashed and the
                // digest is that of empty input.
                while (start < end) {
                    long left = end - start;
                    left = left > 8192 ? 8192 : left;
                    byte[] temp = new byte[(int) left];

                    accessFile.seek(start);
                    accessFile.read(temp);
                    md.update(temp);
                    start += left;
                }
                // The digest is stored as 32 lowercase hex characters.
                mp3Info.musicMd5 = HexUtil.toHex(md.digest());

            } catch (Exception e) {
                // checksum failure still returns the parsed tags
            }
        }finally {
            // Runs on every return path, including the early null return after a tag error.
            if(accessFile!=null){

                try {
                    accessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }
        return mp3Info;
    }
}
