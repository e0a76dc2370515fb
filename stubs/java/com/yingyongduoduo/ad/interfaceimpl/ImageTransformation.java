// Stand-in for the yingyongduoduo ad SDK's ImageTransformation (an ad SDK, not rebuilt): a Glide transformation.
package com.yingyongduoduo.ad.interfaceimpl;

/** Rounds an image's corners with the given radius in dp, like RoundCornerTransformation. */
public class ImageTransformation extends RoundCornerTransformation {

    public ImageTransformation(int radiusDp) {
        super(radiusDp);
    }
}
