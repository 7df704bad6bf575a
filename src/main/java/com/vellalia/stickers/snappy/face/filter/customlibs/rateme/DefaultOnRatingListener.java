package com.vellalia.stickers.snappy.face.filter.customlibs.rateme;

/**
 * The base of a listener written in place, as an anonymous class.
 */
public abstract class DefaultOnRatingListener implements OnRatingListener {
}
