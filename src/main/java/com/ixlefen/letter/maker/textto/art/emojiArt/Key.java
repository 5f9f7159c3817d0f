/*
 * Contract for cache keys: value equality, hashing, and writing the key into a MessageDigest, with
 * UTF-8 named as the charset for string bytes.
 */
package com.ixlefen.letter.maker.textto.art.emojiArt;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public interface Key {
  String STRING_CHARSET_NAME = "UTF-8";
  public boolean equals(Object o);
  public int hashCode();
  public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException;
}
