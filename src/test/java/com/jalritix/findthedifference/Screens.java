package com.jalritix.findthedifference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Joins the screens as the device does: a started activity is built from its intent, and its
 * result is handed back to the one that started it.
 */
final class Screens {
	/**
	 * 470 / 2 = 235 and 470 / 16 / 2 = 14 in integer division, giving 221: how far down the lower
	 * picture begins.
	 */
	static final int gameHeight = 470 / 2 - 470 / 16 / 2;

	static ActivityController<MainMenu> menu() {
		ActivityController<MainMenu> menu = Robolectric.buildActivity(MainMenu.class).setup();
		// Runs work posted during setup, such as the banner load.
		idle(0);
		return menu;
	}

	/** Fixes the stored deck to levels 1 to 50 in order. */
	static void seedLevels(Activity activity) {
		SharedPreferences.Editor levels = activity.getSharedPreferences("levels", Activity.MODE_PRIVATE).edit();
		// currentimage 0 makes the first game play deck entry 0, which is level 1.
		levels.putBoolean("update1", true).putInt("currentimage", 0);
		for (int i = 0; i < 50; i++) levels.putInt("level" + i, i + 1);
		levels.commit();
	}

	static Gameplay play(MainMenu menu) {
		menu.findViewById(R.id.play).performClick();
		return next(menu, Gameplay.class);
	}

	static <T extends Activity> T next(Activity caller, Class<T> screen) {
		// Fails if no activity was started or a different screen was started.
		Intent intent = shadowOf(caller).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// setup runs create, start and resume, as the device does on launch.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The child of the screen's ad slot: the shared banner when it is there. */
	static View banner(Activity activity) {
		return ((ViewGroup) activity.findViewById(R.id.ad)).getChildAt(0);
	}

	/** Hands the finished screen's result back to its caller. */
	static void returnTo(Activity caller, Activity finished) {
		assertEquals(true, finished.isFinishing());
		// The data intent is null, so any extras the finished screen set are not passed on.
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), null);
	}

	/** The level's differences in screen pixels of the top picture, as Gameplay reads them. */
	static Rect[] differences(Activity activity, int level) {
		xmlLoader loader = new xmlLoader(activity, 5, 320, 240, 320, gameHeight, 320, 470);
		loader.readXML(level);
		return loader.getRectArray();
	}

	static void tap(Activity activity, int x, int y) {
		View screen = activity.getWindow().getDecorView();
		// A down and an up at the same point make one tap.
		screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Runs what the back key posted, such as the quit dialog.
		idle(0);
	}

	static void idle(double seconds) {
		// Fractions below a millisecond are cut off.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}
}
