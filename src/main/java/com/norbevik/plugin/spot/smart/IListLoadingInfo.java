/*
 * Callbacks marking the start and the end of a list load.
 */
package com.norbevik.plugin.spot.smart;

public interface IListLoadingInfo {

	
	public void onStartLoading();
	
	public void onFinishedLoading();
}
