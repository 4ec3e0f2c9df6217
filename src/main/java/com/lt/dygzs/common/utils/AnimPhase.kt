package com.lt.dygzs.common.utils

/** A step of an animation, as its listeners are told. */
enum class AnimPhase {
    /**
     * These match the animator listener callbacks of the same names.
     */
    START, CANCEL, END, REPEAT,

    /** The page that ran the animation was destroyed */
    ACTIVE_DESTROY,
}
