/*
 * Makes the launcher screen full-screen with no title bar, loads the shared sounds, and hands this
 * screen's ad slot to Advertisement. It then wires the two buttons: play starts Gameplay for a
 * result, and highscores opens the table directly. When a game's result comes back as
 * RETURN_HIGHSCORE, the menu opens the table itself. Each resume takes the banner back into this
 * screen's slot.
 */
package com.jalritix.findthedifference;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Launcher screen: sets up the sounds and the shared ad banner, then starts a game or shows the
 * high scores.
 */
public class MainMenu extends Activity {

	private static final String adWhirlKey="findthedifference";
	/**
	 * Result code that makes onActivityResult open the table; any other code returned to the menu
	 * starts nothing.
	 */
	private static final int RETURN_HIGHSCORE=3;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //hide title and notification bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		// The volume keys then control the music stream, which is the stream the sound pool plays
		// on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		SoundManager.getInstance();
		// This must run before any button is clicked, because playSound reads the pool and ids
		// that are set here.
		SoundManager.initSounds(getApplicationContext());
		Advertisement.initAdManager(this, adWhirlKey);
		Advertisement.setAdview((LinearLayout)findViewById(R.id.ad));

		Typeface myFont=Typeface.createFromAsset(getAssets(),"game_font.ttf");
		((TextView)findViewById(R.id.title)).setTypeface(myFont);
		Button play=(Button)findViewById(R.id.play);
		play.setTypeface(myFont);
		play.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				SoundManager.playSound(4);
				// The request code 0 is not checked later; only the result code decides what
				// follows.
				startActivityForResult(new Intent(MainMenu.this,Gameplay.class),0);
			}
		});
		Button highscores=(Button)findViewById(R.id.highscores);
		highscores.setTypeface(myFont);
		highscores.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				SoundManager.playSound(4);
				startActivity(new Intent(MainMenu.this,Highscores.class));
			}
		});
	}

	/**
	 * The other screens move the banner away, so it is taken back whenever the menu shows.
	 */
	public void onResume() {
		super.onResume();
		Advertisement.addtoParent((LinearLayout)findViewById(R.id.ad));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For example, code 1, which a game returns when the player quits, opens nothing.
		if (resultCode==RETURN_HIGHSCORE) startActivity(new Intent(this,Highscores.class));
	}
}
