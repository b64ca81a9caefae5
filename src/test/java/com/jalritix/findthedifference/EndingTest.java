/*
 * Plays a game from the menu with the fixed deck until it reaches Ending, then checks what Ending
 * does with the final score. A top-ten score names its place and stores a name. A lower score is
 * game over. An empty name brings a prompt, and back asks to quit. Results are passed back screen
 * by screen with Screens.returnTo. The table is read from the "highscores" preferences, under the
 * keys nameN and scoreN.
 */
package com.jalritix.findthedifference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EndingTest {
	private ActivityController<MainMenu> menuScreen;
	private MainMenu menu;
	private Gameplay game;
	private SharedPreferences highscores;

	@Before
	public void play() {
		menuScreen = Screens.menu();
		menu = menuScreen.get();
		Screens.seedLevels(menu);
		game = Screens.play(menu);
		// This is the file Ending writes, so entries can be seeded and checked directly.
		highscores = menu.getSharedPreferences("highscores", Activity.MODE_PRIVATE);
	}

	/** Stores ten entries, "n0" with 1000 down to "n9" with 100. */
	private void seedTable() {
		SharedPreferences.Editor editor = highscores.edit();
		// Entry i scores 1000 - 100 * i, so slot 9 holds the lowest score, 100.
		for (int i = 0; i < 10; i++) editor.putString("name" + i, "n" + i).putLong("score" + i, 1000 - 100 * i);
		editor.commit();
	}

	/** Finds one difference for 50 points, then lets the time run out. */
	private Ending timeOut() {
		Rect difference = Screens.differences(game, 1)[0];
		Screens.tap(game, difference.centerX(), difference.centerY());
		// 121.5 seconds is past the 120 second clock plus the 1.5 second pause before Ending
		// starts.
		Screens.idle(121.5);
		return Screens.next(game, Ending.class);
	}

	@Test
	public void aTopTenScoreIsStoredUnderItsNameAndTheMenuThenShowsTheTable() {
		Ending ending = timeOut();
		// With an empty table, even 50 points comes first.
		assertEquals("1st Place", Screens.text(ending, R.id.outcometext));
		assertEquals("50 points", Screens.text(ending, R.id.highscoreoutcome));
		View banner = Screens.banner(ending);
		((EditText) ending.findViewById(R.id.inputname)).setText("Ann");
		ending.findViewById(R.id.submithighscore).performClick();
		// The result travels back through Gameplay to the menu, whose onActivityResult starts
		// Highscores.
		Screens.returnTo(game, ending);
		Screens.returnTo(menu, game);

		Highscores table = Screens.next(menu, Highscores.class);
		TableLayout rows = (TableLayout) table.findViewById(R.id.highscorefield);
		assertEquals(10, rows.getChildCount());
		assertEquals("Ann 50", row(rows, 0));
		// Unfilled rows show a dash and a zero.
		assertEquals("- 0", row(rows, 9));
		// The same banner object moves between screens rather than being built again.
		assertSame(banner, Screens.banner(table));
		Screens.back(table);
		assertEquals(true, table.isFinishing());
		// Resuming the menu moves the banner back into the menu's slot.
		menuScreen.pause().resume();
		assertSame(banner, Screens.banner(menu));
	}

	private static String row(TableLayout rows, int i) {
		TableRow row = (TableRow) rows.getChildAt(i);
		return ((TextView) row.getChildAt(1)).getText() + " " + ((TextView) row.getChildAt(2)).getText();
	}

	@Test
	public void aScoreBelowTheTableIsGameOverAndNextReturnsToTheMenu() {
		seedTable();
		Ending ending = timeOut();
		assertEquals("Game Over", Screens.text(ending, R.id.outcometext));
		assertEquals("Too Bad", Screens.text(ending, R.id.gameoutcome));
		assertEquals("Please try again", Screens.text(ending, R.id.gameachievement));
		// Below the table the name field is hidden, and submit only leads back; the menu then
		// opens nothing.
		assertEquals(View.GONE, ending.findViewById(R.id.inputname).getVisibility());
		ending.findViewById(R.id.submithighscore).performClick();
		Screens.returnTo(game, ending);
		Screens.returnTo(menu, game);
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void anEmptyNameIsAskedForAndBackAsksToQuit() {
		Ending ending = timeOut();
		ending.findViewById(R.id.submithighscore).performClick();
		assertEquals("Missing Name", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertFalse(ending.isFinishing());
		// Nothing is stored while the name is empty.
		assertFalse(highscores.contains("name0"));
		Screens.back(ending);
		assertEquals("Do you want to quit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void thePlaceHasItsSuffixAndAnEntryKeepsTheTableInOrder() {
		seedTable();
		Ending ending = timeOut();
		String[] places = { "1st Place", "2nd Place", "3rd Place", "4th Place" };
		for (int rank = 1; rank <= 4; rank++) {
			ending.newHighscore(rank);
			assertEquals(places[rank - 1], Screens.text(ending, R.id.outcometext));
		}
		// a tie with the last entry makes no place; a tie higher up comes after the older entry
		assertEquals(-1, ending.inHighscore(100));
		// The place is 1-based: after 1000 and 900, a new 900 comes third and is stored at index
		// 2.
		assertEquals(3, ending.inHighscore(900));
		ending.addScore("Tie", 900);
		assertEquals("n1 900", highscores.getString("name1", "") + " " + highscores.getLong("score1", 0));
		assertEquals("Tie 900", highscores.getString("name2", "") + " " + highscores.getLong("score2", 0));
		// The old last entry of 100 drops off, and 200 moves down to slot 9.
		assertEquals("n8 200", highscores.getString("name9", "") + " " + highscores.getLong("score9", 0));
	}
}
