/*
 * Callback interface that receives a MyScrollView along with its new and old x and y scroll
 * positions.
 */
package com.melbetia.minidrip.view;

public interface ScrollViewListener{
	
	void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
	
}
