// Stand-in for youth banner's OnBannerListener under its obfuscated name: a tap on a page.
package com.youth.banner.a;

public interface b {
    /** OnBannerClick: position is 0-based, in the order of the images given to the banner. */
    void a(int position);
}
