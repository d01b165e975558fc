package com.crystal.crystalrangeseekbar.interfaces;

/**
 * Stand-in for the listener of the Crystal range seek bar library, which no registry here serves.
 */
public interface OnSeekbarChangeListener {
    void valueChanged(Number value);
}
