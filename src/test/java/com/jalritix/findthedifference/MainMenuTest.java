/*
 * Starts the launcher with no seeded deck and checks its flow. The banner fills the ad slot. Play
 * clicks and starts Gameplay for a result, and a first game shuffles and stores the deck. The
 * highscores button opens the table, whose back button finishes it.
 */
package com.jalritix.findthedifference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.adwhirl.AdWhirlLayout;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	@Test
	public void startShowsTheBannerAndPlayStartsAGame() {
		MainMenu menu = Screens.menu().get();
		// Screens.menu idles the looper, so the banner has already loaded into the slot.
		ViewGroup banner = (ViewGroup) ((LinearLayout) menu.findViewById(R.id.ad)).getChildAt(0);
		assertTrue(banner instanceof AdWhirlLayout);
		assertTrue(banner.getChildAt(0) instanceof MobclixMMABannerXLAdView);

		menu.findViewById(R.id.play).performClick();
		assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.click));
		assertEquals(Gameplay.class.getName(), shadowOf(menu).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// a first game shuffles the 50 levels into the stored deck and plays its first
		Screens.next(menu, Gameplay.class);
		SharedPreferences levels = menu.getSharedPreferences("levels", Activity.MODE_PRIVATE);
		Set<Integer> deck = new HashSet<Integer>();
		for (int i = 0; i < 50; i++) deck.add(levels.getInt("level" + i, 0));
		assertEquals(50, deck.size());
		// Picking the first level moves the played count to 1.
		assertEquals(1, levels.getInt("currentimage", 0));

		menu.findViewById(R.id.highscores).performClick();
		Highscores table = Screens.next(menu, Highscores.class);
		table.findViewById(R.id.back).performClick();
		assertTrue(table.isFinishing());
	}
}
