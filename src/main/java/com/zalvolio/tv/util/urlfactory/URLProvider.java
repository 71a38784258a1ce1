package com.zalvolio.tv.util.urlfactory;

/**
 * Where a link is hosted. Only YOUTUBE links need resolving; the others are stream URLs.
 */
public enum URLProvider {
    YOUTUBE, GOOGLE, CDN, BUNNY, OTHER
}
