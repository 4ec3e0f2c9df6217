package app.io;

import java.nio.channels.WritableByteChannel;

/**
 * Also a WritableByteChannel, so it carries that channel contract. The write methods return
 * BufferedSink, so calls can be chained.
 */
public interface BufferedSink extends Sink, WritableByteChannel {


    /**
     * Returns this sink's internal buffer.
     */
    Buffer buffer();
    
    /**
     * Writes [source] to this sink.
     */
    long writeAll(Source source);

    BufferedSink write(byte[] source, int offset, int byteCount);
    
    /**
     * Writes a UTF-8-encoded [string] to this sink.
     */
    BufferedSink writeUtf8(String string);

    BufferedSink write(byte[] source);

    /**
     * Writes all buffered data to the underlying sink, if one exists.
     */
    @Override
    void flush();

    BufferedSink C(int value);

    BufferedSink e(int value);

    BufferedSink j(int value);

    BufferedSink __(long value);

    BufferedSink s(long value);
    
    /**
     * Writes all bytes of [byteString] to this sink.
     */
    BufferedSink writeByteString(ByteString byteString);

    BufferedSink M();

    BufferedSink X();
}
