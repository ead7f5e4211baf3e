/*
 * Writes a minimal APK to a temp file: a signing block of id-value pairs followed by an empty end
 * of central directory. It then points the application's sourceDir at that file and checks the
 * strings ChannelHelper.loadApkStrings reads.
 */
package com.zalvaza.sdk.apkcache;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelHelperTest {

    /** An APK signing block holding id-value pairs, followed by an empty zip central directory. */
    private static byte[] apk(int[] ids, String[] values) {
        ByteArrayOutputStream pairs = new ByteArrayOutputStream();
        for (int i = 0; i < ids.length; i++) {
            byte[] value = values[i].getBytes(StandardCharsets.UTF_8);
            // Each pair is a little-endian long length covering the 4-byte id and the value, then
            // the id and the UTF-8 value; "other" takes 12+5=17 bytes with length 9.
            pairs.writeBytes(le(12 + value.length).putLong(4 + value.length).putInt(ids[i]).put(value).array());
        }
        // Counts both 8-byte size fields, the pairs and the 16-byte magic; the stored size is
        // blockSize-8, leaving out the leading size field.
        int blockSize = 8 + pairs.size() + 8 + 16;
        ByteBuffer apk = le(blockSize + 22)
                .putLong(blockSize - 8).put(pairs.toByteArray()).putLong(blockSize - 8)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII))
                // end of central directory: no entries, the directory starts right after the block
                .putInt(0x06054b50).putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putInt(0).putInt(blockSize).putShort((short) 0);
        return apk.array();
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    @Test
    public void readsStringsOfApkSigningBlock() throws Exception {
        File file = File.createTempFile("channel", ".apk");
        file.deleteOnExit();
        Files.write(file.toPath(), apk(new int[]{0x12345678, -1721342362, 1903654776},
                new String[]{"other", "{\"hume_channel_id\":\"jl_42\"}", "xxuser-1yy"}));
        Application app = RuntimeEnvironment.getApplication();
        // The application now reports the temp file as its APK path.
        app.getApplicationInfo().sourceDir = file.getPath();

        ChannelHelper.loadApkStrings(app);

        // a missing id gives "", the third string loses two characters at each end
        assertArrayEquals(new String[]{"{\"hume_channel_id\":\"jl_42\"}", "", "user-1"}, ChannelHelper.apkStrings);
    }
}
