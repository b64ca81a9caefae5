/*
 * Stand-in for the Mobclix SDK's banner view, which this build cannot have: getAd() loads a
 * plain placeholder banner (a coloured strip with a word) and reports it to the listeners added,
 * from the main looper, as the SDK reports a loaded ad.
 */
package com.mobclix.android.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;

public class MobclixAdView extends TextView {
	private final ArrayList<MobclixAdViewListener> listeners = new ArrayList<MobclixAdViewListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public MobclixAdView(Context context) {
		super(context);
	}

	public void addMobclixAdViewListener(MobclixAdViewListener listener) {
		if (!listeners.contains(listener)) listeners.add(listener);
	}

	public void removeMobclixAdViewListener(MobclixAdViewListener listener) {
		listeners.remove(listener);
	}

	public void getAd() {
		handler.post(new Runnable() {
			public void run() {
				setText("Advertisement");
				setGravity(Gravity.CENTER);
				setTextColor(Color.WHITE);
				setBackgroundColor(0xFF6A1B9A);
				for (MobclixAdViewListener listener : new ArrayList<MobclixAdViewListener>(listeners)) {
					listener.onSuccessfulLoad(MobclixAdView.this);
				}
			}
		});
	}
}
