/*
 * Single callback that MyDialog invokes when the back key is pressed.
 */
package com.norbevik.plugin.spot.smart.widget;

public interface IKeyBack {
	void callBack();
}
