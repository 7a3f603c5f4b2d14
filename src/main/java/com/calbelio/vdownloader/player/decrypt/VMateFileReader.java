/*
 * Reads the framing of encrypted media files, either locally or over HTTP. Such a file starts with
 * a 12-byte big-endian header: a two-byte magic, a two-byte version and an eight-byte payload
 * length. That many payload bytes follow, then a four-byte integer and one text line of key=value
 * pairs joined by '&'. Header lookups fill Header2, and tailer lookups reuse the header's length
 * to find the trailing data, filling Tailer. Both results are cached per path or URL in concurrent
 * maps of the singleton, and nothing here removes entries, so a changed file at the same path
 * keeps its first result.
 */
package com.calbelio.vdownloader.player.decrypt;

import android.text.TextUtils;
import android.util.Log;

import com.calbelio.vdownloader.network.HttpClientManager;
import com.calbelio.vdownloader.player.vitamio.TimeUtils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public class VMateFileReader {

    private static VMateFileReader instance = null;

    /**
     * Shared by local and web lookups: a key is a file path or a URL, and a cached entry answers
     * either method.
     */
    private Map<String, Header2> headerCache = new ConcurrentHashMap<String, VMateFileReader.Header2>();
    private Map<String, Tailer> tailerCache = new ConcurrentHashMap<String, VMateFileReader.Tailer>();

    private VMateFileReader() {
    }

    public static VMateFileReader getInstance() {
        if (instance == null) {
            synchronized (VMateFileReader.class) {
                if (instance == null) {
                    instance = new VMateFileReader();
                }
            }
        }

        return instance;
    }

    public boolean isVMateFile(String path) {
        boolean result = false;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                FileInputStream fileInputStream = null;
                DataInputStream dataInputStream = null;

                try {
                    fileInputStream = new FileInputStream(file);
                    dataInputStream = new DataInputStream(fileInputStream);

                    // Reads the first two bytes as a big-endian short; a file shorter than that
                    // throws, which is logged and yields false.
                    short magic = dataInputStream.readShort();
                    // Magic number at the start of an encrypted file
                    if (magic == 22089) {
                        result = true;
                    }
                } catch (Exception e) {
                    Log.e("isVMateVidFile", "error:" + e.getMessage());
                } finally {
                    if (dataInputStream != null) {
                        try {
                            dataInputStream.close();
                        } catch (IOException e) {
                            /* Ignore Exception. */
                        }
                    }
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                            /* Ignore Exception. */
                        }
                    }
                }
            }
        }
        return result;
    }


    public Tailer getLocalFileTailer(String path) {
        Tailer result = tailerCache.get(path);
        if (result == null) {
            // Needed only for its length, which tells how many payload bytes to skip; it comes
            // from the shared cache when present.
            Header2 header = getLocalFileHeader(path);
            if (header != null) {
                FileInputStream fileInputStream = null;
                DataInputStream dataInputStream = null;
                BufferedReader bufferedReader = null;
                try {
                    // Created before reading, so if reading fails a partly filled Tailer is still
                    // returned, but it is not cached and the next call reads again.
                    result = new Tailer();

                    File file = new File(path);
                    fileInputStream = new FileInputStream(file);
                    dataInputStream = new DataInputStream(fileInputStream);
                    // Skip the 12-byte header and the encrypted payload
                    dataInputStream.skip(12L + header.length);
                    // Reads the integer that follows the payload, at offset 12 + header.length;
                    // for a 100-byte payload that is bytes 112 to 115.
                    result.dataLength = dataInputStream.readInt();

                    // The rest of the stream is decoded with the platform default charset, and
                    // only its first line is used.
                    bufferedReader = new BufferedReader(new InputStreamReader(dataInputStream));
                    String tailInfo = bufferedReader.readLine();
                    if (!TimeUtils.isEmpty(tailInfo)) {
                        String[] tailInfoArray = tailInfo.split("&");
                        if (tailInfoArray != null && tailInfoArray.length > 0) {
                            for (String temp : tailInfoArray) {
                                // Pairs without '=' are skipped and text after a second '=' is
                                // dropped; e.g. "k1=v1&flag&k2=" yields only k1 to v1, since split
                                // drops the empty value of "k2=". A repeated key keeps its last
                                // value.
                                String[] info = temp.split("=");
                                if (info != null && info.length > 1) {
                                    result.params.put(info[0], info[1]);
                                }
                            }
                        }
                    }

                    // Caching happens only after the line is parsed, so a later call returns this
                    // same object.
                    tailerCache.put(path, result);
                } catch (Exception e) {
                    Log.e("DecrypterHelper", "getLocalFileTailer error:" + e.getMessage());
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                              /* Ignore Exception. */
                        }
                    }
                    if (dataInputStream != null) {
                        try {
                            dataInputStream.close();
                        } catch (IOException e) {
                              /* Ignore Exception. */
                        }
                    }
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                              /* Ignore Exception. */
                        }
                    }
                }
            }
        }

        return result;
    }

    public Header2 getWebFileHeader(String path) {
        Header2 result = headerCache.get(path);

        if (result == null) {
            DataInputStream dataInputStream = null;

            try {
                // Created before the request, so on failure the caller gets a Header2 with zero
                // fields; only a successful read is cached, so the next call retries.
                result = new Header2();

                HttpGet httpGet = new HttpGet(path);
                // The range is inclusive, so it covers the 12 header bytes read below without
                // fetching the payload.
                httpGet.addHeader("Range", "bytes=0-12");
                HttpResponse httpResponse= HttpClientManager.getClient().execute(httpGet);
                dataInputStream = new DataInputStream(httpResponse.getEntity().getContent());

                // DataInputStream reads big-endian, the same byte order isVMateFile uses for the
                // magic.
                result.magic = dataInputStream.readShort();
                result.version = dataInputStream.readShort();
                result.length = dataInputStream.readLong();

                headerCache.put(path, result);
                Log.i("DecrypterHelper", "getWebFileHeader url=" + path + ", version=" + result.version + ",length=" + result.length);
            } catch (Exception e) {
                Log.e("DecrypterHelper", "getWebFileHeader error:" + e.getMessage());
            } finally {
                if (dataInputStream != null) {
                    try {
                        dataInputStream.close();
                    } catch (IOException e) {
                              /* Ignore Exception. */
                    }
                }
            }
        }

        return result;
    }

    public Header2 getLocalFileHeader(String path) {
        Header2 result = headerCache.get(path);

        if (result == null) {
            FileInputStream fileInputStream = null;
            DataInputStream dataInputStream = null;

            try {
                // As with the web lookup, a failed read returns a zeroed, uncached Header2.
                result = new Header2();

                File file = new File(path);
                fileInputStream = new FileInputStream(file);
                dataInputStream = new DataInputStream(fileInputStream);

                result.magic = dataInputStream.readShort();
                result.version = dataInputStream.readShort();
                result.length = dataInputStream.readLong();

                headerCache.put(path, result);
                Log.i("DecrypterHelper", "getLocalFileHeader path=" + path + ",version=" + result.version + ",length=" + result.length);
            } catch (Exception e) {
                Log.e("DecrypterHelper", "getLocalFileHeader error:" + e.getMessage());
            } finally {
                if (dataInputStream != null) {
                    try {
                        dataInputStream.close();
                    } catch (IOException e) {
                              /* Ignore Exception. */
                    }
                }
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                              /* Ignore Exception. */
                    }
                }
            }
        }

        return result;
    }

    /**
     * Its values come from the header fields; contentType is not set by these readers and keeps
     * its default.
     */
    public class Header2 {
        public short magic;
        public short version;
        public long length;
        public String contentType = "application/octet-stream";
    }

    /*
     * Trailing info of a local file: a line of key=value pairs separated by '&'.
     */
    public class Tailer {
        /**
         * dataLength holds the integer read after the payload; params holds the parsed pairs of
         * the trailing line.
         */
        public int dataLength;
        public Map<String, String> params = new HashMap<String, String>();
    }
}
