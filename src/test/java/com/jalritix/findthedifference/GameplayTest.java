/*
 * Plays levels with the fixed deck through real touches and key presses, and checks scoring, pins,
 * time penalties, hints, the clock, level ends and the quit dialog. The difference boxes come from
 * the same loader setup that Gameplay uses, with Screens.gameHeight, so taps land in its hit
 * boxes. The same box moved down by gameHeight, which is 235 - 14 = 221, lies in the lower
 * picture. Time passes only when the main looper is idled.
 */
package com.jalritix.findthedifference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.adwhirl.AdWhirlLayout;
import com.flurry.android.FlurryAgent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameplayTest {
	private MainMenu menu;
	private Gameplay game;
	private Rect[] level1;

	@Before
	public void play() {
		menu = Screens.menu().get();
		Screens.seedLevels(menu);
		game = Screens.play(menu);
		level1 = Screens.differences(game, 1);
	}

	private String text(int id) {
		return Screens.text(game, id);
	}

	private ViewGroup frame() {
		// The frame holds the two pictures first, then two pins for each marked difference.
		return (ViewGroup) game.findViewById(R.id.LinearLayout01);
	}

	/** What the pin at the given child of the picture frame draws. */
	private String pin(int child) {
		// The canvas has the screen size that the loader is given, 320 by 470.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		frame().getChildAt(child).draw(canvas);
		// The description lists each drawn bitmap and its position, so it names the pin image.
		return shadowOf(canvas).getDescription();
	}

	@Test
	public void aTapOnADifferencePinsBothPicturesAndAMissCostsTime() {
		Screens.tap(game, level1[0].centerX(), level1[0].centerY());
		// That is two pictures plus one pin on each picture.
		assertEquals(4, frame().getChildCount());
		assertTrue(pin(2).contains("pushpin_red"));
		assertEquals("50", text(R.id.scorenumber));
		assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.found));
		// This taps the lower copy of the second difference, which also scores.
		Screens.tap(game, level1[1].centerX(), level1[1].centerY() + Screens.gameHeight);
		assertEquals(6, frame().getChildCount());
		assertEquals("100", text(R.id.scorenumber));

		shadowOf(SoundManager.soundPool).clearPlayed();
		// The test takes this corner as lying outside every box of level 1.
		Screens.tap(game, 319, 1);
		assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.miss));
		// Each miss adds 7 to the penalty, so two misses make 14 and three make 21.
		assertEquals(7, game.timepenalty);
	}

	private void findAll(Rect[] level) {
		for (Rect difference : level) Screens.tap(game, difference.centerX(), difference.centerY());
	}

	@Test
	public void allFiveFoundCompleteTheLevelAndNextLevelStartsAShorterOne() {
		int pageViews = FlurryAgent.getPageViews();
		// After 24 of the 120 seconds, the bar has 80 of 100 left.
		Screens.idle(24);
		findAll(level1);
		// Completing a level reports one page view.
		assertEquals(pageViews + 1, FlurryAgent.getPageViews());
		// The level-complete screen follows after a 1.5 second pause.
		Screens.idle(1.5);
		LevelComplete complete = Screens.next(game, LevelComplete.class);
		// five times 50, and the bar's 80 left times 5
		assertEquals("650", Screens.text(complete, R.id.levelscorenumber));
		assertEquals("650", Screens.text(complete, R.id.totalscorenumber));
		assertTrue(Screens.banner(complete) instanceof AdWhirlLayout);

		Screens.back(complete);
		assertEquals("Do you want to quit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		complete.findViewById(R.id.NextLevel).performClick();
		Screens.returnTo(game, complete);
		// The new level clears the pins, leaving only the two pictures.
		assertEquals(2, frame().getChildCount());
		// This counts how many deck entries have been played, which is 2 after starting level 2.
		assertEquals(2, game.getSharedPreferences("levels", Activity.MODE_PRIVATE).getInt("currentimage", 0));
		Screens.idle(69);
		// 69 seconds leaving 40 of 100 means level 2 runs about 115 seconds, shorter than level
		// 1's 120.
		assertEquals(40, ((ProgressBar) game.findViewById(R.id.ProgressBar01)).getProgress());
		findAll(Screens.differences(game, 2));
		Screens.idle(1.5);
		// 650 plus level 2's 5 * 50 + 40 * 5 = 450 makes 1100.
		assertEquals("1100", Screens.text(Screens.next(game, LevelComplete.class), R.id.totalscorenumber));
	}

	@Test
	public void theLastLevelEndsTheGame() {
		for (int level = 2; level <= 50; level++) {
			// This moves to the next deck level without going through the level-complete screen.
			game.postgameProcessing();
			game.startGame();
		}
		findAll(Screens.differences(game, 50));
		Screens.idle(1.5);
		// The last level gives only five times 50, with no bonus for the bar.
		assertEquals("250 points", Screens.text(Screens.next(game, Ending.class), R.id.highscoreoutcome));
	}

	@Test
	public void theDeckIsReshuffledWhenUsedUpAndNoLevelRepeatsInAGame() {
		SharedPreferences levels = game.getSharedPreferences("levels", Activity.MODE_PRIVATE);
		levels.edit().putInt("currentimage", 48).commit();
		// Starting from 48, the next two picks are deck entries 48 and 49, which are levels 49 and
		// 50.
		game.loadLevels();
		Set<Integer> played = new HashSet<Integer>(Arrays.asList(1, game.pickLevel(), game.pickLevel()));
		assertEquals(new HashSet<Integer>(Arrays.asList(1, 49, 50)), played);
		// Once the deck is used up, the index goes back to 0 and the 50 levels are stored in a new
		// order.
		assertEquals(0, levels.getInt("currentimage", -1));
		Set<Integer> deck = new HashSet<Integer>();
		for (int i = 0; i < 50; i++) deck.add(levels.getInt("level" + i, 0));
		assertEquals(50, deck.size());
		// Set.add returns false on a repeat, so the other 47 picks must all differ from the three
		// already played.
		for (int i = 3; i < 50; i++) assertTrue(played.add(game.pickLevel()));
	}

	@Test
	public void theLoaderUndoesTheOffsetsSwapsNegativeSizesAndPadsNarrowBoxes() {
		xmlLoader loader = new xmlLoader(game, 5, 320, 240, 320, 240, 320, 470);
		loader.readXML(1);
		// stored as 47 x 27 at (21, 24), padded to the 49 x 47 least
		assertEquals(new Rect(20, 14, 69, 61), loader.getRectArray()[0]);
		// stored with a width of -59 from x 227, and a height of 35 that is padded
		assertEquals(new Rect(168, 97, 227, 144), loader.getRectArray()[4]);
	}

	@Test
	public void aTapOnAnEdgeOrOnAFoundDifferenceMisses() {
		// Taps exactly on the left edge or the bottom edge count as misses.
		Screens.tap(game, level1[2].left, level1[2].centerY());
		Screens.tap(game, level1[2].centerX(), level1[2].bottom);
		assertEquals(14, game.timepenalty);
		Screens.tap(game, level1[2].centerX(), level1[2].centerY());
		// Tapping a found difference again, in either picture, is a miss and scores nothing.
		Screens.tap(game, level1[2].centerX(), level1[2].centerY() + Screens.gameHeight);
		assertEquals(21, game.timepenalty);
		assertEquals("50", text(R.id.scorenumber));
	}

	@Test
	public void theHintBarPinsTheFirstUnfoundDifferenceThreeTimes() {
		Screens.tap(game, level1[0].centerX(), level1[0].centerY());
		View hintbar = game.findViewById(R.id.hintimagebar);
		hintbar.performClick();
		// The hint pin is drawn 10 pixels up and left of the centre, in both pictures.
		assertTrue(pin(4).contains("pushpin_yellow at (" + (level1[1].centerX() - 10) + "," + (level1[1].centerY() - 10)));
		assertTrue(pin(5).contains("at (" + (level1[1].centerX() - 10) + "," + (level1[1].centerY() + Screens.gameHeight - 10)));
		hintbar.performClick();
		hintbar.performClick();
		assertEquals("0", text(R.id.numberofhints));
		assertEquals("50", text(R.id.scorenumber));
		hintbar.performClick();
		// Three hints each pin the same difference twice, so 2 + 2 + 6 makes 10 children; the
		// fourth adds nothing.
		assertEquals(10, frame().getChildCount());
		assertEquals("No more Hints", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void whenTheTimeRunsOutTheRestIsPinnedAndTheEndingFollows() {
		Screens.tap(game, level1[0].centerX(), level1[0].centerY());
		Screens.idle(119.9);
		assertEquals(4, frame().getChildCount());
		Screens.idle(0.2);
		// When the clock runs out, the other four differences are pinned: 4 + 8 makes 12.
		assertEquals(12, frame().getChildCount());
		Screens.idle(1.3);
		// The ending waits for the same 1.5 second pause as a completed level.
		assertNull(shadowOf(game).getNextStartedActivity());
		Screens.idle(0.2);
		assertEquals("50 points", Screens.text(Screens.next(game, Ending.class), R.id.highscoreoutcome));
	}

	@Test
	public void backPausesTheClockAndAsksToQuit() {
		ProgressBar bar = (ProgressBar) game.findViewById(R.id.ProgressBar01);
		Screens.idle(60);
		Screens.back(game);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Do you want to quit?", shadowOf(dialog).getMessage());
		// The dialog hides the game area, and the clock stops: half used after 60 seconds, still
		// half after 300 more.
		assertEquals(View.INVISIBLE, game.findViewById(R.id.LinearLayout04).getVisibility());
		Screens.idle(300);
		assertEquals(50, bar.getProgress());

		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling for zero time runs the resume that the No button posted.
		Screens.idle(0);
		assertEquals(View.VISIBLE, game.findViewById(R.id.LinearLayout04).getVisibility());
		Screens.idle(30);
		// 30 more seconds use another quarter of the 120, which leaves 25.
		assertEquals(25, bar.getProgress());
		// 31.5 seconds covers the 30 that remain plus the 1.5 second pause.
		Screens.idle(31.5);
		Screens.next(game, Ending.class);
	}

	@Test
	public void backAndNoWhileTheLevelEndsLeaveTheClockStopped() {
		findAll(level1);
		Screens.back(game);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Screens.idle(1.5);
		Screens.next(game, LevelComplete.class);
		Screens.idle(300);
		// After No during the level-end pause, no Ending starts even after 300 seconds.
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void yesReturnsToTheMenu() {
		Screens.back(game);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle(0);
		// Quitting returns code 1, which the menu ignores.
		assertEquals(1, shadowOf(game).getResultCode());
		Screens.returnTo(menu, game);
		assertNull(shadowOf(menu).getNextStartedActivity());
	}
}
