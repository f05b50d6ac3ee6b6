/*
 * Callbacks fired when a task starts and when it ends with its result.
 */
package com.norbevik.plugin.spot.engine;

public interface IEventListener {
	public void onTaskBegin();
	
	public void onTaskEnd(MopanResult resultObject);
}
