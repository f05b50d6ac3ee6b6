package com.norbevik.plugin.spot.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 打开系统的网络设置
 */
final class PositiveClickListener implements DialogInterface.OnClickListener {
    private MopanSDKNetUtil util;

    PositiveClickListener(MopanSDKNetUtil util) {
        this.util = util;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.util.context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
