/*
 * Game-over screen. It reads totalscore from the launching intent and loads a ten-slot high-score
 * table from the "highscores" preferences. It then shows either a name-entry form with the earned
 * place or a "Game Over" message. Submitting a non-empty name inserts the score, rewrites all ten
 * slots and finishes with RETURN_HIGHSCORE. The NEXT button, or confirming quit after the back
 * key, finishes with QUIT_GAME. createHighscoreList must run before inHighscore or addScore,
 * because both read the arrays it fills.
 */
package com.jalritix.findthedifference;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Ending extends Activity {
	private SharedPreferences preferences;
	private String names[];
	/**
	 * Parallel to names. addScore keeps it in descending order, with index 0 as first place.
	 */
	private long scores[];
	private int totalscore;
	private EditText namebox;
	private int rank;
	
	 /**
	  * Result codes handed back to the activity that started this screen.
	  */
	 private static final int QUIT_GAME = 1;
	 private static final int RETURN_HIGHSCORE = 3;
	 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.game_ending);
        LinearLayout adview = (LinearLayout)findViewById(R.id.ad);
        Advertisement.addtoParent(adview);
        
 
        SoundManager.playSound(5);    	
    	
        Bundle extras = getIntent().getExtras();
        // Defaults to 0 when the key is absent.
        totalscore=extras.getInt("totalscore", 0);
        
        
        
        // A 1-based place from 1 to 10, or -1 when the score beats no stored slot.
        rank = scoreinHighscore(totalscore);
        
        
         if(scoreinHighscore(totalscore)!= -1){
        	 
        newHighscore(rank);	 
         
         }
         else{
 
        noHighscore();	 
         }
        
    }
    
   /**
    * Reloads both arrays from preferences before ranking, so the rank reflects the stored table.
    */
   public int scoreinHighscore(int totalscore){
	   createHighscoreList();
	   
	   return inHighscore(totalscore);
   }
    
    public void newHighscore(int rank){
    	
    	
    	Typeface myFont = Typeface.createFromAsset(getAssets(), "game_font.ttf");
    	String outcomestring;
    	
       	// Ranks never exceed 10, so only 1, 2 and 3 need special suffixes; 4 through 10 all take
       	// "th".
       	if(rank==1){outcomestring = rank+"st Place";}
       	
    	else if(rank==2){outcomestring = rank+"nd Place";}
    	else if(rank==3){outcomestring = rank+"rd Place";}
    	else{outcomestring = rank+"th Place";}
    	
    	TextView text = (TextView)findViewById(R.id.gameoutcome);
	 	text.setTypeface(myFont);
    	
	 	text = (TextView)findViewById(R.id.gameachievement);
    	text.setTypeface(myFont);
	   
    	text = (TextView)findViewById(R.id.highscoreoutcome);   	 
 	 	text.setTypeface(myFont);
 	 	text.setText(totalscore +" points");
	   
 	 	text = (TextView)findViewById(R.id.outcometext);
 	 	text.setTypeface(myFont);
 	 	text.setText(outcomestring);
 	 	
 	 	
 	 	namebox = (EditText)findViewById(R.id.inputname);
 	 	InputFilter[] FilterArray = new InputFilter[1];
 	        // Caps entered names at 12 characters.
 	        FilterArray[0] = new InputFilter.LengthFilter(12);
 	    namebox.setFilters(FilterArray);
 	 	
 	 	
 	 	Button bt = (Button)findViewById(R.id.submithighscore);
    	bt.setTypeface(myFont);
    	bt.setOnClickListener(new Submit());
    	
    	LinearLayout ll = (LinearLayout)findViewById(R.id.linearlayout2);    	 
    	ll.setVisibility(View.GONE);
    
    }
    
    public void noHighscore(){
    	
    	Typeface myFont = Typeface.createFromAsset(getAssets(), "game_font.ttf");
    	
    	TextView text = (TextView)findViewById(R.id.gameoutcome);
	 	text.setTypeface(myFont);
    	text.setText("Too Bad");
	   
    	text = (TextView)findViewById(R.id.gameachievement);
    	text.setTypeface(myFont);
    	text.setText("Please try again");
    	
    	text = (TextView)findViewById(R.id.highscoreoutcome);   	 
 	 	text.setTypeface(myFont);
 	 	text.setText(totalscore +" points");
	   
 	 	text = (TextView)findViewById(R.id.outcometext);
 	 	text.setTypeface(myFont);
 	 	text.setText("Game Over");
 	 	
 	 	LinearLayout ll = (LinearLayout)findViewById(R.id.linearlayout);    	 
 	 	namebox = (EditText)findViewById(R.id.inputname);
    	ll.setVisibility(View.GONE);
    	namebox.setVisibility(View.GONE);
 	 	
    	Button bt = (Button)findViewById(R.id.submithighscore);
    	bt.setTypeface(myFont);
    	// The submit button is reused as a NEXT button that leaves the screen.
    	bt.setOnClickListener(new backtoMenu());
    	bt.setText("   NEXT");
    	
    }
    
    /*
     * Get the High-score list from the shared-preferences file
     */
    public void createHighscoreList(){
    	// MODE_PRIVATE keeps the file readable only by this app.
    	preferences = getSharedPreferences("highscores", MODE_PRIVATE);

    	names = new String[10];
    	scores = new long[10];
    	
    	/*
    	 * Insert the values from the shared-preferences file into the names[] and scores[] arrays
    	 */
        for(int x=0;x!=10;x++){
        	// Missing keys default to "-" and 0, so a fresh table has ten zero scores, and a score
        	// must be above 0 to place.
        	names[x]=preferences.getString("name"+x,"-");
        	scores[x]=preferences.getLong("score"+x, 0);
        }
        
    }
    
    /*
     * Check if the score is in the top-10 range and return the place that it will rank
     */    
    public int inHighscore(long score){
    	// Uses a strict comparison: with stored scores 500, 300, 300, 0, a score of 300 first
    	// beats slot index 3 and returns place 4. This matches addScore's insertion slot.
    	for(int t=0;t!=scores.length;t++){
    		if(score>scores[t])return t+1;
    	}
    	return -1;
    }
    
    /**
     * Inserts at the first slot whose score is below the new one, so ties place after older
     * entries, at the rank shown. Returns false if no slot qualifies.
     */
    public boolean addScore(String name, long score){
    	boolean ret=true;
    	int x;
    	    	
    	// Same strict test as inHighscore, so the slot filled equals the place the screen
    	// displayed.
    	for(x=0;x!=10;x++) if(scores[x]<score)break;
    	    	
    	if(x!=10){
	    	// Shifts entries down from the bottom, and the old tenth entry is dropped. For
	    	// example, with x=2, slots 2 through 8 move to 3 through 9.
	    	for(int y=9; y!=x; y--){
	    		names[y]=names[y-1];
	    		scores[y]=scores[y-1];
	    	}
	    	names[x]=new String(name);
	    	
	    	scores[x]=score;
	    	
	    	// All ten slots are rewritten. commit writes synchronously before finish runs.
	    	SharedPreferences.Editor editor = preferences.edit();
	    	for(int z=0;z!=10;z++){
	    		editor.putString("name"+z,names[z]);
	    		editor.putLong("score"+z,scores[z]);
	    	}
	    	editor.commit();
	    		    	
    	}
    	else ret=false;
    	
    	return ret;
    }
    
    private class backtoMenu implements View.OnClickListener {
		    	public void onClick(View v) {
		    	SoundManager.playSound(4);
    	  		setResult(QUIT_GAME);
  				finish();
		    	}
		    	
		    	
		    }
    
    private class Submit implements View.OnClickListener {

    	public void onClick(View v) {
    		SoundManager.playSound(4);
    		namebox.getText();
    		// An empty name opens a dialog and keeps the screen open; a name of only spaces is not
    		// equal to "" and is accepted.
    		if(namebox.getText().toString().equals("")){nonameDialog();}
    		else{
    			// preferences and the arrays are already loaded, because onCreate called
    			// createHighscoreList through scoreinHighscore.
    			addScore(namebox.getText().toString(),totalscore);
    			setResult(RETURN_HIGHSCORE);
    			finish();
    					}
    		
    	}
		    	
    }
    
   
    
    
    public void nonameDialog(){
		AlertDialog.Builder editDialog = new AlertDialog.Builder(this);
		
		editDialog.setTitle("Missing Name");
		editDialog.setMessage("A name is required");
		editDialog.setIcon(R.drawable.icon);
		editDialog.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) { 
		    	SoundManager.playSound(4);
		   }});
		
		editDialog.show();
    }
    
    /**
     * Back is consumed and opens the quit confirmation. Any other key returns false without
     * calling the superclass handler.
     */
    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
    	boolean ret=false;
    	if(keycode == KeyEvent.KEYCODE_BACK){
    		
    		SoundManager.playSound(4);
    		quitGame();
    		ret = true;
    	}
    	return ret;
	}
    
    public void quitGame(){
		AlertDialog.Builder editDialog = new AlertDialog.Builder(this);
		
		editDialog.setTitle("Quit");
		editDialog.setMessage("Do you want to quit?");
		editDialog.setIcon(R.drawable.icon);
		editDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) { 
		    	SoundManager.playSound(4);
		    	// Only "Yes" ends the screen; "No" and cancelling just play the click sound and
		    	// leave the form in place.
		    	setResult(QUIT_GAME);
     			finish();
	    		}});
		
		editDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) { 
	    		SoundManager.playSound(4);
			}});
		
		editDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			public void onCancel(DialogInterface dialog) {
	    		SoundManager.playSound(4);
			}
		});
		
		editDialog.show();
    }
}
