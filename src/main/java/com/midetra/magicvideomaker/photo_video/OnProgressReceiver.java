/*
 * Callback for image and video frame progress percentages and a finish message.
 */
package com.midetra.magicvideomaker.photo_video;

public interface OnProgressReceiver {

    void onImageProgressFrameUpdate(float percentage);

    void onVideoProgressFrameUpdate(float percentage);

    void onProgressFinish(String msg);
}
