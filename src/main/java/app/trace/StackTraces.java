/*
 * Builds a synthetic StackTraceElement whose class name is "_COROUTINE." followed by the given
 * label, with method "_". The file name and line number are borrowed from the throwable's top
 * frame.
 */
package app.trace;

public abstract class StackTraces {
    private static final String coroutineTag;

    static {
        coroutineTag = "_COROUTINE";
    }

    public static final StackTraceElement createStackTraceElement(Throwable e, String s) {
        return buildStackTraceElement(e, s);
    }

    private static final StackTraceElement buildStackTraceElement(Throwable e, String s) {
        // Index 0 is the frame where the throwable was constructed. A throwable with an empty
        // stack trace would make this throw ArrayIndexOutOfBoundsException.
        StackTraceElement stackTraceElement = e.getStackTrace()[0];//该函数的堆栈信息
        return new StackTraceElement(coroutineTag + "." + s, "_", stackTraceElement.getFileName(), stackTraceElement.getLineNumber());
    }
}
