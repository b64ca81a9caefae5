/*
 * Shows the level-complete screen using the level and total scores passed in the launching
 * intent's extras, and hands control back to the launching activity through result codes. The
 * next-level button sets NEXT_LEVEL and finishes. The back key opens a quit dialog, and confirming
 * it sets QUIT_GAME and finishes. Declining or cancelling the dialog leaves this screen open with
 * no result set.
 */
package com.jalritix.findthedifference;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LevelComplete extends Activity {
    
   /**
    * These values must match the result codes the launching activity tests in onActivityResult, or
    * its branches for next level and quit never run.
    */
   private static final int NEXT_LEVEL=2;
   private static final int QUIT_GAME=1;

   public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);  //hide title and notification bar
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);           
	setVolumeControlStream(AudioManager.STREAM_MUSIC); 
	setContentView(R.layout.game_score);
   	LinearLayout adview=(LinearLayout)findViewById(R.id.ad);
	Advertisement.addtoParent(adview);
    // createSummary reads from this bundle directly, so the activity must be started with extras
    // attached.
    Bundle b= this.getIntent().getExtras();    //get the info passed on from the game activity
    createSummary(b);

    } 
    
    
	/*
	 * void createSummary(Bundle b)
	 * This method displays the summary of total and level scores to the window
	 * 
	 */
    public void  createSummary(Bundle b)
    {
	 // A missing key falls back to 0, so an absent score is shown as "0" rather than failing.
	 int levelscore=b.getInt("levelscore",0);

     int totalnumber=b.getInt("totalnumber",0);
     Typeface myFont=Typeface.createFromAsset(getAssets(),"game_font.ttf");
     TextView text=(TextView)findViewById(R.id.summary); 
     text.setTypeface(myFont);	
     TextView text1=(TextView)findViewById(R.id.levelscoretext); 
     text1.setTypeface(myFont);	
     TextView text2=(TextView)findViewById(R.id.totalscoretext); 
     text2.setTypeface(myFont);	
     TextView text3=(TextView)findViewById(R.id.totalscorenumber); 
     text3.setTypeface(myFont);	
     // Prefixing with "" turns the int into text, because setText(int) would treat the number as a
     // string resource id.
     text3.setText(""+totalnumber);
     TextView text4=(TextView)findViewById(R.id.levelscorenumber); 
     text4.setTypeface(myFont);	
     text4.setText(""+levelscore);
     Button nextBtn=(Button)findViewById(R.id.NextLevel);
     nextBtn.setOnClickListener(new nextLevel());
     nextBtn.setTypeface(myFont);
     
     
    }
    
    /**
     * Returning true consumes the back key, so the default finish does not run and the quit dialog
     * decides instead.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled=false;
    	if(keyCode==KeyEvent.KEYCODE_BACK) 
    	{
    		SoundManager.playSound(4);  
    		quitGame();
    		handled=true;
    	}
       		
       return handled;    	
    }
    
    
/* void quitGame()
 * 
 * asks whether the user wishes to quit
 * 
 */
    public void quitGame()
    {
        // A fresh builder is made on each back press, so every press shows its own dialog.
        AlertDialog.Builder editDialog;
    	

        editDialog = new AlertDialog.Builder(this);
	     editDialog.setTitle("Quit");
	     editDialog.setMessage("Do you want to quit?");
	     editDialog.setIcon(R.drawable.icon);
	        editDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
	        { 
	            public void onClick(DialogInterface dialog, int whichButton)               
	            { 
		        	SoundManager.playSound(4);
		        	setResult(QUIT_GAME);
		        	finish();
	            } 
	        });
	        // "No" only plays the sound; the dialog closes and the summary stays on screen with no
	        // result set.
	        editDialog.setNegativeButton("No", new DialogInterface.OnClickListener() 
	        { 
	            public void onClick(DialogInterface dialog, int whichButton) 
		        { 
	            	SoundManager.playSound(4);
	            } 
	        });
	        editDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
	      	{
	      		 public void onCancel(DialogInterface dialog) 
	      		 {
	               	SoundManager.playSound(4);
	           	}
	      	});
	     editDialog.show();
    }
    
/* nextLevel implements onClickListener
 * 
 * This listener is activated when next level is selected on the screen
 * 
 */
    private class nextLevel implements View.OnClickListener
    {
      public void onClick(View v)
      {
    	  SoundManager.playSound(4);
  		  // The result is set before finish so the caller receives NEXT_LEVEL when this activity
  		  // closes.
  		  setResult(NEXT_LEVEL);
		  finish();
      }
    }
    
}
