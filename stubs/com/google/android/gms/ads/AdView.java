package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import b.b.b.a.a.d;

/**
 * Stand-in for the ad SDK's banner view, which is not rebuilt here. Loading shows a plain
 * placeholder where the banner would be.
 */
public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(d request) {
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(0xff000000);
        setBackgroundColor(0xffffe082);
        setVisibility(VISIBLE);
    }
}
