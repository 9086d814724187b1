/*
 * Callback for a tapped list item, receiving the view and its item.
 */
package com.midetra.magicvideomaker.photo_video.adapters;

import android.view.View;

public interface OnItemClickListner<T> {
    public void onItemClick(View view, T t);
}
