// Stand-in for youth banner's OnBannerListener: a tap on a page.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position is 0-based, in the order of the images given to the banner. */
    void OnBannerClick(int position);
}
