/*
 * Holds three fixed, consecutive integer resource ids for images.
 */
package app.resources;

public final class ImageIds {

    public static final int firstImageId = 0x7f0700b5;

    public static final int secondImageId = 0x7f0700b6;

    public static final int thirdImageId = 0x7f0700b7;
}
