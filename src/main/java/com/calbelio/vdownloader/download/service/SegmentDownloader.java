/*
 * Downloads one URL into one file over HttpURLConnection, resuming by requesting the bytes after
 * the file's current length. runDownload loops: open the file for appending, connect and copy,
 * close everything, and end when stopped is set or the file reaches expectedLength. connect
 * follows 301/302 by replacing url for the next round, restarts the file on a 200 answer and
 * checks a 206 answer's Content-Range against the file. Errors go through handleError, which
 * counts retries and sets stopped past a per-error limit; a usable connection resets the count.
 * onComplete, onAbort and isCancelled do nothing here and can be overridden.
 */
package com.calbelio.vdownloader.download.service;

import android.util.Log;

import com.calbelio.vdownloader.utils.AppSettings;
import com.calbelio.vdownloader.utils.ContentRange;
import com.calbelio.vdownloader.utils.UrlUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class SegmentDownloader
{

    SegmentDownloader()
    {
        // Read buffer of 64 KiB.
        bufferSize = 0x10000;
        stopped = false;
        bytesInChunk = 0L;
        retryCount = 0;
        pendingFlag = 0;
        responseCode = 0;
        url = null;
        connection = null;
        lastReported = 0L;
    }

    /**
     * A malformed URL is only printed, and file is then not set either.
     */
    void setSource(String url2, String file2)
    {
        try
        {
            url = new URL(url2);
            file = new File(file2);
        }
        catch(Exception e1)
        {
            e1.printStackTrace();
        }
    }

    void onComplete()
    {
    }

    void onAbort()
    {
    }

    boolean isCancelled()
    {
        return false;
    }

    void reportProgress(long total, long cur)
    {
        // Logs only once the position has moved at least 256 KiB since the last log: a move of
        // 300000 bytes logs, 200000 does not.
        if(Math.abs(lastReported - cur) >= 0x40000L)
        {
            lastReported = cur;
            log("cur:" + total + "-" + cur + "(" + (float)cur / (float)total * 100F + ")");
        }
    }

    /**
     * Each round reopens the file for appending and reconnects, so a dropped connection resumes
     * from the current file length until the file is complete or the error limit stops the loop;
     * onAbort runs only in the stopped case.
     */
    void runDownload()
    {
        do
        {
            if(isCancelled())
                break;
            try
            {
                output = new FileOutputStream(file, true);
                connect();
            }
            catch(Exception e)
            {
                // Failures opening the file or connecting allow a limit of 3.
                handleError(-9009, e, 3);
            }
            closeStreams();
            if(stopped)
                break;
            // A size of 0 or less is unknown; it is learned from a 200 or 206 header, from end of
            // stream, or from a 416 answer.
            if(expectedLength > 0L && expectedLength == file.length())
            {
                onComplete();
                break;
            }
        } while(true);
        if(stopped)
            onAbort();
    }

    /**
     * retryCount grows on every error and stopped is set once it exceeds maxErrors: with a count
     * of 0 and a limit of 3, the fourth error in a row stops. errCode is not used here.
     */
    void handleError(int errCode, Exception e, int maxErrors)
    {
        log(e.toString());
        retryCount++;
        if(retryCount > maxErrors)
            stopped = true;
    }

    private void connect()
    {
        responseCode = 0;
        int contentLength;
        try
        {
            connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setReadTimeout(60000);
            connection.setConnectTimeout(60000);
            // Redirects are handled below, so the new Location is requested on the next round with
            // the same Range header.
            connection.setInstanceFollowRedirects(false);
            long cLen = file.length();
            // Open-ended range from the current file length: an empty file sends bytes=0-, a
            // 1000-byte file bytes=1000-.
            connection.setRequestProperty("Range", "bytes=" + cLen + "-");
            log("endPos = " + 0);
            responseCode = connection.getResponseCode();
            contentLength = connection.getContentLength();
            log("retCode:" + responseCode);
            input = connection.getInputStream();
            // The Location, with spaces encoded, replaces url and connect returns without reading;
            // runDownload closes the streams and reconnects, and redirects do not change
            // retryCount.
            if(responseCode == 302 || responseCode == 301)
            {
                String location = UrlUtils.encodeSpaces(connection.getHeaderField("Location"));
                url = new URL(location);
                log("302 to:" + location);
                return;
            }
        }
        catch(IOException e)
        {
            try
            {
                // getInputStream throws for error statuses, so the code is read again here to
                // choose the handling.
                responseCode = connection.getResponseCode();
            }
            catch (IOException e1)
            {
                e1.printStackTrace();
            }
            // Limit 1: starting from a count of 0, a second 401 in a row stops.
            if(responseCode == 401)
                handleError(-9003, e, 1);
            else
            if(responseCode == 416)
            {
                // 416 means the requested range starts at or past the end, so the file counts as
                // complete: expectedLength becomes its length and runDownload finishes.
                expectedLength = file.length();
                return;
            }
            else
            if(!AppSettings.isNetworkAvailable())
                handleError(-9001, e, 5);
            else
                handleError(-9004, e, 5);
            return;
        }
        catch(Exception e)
        {
            handleError(-9001, e, 5);
            return;
        }
        // A 200 ignores the range, so the partial file is deleted and reopened empty; the body
        // length becomes the expected size, or -1 when the server sent none.
        if(responseCode == 200)
        {
            file.delete();
            try
            {
                output = new FileOutputStream(file, true);
            }
            catch (FileNotFoundException e1)
            {
                e1.printStackTrace();
            }
            expectedLength = contentLength;
        } else
        if(responseCode == 206)
        {
            ContentRange range = new ContentRange();
            if(!range.parseRangeFrom(connection))
            {
                handleError(-2063, new Exception("Content-Range format error:" + range.toString()), 1);
                return;
            }
            // The first 206 sets the total from Content-Range; each later answer must report that
            // total and start exactly at the file's length, so a 5000-byte file needs a range
            // starting at 5000.
            if(expectedLength <= 0L && range.totalLength != 0L)
                expectedLength = range.totalLength;
            if(range.totalLength != expectedLength)
            {
                handleError(-2061, new Exception("2061(" + range.totalLength + ":" + expectedLength), 3);
                return;
            }
            if(range.rangeStart != file.length())
            {
                handleError(-2062, new Exception("2062(" + range.rangeStart + ":" + file.length()), 3);
                return;
            }
        } else
        {
            // Any other status is an error coded as its negative, with a limit of 5.
            handleError(-responseCode, new Exception(""), 5);
            return;
        }
        // Reaching the copy loop means a usable answer, so the error count starts over.
        retryCount = 0;
        bytesInChunk = 0L;
        byte[] buffer = new byte[bufferSize];
        do
        {
            int len;
            try {
                len = input.read(buffer);
            }
            catch (IOException e) {
                handleError(-9007, e, 10);
                return;
            }
            if(len <= 0 || isCancelled() || stopped)
            {
                // End of stream with no known size: the bytes received so far become the expected
                // size, so runDownload sees the file as complete.
                if(len < 0 && expectedLength <= 0L)
                    expectedLength = file.length();
                break;
            }
            try {
                output.write(buffer, 0, len);
            }
            catch (IOException e1)
            {
                String errorStr = e1.toString();
                String nospace = "No space left";
                // A full disk allows only one more attempt; other write errors allow 20.
                if(errorStr.indexOf(nospace) >= 0 || errorStr.indexOf(nospace) >= 0)
                {
                    handleError(-9011, e1, 1);
                    return;
                }
                handleError(-9010, e1, 20);
                return;
            }
            reportProgress(expectedLength, file.length());
        } while(expectedLength <= 0L || file.length() < expectedLength);
    }

    /**
     * Disconnects and closes both streams, printing each failure, and nulls them so the next round
     * opens new ones.
     */
    private void closeStreams()
    {
        if(connection != null)
            connection.disconnect();
        connection = null;
        try
        {
            if(input != null)
                input.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try
        {
            if(output != null)
                output.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        input = null;
        output = null;
    }

    void log(String s)
    {
        Log.w("AudioDownloader", s);
    }

    private int bufferSize;
    boolean stopped;
    InputStream input;
    FileOutputStream output;
    File file;
    long bytesInChunk;
    /**
     * Expected final file size, 0 or less while unknown; kept across reconnects so later 206
     * answers are checked against it.
     */
    long expectedLength;
    int retryCount;
    int pendingFlag;
    int responseCode;
    long lastReported;
    URL url;
    HttpURLConnection connection;
}
