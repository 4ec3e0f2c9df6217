/*
 * Static entry points that adapt JDK input and output streams, sockets and files to Source and
 * Sink, and wrap them in buffered variants. Each method forwards straight to WxApiHolder, Buffers
 * or FileSystems and adds no logic of its own. Typical use is to adapt first and then call buffer
 * on the result.
 */
package app.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public abstract class StreamsKt {
    /**
     * Returns a source that reads bytes from this input stream.
     *
     */
    public static final Source source(InputStream stream) {
        return WxApiHolder.source(stream);
    }
    
    public static final Sink sink(OutputStream stream) {
        return WxApiHolder.sink(stream);
    }
    
    /**
     * The socket overloads declare IOException, unlike the stream and file overloads, so callers
     * must catch or propagate it.
     */
    public static final Source source(Socket socket) throws IOException {
        return WxApiHolder.source(socket);
    }
    
    public static final Sink sink(Socket socket) throws IOException {
        return WxApiHolder.sink(socket);
    }
    
    public static final Source source(File file) {
        return WxApiHolder.source(file);
    }
    
    /**
     * Default-argument variant of [appendingSink]; [defaultMask] marks the omitted arguments.
     */
    public static Sink appendingSink(File file, boolean append, int defaultMask, Object obj) {
        // Passes the mask and the extra object through unchanged, so WxApiHolder alone decides
        // which arguments count as omitted.
        return WxApiHolder.sink(file, append, defaultMask, obj);
    }
    
    public static final Sink blackhole() {
        return Buffers.blackhole();
    }
    
    public static final Sink appendingSink(File file, boolean append) {
        return WxApiHolder.sink(file, append);
    }
    
    public static final boolean isAndroidGetsocknameError(AssertionError assertionError) {
        return WxApiHolder.isAndroidGetsocknameError(assertionError);
    }

    public static final FileSystem withTimeout(FileSystem fileSystem, FileEntry fileEntry) {
        return FileSystems.withTimeout(fileSystem, fileEntry);
    }

    /**
     * Returns a buffered source that reads from [source].
     */
    public static final BufferedSource buffer(Source source) {
        // The overload is chosen by static type: a Source yields a BufferedSource and a Sink
        // yields a BufferedSink.
        return Buffers.buffer(source);
    }

    /**
     * Returns a buffered sink that writes to [sink].
     */
    public static final BufferedSink buffer(Sink sink) {
        return Buffers.buffer(sink);
    }

}
