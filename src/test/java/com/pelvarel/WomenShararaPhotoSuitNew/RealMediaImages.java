package com.pelvarel.WomenShararaPhotoSuitNew;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Robolectric's own shadow of MediaStore.Images.Media.getBitmap returns a blank 100x100 bitmap
 * under native graphics; this one (robolectric.properties) runs the framework's code, which
 * decodes what the Uri holds.
 */
@Implements(MediaStore.Images.Media.class)
public class RealMediaImages {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) {
        // @Direct runs the framework's own method and skips every shadow, this one included, so
        // the call does not come back here.
        return reflector(MediaReflector.class).getBitmap(resolver, uri);
    }

    @ForType(MediaStore.Images.Media.class)
    interface MediaReflector {
        @Static
        @Direct
        Bitmap getBitmap(ContentResolver resolver, Uri uri);
    }
}
