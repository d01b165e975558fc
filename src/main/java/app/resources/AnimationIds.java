/*
 * Holds one fixed integer resource id for an animation layout.
 */
package app.resources;

public final class AnimationIds {

    public static final int layoutId = 0x7f0402cb;
}
