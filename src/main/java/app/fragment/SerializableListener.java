package app.fragment;

import kotlin.jvm.functions.Function1;

import java.io.Serializable;

/**
 * A one-argument callback (Function1) that can also be serialized.
 */
public interface SerializableListener extends Function1, Serializable {}
