/*
 * Supplies item count, data items and a view per position for a grid of images.
 */
package com.cc.common.ninegrid;

import android.view.View;

public interface NineGridImageAdapter<T> {
	public View getView(int position, View view);
	public T getItem(int position);
	public int getCount();
}
