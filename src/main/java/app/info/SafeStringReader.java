/*
 * Exposes a shared singleton whose two readers pass the value from ModifierFactory.getValue() to
 * one of two StringCodec decoders. Each reader starts from an empty string and keeps it whenever
 * decoding returns null or throws.
 */
package app.info;

import app.codec.StringCodec;
import app.factory.ModifierFactory;

import com.lt.dygzs.common.utils.LogUtil;

public final class SafeStringReader {
    public static final SafeStringReader instance = new SafeStringReader();

    private SafeStringReader() {
    }

    public final String readPrimary() {
        String data = "";
        try {
            String decoded = StringCodec.decodePrimary(ModifierFactory.getValue());
            if (decoded != null) {
                data = decoded;
            }
        } catch (Exception error) {
            // The error is reported and not rethrown, so a failed decode still hands the caller
            // the empty default.
            LogUtil.reportError$default(error, null, false, 3, null);
        }
        return data;
    }

    public final String readSecondary() {
        String data = "";
        try {
            String decoded = StringCodec.decodeSecondary(ModifierFactory.getValue());
            if (decoded != null) {
                data = decoded;
            }
        } catch (Exception error) {
            LogUtil.reportError$default(error, null, false, 3, null);
        }
        return data;
    }
}
