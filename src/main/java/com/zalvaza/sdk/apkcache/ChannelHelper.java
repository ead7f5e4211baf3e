/*
 * Reads up to three strings from the app's own installed APK and stores them in the static
 * apkStrings array. loadApkStrings first looks up three integer ids among the APK signing block
 * entries and decodes each found value as UTF-8, using "" for ids that are absent. When slots 0
 * and 1 both end up empty, slot 0 is refilled from a length-prefixed trailer after the magic
 * check. Last, slot 2 loses two characters at each end. Readers of apkStrings see its previous
 * contents until loadApkStrings has run.
 */
package com.zalvaza.sdk.apkcache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.zalvaza.sdk.apkformat.ApkZipReader;
import com.zalvaza.sdk.install.ApkInstaller;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public class ChannelHelper {
    public static volatile boolean initialized = false;
    /**
     * Starts as three nulls and is replaced as a whole by loadApkStrings. It keeps its old
     * contents when no signing-block entries could be parsed.
     */
    public static String[] apkStrings = new String[3];
    public static void loadApkStrings(Context context) {
        int id_MEDIA_CD = -1721342362;
        int id_MEDIA_USER_ID_0 = 1903654775;
        int id_MEDIA_USER_ID_1 = 1903654776;
        // The order here fixes the result slots: index 0 is id_MEDIA_CD, 1 is id_MEDIA_USER_ID_0
        // and 2 is id_MEDIA_USER_ID_1.
        int[] ids = new int[]{id_MEDIA_CD, id_MEDIA_USER_ID_0, id_MEDIA_USER_ID_1};
        String apkFilePath = null;
        try {
            // sourceDir is the path of the installed APK. Any failure here is swallowed and leaves
            // the path null.
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo != null) {
                apkFilePath = applicationInfo.sourceDir;
            }
        } catch (Throwable e) {
        }
        if (TextUtils.isEmpty(apkFilePath)) {
            apkStrings = new String[]{"", "", ""};
        }
        File apkFile = new File(apkFilePath);
        Map<Integer, ByteBuffer> rawApkStrings = null;
        RandomAccessFile randomAccessFile = null;
        FileChannel procFileChannel = null;
        try {
            randomAccessFile = new RandomAccessFile(apkFile, "r");
            procFileChannel = randomAccessFile.getChannel();
            // Takes the first element of the returned pair as the signing block, then maps its
            // entries by integer id. IOException or ApkReadException leaves rawApkStrings null, so
            // the later steps fall back to the existing apkStrings.
            ByteBuffer signingBlock = ApkInstaller.findSigningBlock(procFileChannel).first;
            rawApkStrings = ApkInstaller.parseEntries(signingBlock);
        } catch (IOException e) {
            // Ignored
        } catch (ApkReadException e) {
            // Ignored
        } finally {
            // The channel and the file are closed in separate try blocks, so a failure closing one
            // still lets the other close.
            try {
                if (procFileChannel != null) {
                    procFileChannel.close();
                }
            } catch (IOException ignored) {
            }
            try {
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
            } catch (IOException ignored) {
            }
        }
        byte[][] strBytes = null;
        if (rawApkStrings != null) {
            strBytes = new byte[ids.length][];
            for (int i = 0; i < ids.length; i++) {
                ByteBuffer entry = rawApkStrings.get(ids[i]);
                if (entry != null) {
                    byte[] array = entry.array();
                    int arrayOffset = entry.arrayOffset();
                    // Copies only the bytes between position and limit, shifted by arrayOffset
                    // because array() exposes the whole backing array rather than just this entry.
                    strBytes[i] = Arrays.copyOfRange(array, entry.position() + arrayOffset, arrayOffset + entry.limit());
                }
            }
        }
        String[] results = null;
        if (strBytes != null) {
            results = new String[ids.length];
        }
        if (results != null) {
            try {
                for (int i = 0; i < ids.length; i++) {
                    if (strBytes[i] != null) {
                        // A missing entry becomes "" rather than null, so later isEmpty checks
                        // treat absent and empty alike.
                        results[i] = new String(strBytes[i], "UTF-8");
                    } else {
                        results[i] = "";
                    }
                }
            } catch (UnsupportedEncodingException exp) {
                exp.printStackTrace();
            }
        }
        // With no parsed entries, the current apkStrings is kept, e.g. three nulls on a first
        // call.
        if (results == null) {
            results = apkStrings;
        }
        apkStrings = results;
        // TextUtils.isEmpty also accepts null, so the fallback runs both when the entries are
        // missing and when they are blank.
        if (apkStrings.length >= 2 && TextUtils.isEmpty(apkStrings[0]) && TextUtils.isEmpty(apkStrings[1])) {
            // Fall back to a string stored before a length and magic marker at the end of the file
            String filterString = null;
            RandomAccessFile accessFile = null;
            try {
                accessFile = new RandomAccessFile(apkFile, "r");
                long fileLength = accessFile.length();
                byte[] magicBuffer = new byte[ApkZipReader.magic.length];
                // Example: a 1000-byte file with the 8-byte magic gives magicOffset 992, a length
                // short at 990, and for length 12 the string bytes at 978 through 989.
                long magicOffset = fileLength - magicBuffer.length;
                accessFile.seek(magicOffset);
                accessFile.readFully(magicBuffer);
                if (ApkZipReader.matchesMagic(magicBuffer)) {
                    long capsizeOffset = magicOffset - 2;
                    accessFile.seek(capsizeOffset);
                    short capsize = ApkZipReader.readLittleEndianShort(accessFile);
                    // A zero or negative length yields "". A negative value appears when the
                    // stored short is above 32767.
                    if (capsize > 0) {
                        long channelOffset = capsizeOffset - capsize;
                        accessFile.seek(channelOffset);
                        byte[] channelBuffer = new byte[capsize];
                        accessFile.readFully(channelBuffer);
                        filterString = new String(channelBuffer, "UTF-8");
                    } else {
                        filterString = "";
                    }
                } else {
                    filterString = "";
                }
            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                try {
                    if (accessFile != null) {
                        accessFile.close();
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            apkStrings[0] = filterString != null ? filterString : "";
        }
        // Example: "ab1234cd" (length 8) becomes substring(2, 6) = "1234". A string of length 5
        // keeps only its middle character, and anything of 4 or fewer characters becomes "".
        if (apkStrings.length >= 3 && !TextUtils.isEmpty(apkStrings[2])) {
            int length = apkStrings[2].length();
            if (length > 4) {
                length -= 2;
                apkStrings[2] = apkStrings[2].substring(2, length);
            } else {
                apkStrings[2] = "";
            }
        }
    }
}
