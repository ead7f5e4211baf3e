package com.zalvaza.sdk.install;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.zalvaza.sdk.apkcache.ApkReadException;
import com.zalvaza.sdk.apkcache.Pair;
import com.zalvaza.sdk.loader.WxApi;
import com.zalvaza.sdk.loader.InterstitialLoader;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * App helpers: version, screen, install through the file provider, HTTP dates and the APK signing
 * block reader used by ChannelHelper.
 */
public class ApkInstaller {
    /** Authority of the file provider that hands the downloaded apk to the installer. */
    public static String authority;

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns -1 when the app's own package cannot be found.
            return -1;
        }
    }

    public static int getBuildNumber(Context context) {
        return getVersionCode(context);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void install(Context context, String authority, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // getUriForFile throws IllegalArgumentException when the apk lies outside the shared
        // roots.
        intent.setDataAndType(ApkFileProvider.getUriForFile(context, authority, apkFile), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context such as the download service start the installer.
        // The read grant lets the installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** The WeChat api for the given app id (null when only answers are read, as WXEntryActivity does). */
    public static WxApi createWxApi(Context context, String appId, boolean checkSignature) {
        return new InterstitialLoader(context, appId, checkSignature, 0);
    }

    /** RFC 1123 date of an HTTP header in epoch millis, 0 when it can't be parsed. */
    public static long parseHttpDate(String date) {
        // A new format is made per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(date).getTime();
        } catch (Exception e) {
            // Null or malformed input gives 0.
            return 0;
        }
    }

    /**
     * Finds the APK signing block, which sits right before the zip central directory: returns the
     * block (little-endian) and its file offset.
     */
    public static Pair<ByteBuffer, Long> findSigningBlock(FileChannel channel) throws IOException, ApkReadException {
        long fileSize = channel.size();
        // The end of central directory record (22 bytes) may be followed by a comment of up to 65535 bytes.
        int tailSize = (int) Math.min(fileSize, 22 + 0xFFFF);
        // Files shorter than the maximum tail are read whole.
        ByteBuffer tail = read(channel, fileSize - tailSize, tailSize);
        int eocd = -1;
        // Scans backward from the last place a 22-byte record fits. A hit needs the signature
        // 0x06054b50 and a comment length that reaches exactly to the file end, so comment bytes
        // that merely look like a signature are skipped.
        for (int i = tailSize - 22; i >= 0 && eocd < 0; i--) {
            if (tail.getInt(i) == 0x06054b50 && (tail.getShort(i + 20) & 0xFFFF) == tailSize - 22 - i) {
                eocd = i;
            }
        }
        if (eocd < 0) {
            throw new ApkReadException("no end of central directory");
        }
        // Offset 16 of the record holds the start of the central directory, read as unsigned.
        long centralDirOffset = tail.getInt(eocd + 16) & 0xFFFFFFFFL;
        // A signing block needs at least 32 bytes (an 8-byte size and a 24-byte footer) before the
        // central directory.
        if (centralDirOffset < 32) {
            throw new ApkReadException("no APK signing block");
        }
        // Footer: block size (8 bytes) and the magic "APK Sig Block 42" (16 bytes).
        ByteBuffer footer = read(channel, centralDirOffset - 24, 24);
        if (footer.getLong(8) != 0x20676953204b5041L || footer.getLong(16) != 0x3234206b636f6c42L) {
            throw new ApkReadException("no APK signing block");
        }
        // The stored size excludes the block's leading 8-byte size field. A stored 4088 gives a
        // 4096-byte block starting at centralDirOffset - 4096.
        long blockSize = footer.getLong(0) + 8;
        long blockOffset = centralDirOffset - blockSize;
        // Sizes below 32, starts before the file, and sizes beyond int range are refused before
        // anything is allocated.
        if (blockSize < 32 || blockOffset < 0 || blockSize > Integer.MAX_VALUE) {
            throw new ApkReadException("bad APK signing block size");
        }
        ByteBuffer block = read(channel, blockOffset, (int) blockSize);
        // The size at the block start must repeat the footer's size.
        if (block.getLong(0) != blockSize - 8) {
            throw new ApkReadException("APK signing block sizes differ");
        }
        return new Pair<>(block, blockOffset);
    }

    /** The id-value pairs of an APK signing block, each value a view of the block's bytes. */
    public static Map<Integer, ByteBuffer> parseEntries(ByteBuffer block) throws ApkReadException {
        Map<Integer, ByteBuffer> entries = new HashMap<>();
        // Entries lie between the leading 8-byte size and the 24-byte footer.
        int end = block.capacity() - 24;
        int position = 8;
        while (position < end) {
            // Each entry needs at least 8 bytes of length and 4 bytes of id.
            if (end - position < 12) {
                throw new ApkReadException("truncated APK signing block entry");
            }
            long length = block.getLong(position);
            // length counts the id and the value but not itself, so it must be at least 4 and stay
            // inside the entries area.
            if (length < 4 || length > end - position - 8) {
                throw new ApkReadException("bad APK signing block entry length");
            }
            int id = block.getInt(position + 8);
            ByteBuffer value = block.duplicate();
            // The value runs from just after the id to the entry end, so a length of 12 gives an
            // 8-byte value.
            value.position(position + 12).limit(position + 8 + (int) length);
            // The slice shares the block's bytes, and a duplicate id replaces the earlier entry.
            entries.put(id, value.slice());
            position += 8 + (int) length;
        }
        return entries;
    }

    private static ByteBuffer read(FileChannel channel, long offset, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            // Positional reads do not move the channel position. The loop runs until size bytes
            // have arrived and fails at the file end.
            if (channel.read(buffer, offset + buffer.position()) < 0) {
                throw new IOException("unexpected end of file");
            }
        }
        // Flipped so the buffer reads from offset 0 up to the bytes read.
        buffer.flip();
        return buffer;
    }
}
