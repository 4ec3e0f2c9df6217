package app.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * close declares IOException here, while Sink.close declares none.
 */
public interface Source extends Closeable {
    long read(Buffer buffer, long byteCount);

    @Override
    void close() throws IOException;

    /**
     * Returns the [Timeout] for this source.
     */
    Timeout timeout();
}
