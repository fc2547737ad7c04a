/*
 * Callbacks for scrolling past the top or bottom edge.
 */
package com.draletra.listener;

public interface OnDetectOverScrollListener { 
	public void onOverTopScrolling();
    public void onOverBottomScrolling();
}
