/*
 * Callbacks for a detected scroll in the up or down direction.
 */
package com.draletra.listener;

public interface OnDetectScrollListener { 
	public void onUpScrolling();
    public void onDownScrolling();
}
