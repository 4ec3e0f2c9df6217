package app.io;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;

/**
 * Also a ReadableByteChannel. Reads go through the internal buffer exposed by buffer().
 */
public interface BufferedSource  extends Source, ReadableByteChannel {
    
    /**
     * Returns true if there are no more bytes in this source.
     */
    boolean exhausted ();

    long indexOf(ByteString bytes);
    
    
    /**
     * Removes a byte from this source and returns it.
     *
     * @throws EOFException if the source is exhausted.
     */
    byte readByte() throws EOFException;

    BufferedSource peek();
    
    /**
     * Interprets the value of next four bytes as an integer in little-endian byte order.
     */
    int readIntLe() throws EOFException;

    int select(Options options);
    
    /**
     * Reads and discards [byteCount] bytes from this source.
     */
    void skip(long byteCount);

    /**
     * Unlike request, this reports too few bytes by throwing EOFException rather than returning
     * false.
     */
    void require(long byteCount) throws EOFException;
    
    /**
     * Returns true if there are at least [byteCount] bytes in this source.
     */
    boolean request(long byteCount);

    void i(Buffer sink, long byteCount) throws EOFException;

    long readAll(Sink sink);
    
    /**
     * Returns an input stream that reads bytes from this source.
     */
    InputStream inputStream();
    
    /**
     * Only the Le variants name a byte order; this one and readInt state none.
     */
    short readShort() throws EOFException;

    byte[] readByteArray();

    ByteString readByteString(long byteCount) throws EOFException;

    String readUtf8Line();

    String readUtf8(long byteCount);

    String f(long byteCount) throws EOFException;

    int readInt() throws EOFException;
    
    long readLong() throws EOFException;
    
    long LL() throws EOFException;

    /**
     * The counted form declares EOFException; the no-argument readByteArray declares none.
     */
    byte[] readByteArray(long byteCount) throws EOFException;

    long a() throws EOFException;


    /**
     * Interprets the next two bytes of this source as a short in little-endian byte order.
     */
    short readShortLe() throws EOFException;

    void readFully(byte[] sink) throws EOFException;

    /**
     * Returns this source's internal buffer.
     */
    Buffer buffer();
}
