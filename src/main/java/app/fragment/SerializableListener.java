package app.fragment;

import app.functions.Callback1;

import java.io.Serializable;

/**
 * A Callback1 that can also be serialized.
 */
public interface SerializableListener extends Callback1, Serializable {}
