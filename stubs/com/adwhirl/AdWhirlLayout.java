/*
 * Stand-in for the AdWhirl SDK's banner layout, which this build cannot have. It shows the one
 * sub view pushed to it and, as AdWhirl does with the configuration its server sends for the key,
 * calls the custom event named there on its interface object by name. The stand-in's
 * configuration names MobclixEvent for every key.
 */
package com.adwhirl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class AdWhirlLayout extends FrameLayout {
	private static final String[] customEvents = { "MobclixEvent" };
	private static final long rotationDelay = 30000;

	public final AdWhirlManager adWhirlManager = new AdWhirlManager(customEvents);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdWhirlInterface adWhirlInterface;

	private final Runnable rotation = new Runnable() {
		public void run() {
			adWhirlManager.resetRollover();
			rollover();
		}
	};

	public AdWhirlLayout(Activity context, String keyAdWhirl) {
		super(context);
		handler.post(rotation);
	}

	public void setAdWhirlInterface(AdWhirlInterface adWhirlInterface) {
		this.adWhirlInterface = adWhirlInterface;
	}

	public void pushSubView(View subView) {
		removeAllViews();
		addView(subView);
	}

	public void rotateThreadedDelayed() {
		handler.removeCallbacks(rotation);
		handler.postDelayed(rotation, rotationDelay);
	}

	/** Calls the configuration's next custom event; after the last one there is no ad. */
	public void rollover() {
		String event = adWhirlManager.nextRollover();
		if (event == null) return;
		try {
			adWhirlInterface.getClass().getMethod(event).invoke(adWhirlInterface);
		} catch (ReflectiveOperationException e) {
			Log.w("AdWhirl", "custom event " + event + " failed", e);
		}
	}

	public interface AdWhirlInterface {
		void adWhirlGeneric();
	}
}
