// Stand-in for Glide 3's Transformation under its obfuscated name: turns a resource into one of the
// given size (the stand-in loader only transforms Bitmaps).
package com.bumptech.glide.load;

public interface f<T> {
    T a(T resource, int outWidth, int outHeight);
}
