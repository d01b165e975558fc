/*
 * A Glide Key wrapping one non-null object: the disk cache digest takes the bytes of the object's
 * toString, while equals and hashCode delegate to the object, so two keys are equal exactly when
 * their wrapped objects are.
 */
package app.key;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Key;

public final class ObjectKey implements Key {
  private final Object object;

  public ObjectKey(Object object) {
    // checkNotNull rejects null here, so the other methods can use object without checking.
    this.object = Preconditions.checkNotNull(object);
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update(object.toString().getBytes(Key.CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override

  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }
}
