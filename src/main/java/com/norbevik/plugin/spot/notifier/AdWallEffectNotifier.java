/*
 * Notifier that resolves no callbacks, so it only holds the target object.
 */
package com.norbevik.plugin.spot.notifier;

public class AdWallEffectNotifier extends AdWallNotifier {

    public AdWallEffectNotifier(Object clazzObj) {
        super(clazzObj);
    }

    @Override
    protected void initClass() {

    }
}
