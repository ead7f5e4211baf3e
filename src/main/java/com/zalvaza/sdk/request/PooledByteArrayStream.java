/*
 * Provides a ByteArrayOutputStream whose arrays are borrowed from a ByteArrayPool. The constructor
 * swaps in a pooled buffer, both write methods grow it through ensureCapacity before the inherited
 * write runs, and close hands the buffer back to the pool.
 */
package com.zalvaza.sdk.request;

import com.zalvaza.sdk.network.ByteArrayPool;

import java.io.ByteArrayOutputStream;

public class PooledByteArrayStream extends ByteArrayOutputStream {
    public final ByteArrayPool pool;

    public PooledByteArrayStream(ByteArrayPool pool, int maxSize) {
        super();
        this.pool = pool;

        // Replaces the array that super() allocated. At least 256 bytes are requested, so maxSize
        // 100 asks the pool for 256.
        this.buf = this.pool.get(Math.max(maxSize, 256));
    }

    public final void ensureCapacity( int extraCount) {
        if (this.count + extraCount <= this.buf.length) {
            return;
        }

        // Requests double the needed size: with count 200 and 100 more bytes on a 256-byte buffer,
        // 300 are needed, so 600 are requested, the 200 used bytes are copied and the old array is
        // released.
        final byte[] responseBuffer = this.pool.get((this.count + extraCount) * 2);

        System.arraycopy(this.buf, 0, responseBuffer, 0, this.count);
        this.pool.release(this.buf);
        this.buf = responseBuffer;
    }

    @Override
    public void close() {
        try {
            this.pool.release(this.buf);
            this.buf = null;
            super.close();
        } catch (final Throwable throwable) {
            // super.close() declares IOException; pass it on unchecked
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void finalize() {
        this.pool.release(this.buf);
    }

    @Override
    public synchronized void write(final byte[] buffer, final int offset, final int len) {
        // Growing first means the inherited write always finds room, so it never allocates an
        // unpooled array.
        this.ensureCapacity(len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(final int oneByte) {
        this.ensureCapacity(1);
        super.write(oneByte);
    }

    /**
     * At the call, T is inferred as RuntimeException, so no checked exception has to be declared.
     * The cast is erased, so the original Throwable passes through unchanged, and the return type
     * only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
