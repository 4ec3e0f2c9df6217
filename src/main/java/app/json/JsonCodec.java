package app.json;

import kotlin.reflect.KType;

/**
 * Converts between objects and JSON text, with the type passed to each conversion.
 */
public interface JsonCodec {
    String encode(Object obj, KType type);
    Object decode(String str, KType type);
}
