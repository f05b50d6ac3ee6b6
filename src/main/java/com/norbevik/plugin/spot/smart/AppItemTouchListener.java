/*
 * Gives a list row press feedback: the gold gradient is set as the background on touch down, and
 * plain white is restored on release or cancel.
 */
package com.norbevik.plugin.spot.smart;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class AppItemTouchListener implements OnTouchListener {
    private final GradientDrawable highlightDrawable;
    AppItemTouchListener(AppItemView itemView, GradientDrawable drawable) {
        this.highlightDrawable = drawable;
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {

        case MotionEvent.ACTION_DOWN:
        {      
            view.setBackgroundDrawable(this.highlightDrawable);
            break;
        }

        case MotionEvent.ACTION_UP:
        {
            view.setBackgroundColor(Color.WHITE);
            break;
        }

        case MotionEvent.ACTION_CANCEL:
        {
            view.setBackgroundColor(Color.WHITE);
            break;
        }
        }
        // Returning false leaves the event unconsumed, so the row's click listener still receives
        // the tap.
        return false;
    }
}
