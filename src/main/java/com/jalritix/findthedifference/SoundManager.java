package com.jalritix.findthedifference;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Holds one shared sound pool for every screen: 1 found, 2 miss, 3 level complete, 4 click,
 * 5 game end.
 */
public class SoundManager {

	private static SoundManager _instance;
	static SoundPool soundPool;
	private static int[] soundIds;

	public static synchronized SoundManager getInstance(){
		if (_instance == null) {
			_instance = new SoundManager();
		}
		return _instance;
	}
	private SoundManager()
	{
		
	}

	/**
	 * Must run before playSound; the launcher activity does it once.
	 */
	public static void initSounds(Context context) {
		// At most four sounds play at once.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		// The order of this array gives the numbers 1 to 5 in the class comment; reordering it
		// changes which sound each number plays.
		soundIds = new int[] {
			soundPool.load(context, R.raw.found, 1),
			soundPool.load(context, R.raw.miss, 1),
			soundPool.load(context, R.raw.levelcomplete, 1),
			soundPool.load(context, R.raw.click, 1),
			soundPool.load(context, R.raw.gameend, 1)
		};
	}

	public static void playSound(int index)
	{
		// index is 1-based: 0 or anything above 5 throws ArrayIndexOutOfBoundsException, and a
		// call before initSounds meets a null pool.
		soundPool.play(soundIds[index-1], 1, 1, 1, 0, 1f);
	}
}
