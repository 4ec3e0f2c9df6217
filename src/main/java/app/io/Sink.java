package app.io;

import java.io.Closeable;
import java.io.Flushable;

/**
 * close here declares no IOException, narrowing Closeable's contract.
 */
public interface Sink extends Closeable, Flushable {
    /**
     * Removes [byteCount] bytes from [source] and appends them to this sink.
     */
    void K(Buffer source, long byteCount) ;
    
    /**
     * Pushes all buffered bytes to their final destination.
     */
    @Override
    void flush() ;

    /**
     * Returns the [Timeout] for this sink.
     */

     Timeout timeout();

    /**
     * Closes this sink.
     */
    @Override
    void close();
}
