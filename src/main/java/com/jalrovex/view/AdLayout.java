/*
 * Frame that shows a fallback text until a banner ad loads, then hides that text. Attaching to a
 * window requests an ad by posting this view as a Runnable, whose run starts the load. The
 * listener records success, and on failure it schedules run again through a private Handler.
 * Detaching clears that Handler's queue, which stops any pending retries.
 */
package com.jalrovex.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.jalrovex.pregcalc.R;

public class AdLayout extends FrameLayout implements Runnable {
    private AdView adView;
    private TextView defaultText;
    private Handler handler;
    /**
     * Once true, requestAd does nothing and failures no longer schedule retries.
     */
    private boolean adLoaded;

    public AdLayout(Context context) {
        super(context);
        initViews();
    }

    public AdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        ViewGroup root = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ad_layout_merge, this);
        defaultText = root.findViewById(R.id.default_text);
        defaultText.setText(R.string.company);
        adView = root.findViewById(R.id.ad);
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdLoadListener());
        defaultText.setVisibility(View.VISIBLE);
        // Bound to the looper of the thread running the constructor; it holds only retry posts,
        // which onDetachedFromWindow clears.
        handler = new Handler();
    }

    public void requestAd() {
        if (!adLoaded) {
            adView.setVisibility(View.VISIBLE);
            // Goes through the view's own post queue, not handler, so onDetachedFromWindow does
            // not remove this first load.
            post(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestAd();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void run() {
        adView.loadAd(new AdRequest.Builder().build());
    }

    private class AdLoadListener extends AdListener {
        @Override
        public void onAdLoaded() {
            adLoaded = true;
            defaultText.setVisibility(GONE);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError errorCode) {
            // Retry in five minutes until an ad has been loaded
            if (!adLoaded) {
                // Removing any queued run first leaves only one pending retry on this handler.
                handler.removeCallbacks(AdLayout.this);
                handler.postDelayed(AdLayout.this, 300000L);
            }
        }
    }
}
