/*
 * Converts timed-text XML track files into one SAMI caption file. loadTracks, or parseFile called
 * directly, fills the shared entries list with one KeyValueSet per text element, each tagged with
 * its track's lc value. writeSami then emits a style class per track and a SYNC block per entry,
 * so parsing must come before writing. Nothing here clears entries, so one instance holds every
 * track it has parsed.
 */
package com.calbelio.vdownloader;

import android.util.Log;
import android.util.Xml;

import com.calbelio.vdownloader.utils.QueryParams;
import com.calbelio.vdownloader.utils.FormatUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class SubtitleConverter
{

    public SubtitleConverter()
    {
        entries = new ArrayList<KeyValueSet>();
    }

    /**
     * Each track file is read from s plus a dot plus its lc value, e.g. s "/sdcard/clip" and lc
     * "en" give "/sdcard/clip.en"; the lc value also becomes the class tag of that file's entries.
     */
    public void loadTracks(String s, List<QueryParams> list)
    {
        for(int i = 0; i < list.size(); i++)
        {
            String s1 = list.get(i).getValue("lc");
            parseFile((new StringBuilder(String.valueOf(s))).append(".").append(s1).toString(), s1);
        }

    }

    /**
     * Streams the file through a pull parser until END_DOCUMENT (event 1); any failure, including
     * a missing file, is printed and ends parsing, keeping the entries already added.
     */
    public void parseFile(String s, String s1)
    {
        try
        {
            FileInputStream fileinputstream = new FileInputStream(s);
            XmlPullParser xmlpullparser = Xml.newPullParser();
            xmlpullparser.setInput(fileinputstream, "utf-8");
            int i = xmlpullparser.getEventType();
            while(i != 1)
            {
                switch(i)
                {
                case 0: // '\0'
                default:
                    break;

                // On START_TAG for a text element, start and dur are read as attributes, then the
                // parser advances one event so getText returns the element's body, which becomes
                // keyName.
                case 2: // '\002'
                    if("text".equals(xmlpullparser.getName()))
                    {
                        KeyValueSet keyvalueset = new KeyValueSet();
                        keyvalueset.keyValue = xmlpullparser.getAttributeValue(null, "start");
                        keyvalueset.keyGroup = xmlpullparser.getAttributeValue(null, "dur");
                        keyvalueset.keyExtra = s1;
                        xmlpullparser.next();
                        keyvalueset.keyName = xmlpullparser.getText();
                        entries.add(keyvalueset);
                    }
                    break;
                }
                i = xmlpullparser.next();
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Writes to path s; list should name the same tracks given to loadTracks so that each class
     * used by a P tag has a style rule.
     */
    public void writeSami(String s, List<QueryParams> list)
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("<sami><head><Title>");
        stringbuilder.append("</Title>");
        stringbuilder.append("<style type='text/css'><!--");
        for(int i = 0; i < list.size(); i++)
        {
            QueryParams queryparams = list.get(i);
            String s1 = queryparams.getValue("lc");
            stringbuilder.append((new StringBuilder("." + s1 + " { Name:")).append(queryparams.getValue("n")).append(" ;lang:").append(s1).append("; SAMIType:CC;}").toString());
        }

        stringbuilder.append("--></style></head><body>");
        for(int j = 0; j < entries.size(); j++)
        {
            KeyValueSet keyvalueset = entries.get(j);
            // Start seconds become whole milliseconds by truncation, e.g. start "2.5" gives SYNC
            // Start=2500.
            stringbuilder.append((new StringBuilder("<SYNC Start=" + (int)(1000F * Float.parseFloat(keyvalueset.keyValue)) + "><P class='")).append(keyvalueset.keyExtra).append("'>" + keyvalueset.keyName).toString());
        }

        stringbuilder.append("</body></sami>");
        Log.w("VideoCC", stringbuilder.toString());
        FormatUtils.writeFile(new File(s), stringbuilder.toString());
    }

    ArrayList<KeyValueSet> entries;
}
