/*
 * Dialog button listener that only cancels its own dialog; the MopanSDKNetUtil given to the
 * constructor is not stored.
 */
package com.norbevik.plugin.spot.utils;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener(MopanSDKNetUtil util) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
