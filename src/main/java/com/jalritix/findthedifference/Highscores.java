package com.jalritix.findthedifference;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Shows ten stored high score entries read from the "highscores" preferences.
 */
public class Highscores extends Activity {

	
	/*
	 * Renders the Layout for the Activity screen
	 */
	 public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        requestWindowFeature(Window.FEATURE_NO_TITLE);  //hide title and notification bar
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);           

	        setContentView(R.layout.game_highscores);
	        setVolumeControlStream(AudioManager.STREAM_MUSIC);
	    	LinearLayout adview=(LinearLayout)findViewById(R.id.ad);
	    	Advertisement.addtoParent(adview);
	    	setVolumeControlStream(AudioManager.STREAM_MUSIC);
	    	
	    	TextView highscoretitle=(TextView)findViewById(R.id.highscoretitle);
	    	Button back=(Button)findViewById(R.id.back);
	    	back.setOnClickListener(backListener);
	    	
	    	Typeface myFont=Typeface.createFromAsset(getAssets(),"game_font.ttf");
	    	highscoretitle.setTypeface(myFont);	
	    	back.setTypeface(myFont);	
	    	
	    	createHighscorelist(myFont);
	    	
	       
	 }
	 
	 
	/* void createHighscorelist(Typeface myFont)
	 * 
	 * 
	 * Finds the stored name and score info from sharedpref
	 * contents of table are then filled in on the layout
	 * All scores are initialized to 0 and "-" initially when the game is first run
	 */
	    public void createHighscorelist(Typeface myFont)
	   {
	    SharedPreferences preferences=getSharedPreferences("highscores",MODE_PRIVATE);
	    String [] names=new String[10]; 	//store name and scores into arrays from preference list
	    long [] scores=new long[10];
	    for (int x=0;x<10;x++)
	    {
	   	 // Missing entries show "-" and 0, so a first run gives an empty looking table instead of
	   	 // failing.
	   	 names[x]=preferences.getString("name"+x,"-");
	   	 scores[x]=preferences.getLong("score"+x,0);
	    }
	    TableLayout table=(TableLayout)findViewById(R.id.highscorefield); //table holding the high score rows
    	int rowcount=table.getChildCount();
    	// The layout row count drives the loop; more than 10 rows would index past the arrays, and
    	// each row must have the name at child 1 and the score at child 2.
    	for (int i=0;i<rowcount;i++)
    	{
    		 TableRow row=(TableRow)table.getChildAt(i);
    		 TextView text =(TextView)row.getChildAt(1);
    		 text.setTypeface(myFont);
    		 text.setText(names[i]); 
    		 TextView text1 =(TextView)row.getChildAt(2);
    		 text1.setTypeface(myFont);
    		 text1.setText(""+scores[i]); 
    	}	    
   }
	    

	    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(keyCode==KeyEvent.KEYCODE_BACK) 
    	{
    		SoundManager.playSound(4);
	        finish();
    	}
    	// Returning false lets the system also handle the back key after finish.
    	return false;    	
    }
	   
	  
	  /***************************************************************************
	   *view listener for back button
	   ***************************************************************************/
	   OnClickListener backListener = new OnClickListener()
	   {
		  	public void onClick(View v) 
		  	{
	    		SoundManager.playSound(4);

     			finish();
		  	}   
		  };


	
}
