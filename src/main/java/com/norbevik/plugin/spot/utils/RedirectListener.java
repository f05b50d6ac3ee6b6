package com.norbevik.plugin.spot.utils;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

/**
 * 跟随http重定向；重定向到其他协议（如mcpa://、mopen://）时交给广告效果处理
 */
final class RedirectListener extends DefaultRedirectHandler {
    private MopanSDKAdEffect effect;

    RedirectListener(MopanSDKAdEffect effect) {
        this.effect = effect;
    }

    @Override
    public boolean isRedirectRequested(HttpResponse response, HttpContext context) {
        if (!super.isRedirectRequested(response, context)) {
            return false;
        }
        Header location = response.getFirstHeader("location");
        String split[] = (location != null) ? location.getValue().split("://", 2) : new String[0];
        if (split.length >= 2 && !split[0].startsWith(MopanSDKAdEffect.SCHEME_HTTP)) {
            this.effect.redirect(location.getValue());
            return false;
        }
        return true;
    }
}
