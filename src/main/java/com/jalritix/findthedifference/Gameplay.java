package com.jalritix.findthedifference;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

/**
 * Single activity that runs every level of a game session; it relaunches itself level to level by
 * starting LevelComplete or Ending for a result and reacting in onActivityResult.
 */
public class Gameplay extends Activity {

	private TextView hintview;
	private FrameLayout ll;
	private LinearLayout imagell;
	private PushPin markerarray[];
	private Wait wait;
	private countDown timer;
	private ImageView image1,image2;
	private boolean cantouch,computematrix,reassignRunnable,Usehint;
	/**
	 * Static fields outlive the activity instance, so a new Gameplay overwrites them in
	 * initializeGame and LoadImages rather than relying on defaults.
	 */
	private static int markercenterx,markercentery;
    private static Bitmap correct,hint;
    private Intent myintent;
    private boolean[] shownArray;
    private Rect[] rectArray;
    private static Matrix scaleMatrix;
    private static int gameHeight;	
    private boolean differenceloader;
    private static int founddifferences;
    private static int screenWidth,screenHeight;
    private xmlLoader loader;
    private Bitmap bitmapresource;
    private ProgressBar prgbar;
    public  int timepenalty;
  
    private TextView scorenumber;
    private SharedPreferences levels;
    private int[] imagedeck;
    private static int gameimageheight,gameimagewidth;
    private ArrayList<Integer> history;
    private int currentimageindex;
    private int hintsleft=3;
    private int currentlevel=0;
    private int levelscore;
    private int Gametime=120;
    private int markerindex;
    private static AlertDialog.Builder editDialog;
    
    private static final int imagewidth=320;
    private static final int imageheight=240;
    private static final int penalty=7;
    
    private static final int numberofdifferences=5;
    private static final int timebonus=5;
    private static final int Gametimestep=5;
    private static final int Gametimeminimal=15;
    private static final int numberoflevels=50;
    private static final int scorebarweight=16;
    
    /**
     * Points added per difference found by touch; hint markers never add it.
     */
    private static int differencescore=50;
    private int levelnumber=1;
    private int totalscore;
    private int timescore;
    
    private Handler handler = new Handler();
    private static final int NEXT_LEVEL=2;
    private static final int QUIT_GAME=1;
    private static final int RETURN_HIGHSCORE=3;
	
	/* sets up the game screen and its listeners */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
   
      
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //hide title and notification bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);           
        
        setContentView(R.layout.game_play);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	
    	ll = (FrameLayout) findViewById(R.id.LinearLayout01);
    	imagell=(LinearLayout) findViewById(R.id.LinearLayout04);
    
    	LinearLayout hintbar=(LinearLayout)findViewById(R.id.hintimagebar);
    	hintbar.setOnClickListener(new HintTouch());
    	
    	View.OnTouchListener mTouchListner = new TouchListener();
    	image1=(ImageView)findViewById(R.id.picview);
    	image1.setOnTouchListener(mTouchListner);
    	image2=(ImageView)findViewById(R.id.picview1);
    	image2.setOnTouchListener(mTouchListner);
    	
    	prgbar = (ProgressBar)findViewById(R.id.ProgressBar01);
    	prgbar.setProgressDrawable(getResources().getDrawable(
                R.drawable.timebar));
    	prgbar.setProgress(100);
    	
    	scorenumber=(TextView)findViewById(R.id.scorenumber);
    	Typeface myFont=Typeface.createFromAsset(getAssets(),"game_font.ttf");
    
    	scorenumber.setTypeface(myFont);
    	
    	
        initializeGame();    	
    }
    
    
    /* void initializeGame()
     * 
     * This method computes the current dislpay size of the device
     * Marker images and pushpin views are allocated once here
     * and the first level is started
     */
    
    public void initializeGame()
    {    
    	Display d=getWindowManager().getDefaultDisplay();
    	// Screen size is read before any level loads because computeScalematrix and the xmlLoader
    	// both depend on it.
    	screenWidth=d.getWidth();
    	screenHeight=d.getHeight();
     
    	computematrix=false;                    //used for scale matrix
    	differenceloader=false;                 //used to create only one instance of difference loader
    	int resourcenumber=getResources().getIdentifier("pushpin_red","drawable",getPackageName());  //find index number of image
        correct = BitmapFactory.decodeResource(getResources(),resourcenumber);     //get correct difference locator image
        
        resourcenumber=getResources().getIdentifier("pushpin_yellow","drawable",getPackageName());
        hint=BitmapFactory.decodeResource(getResources(),resourcenumber);  //get hint difference locator image
        
        
        // find center of images to scale pushpin bottom center
        //to actual click image 
        //needed to adjust pushpins is slightly off each difference
        markercenterx=correct.getWidth()/2;  
        markercentery=correct.getHeight()/2;
        
              
        //create marker array 
        markerarray = new PushPin[numberofdifferences*2];
        // Two pins per difference, one over each image, so ten views for five differences;
        // drawMarker fills them in order through markerindex.
        for (int i=0;i<markerarray.length;i++)
        {     
        	markerarray[i]=new PushPin(this);
        } 	   
        
        //initalize other variables
        hintview=(TextView)findViewById(R.id.numberofhints);
        history=new ArrayList<Integer>();
        timer=new countDown();
        wait=new Wait();
        loadLevels();
        createquitGameDialog();
        totalscore=0;
        // Score starts at zero once per activity; startGame does not reset it, so it accumulates
        // across levels.
        scorenumber.setText(""+totalscore);
        startGame();
    }    
    
    
      
    /* void startGame()
     * 
     *Each level is started by calling game and all variables are reset
     *findindex is assigned the next level number
     *image files are loaded and then the xml reader is called to load data
     *The timer is started 
     */
    
    public void startGame()
    {
    	// currentlevel only counts upward; level-end checks use levelnumber, which
    	// postgameProcessing advances.
    	currentlevel++;
    	markerindex=0;
    	founddifferences=0;
    	timepenalty=0;
    	levelscore=0;
    	cantouch=true;
    	reassignRunnable=true; 
    	Usehint=true;
    	
    	// pickLevel must run before LoadImages, because it picks the deck entry that names both
    	// image resources and the XML data.
    	int findindex=pickLevel();

    	LoadImages(findindex);   //load images a and b
    	// The loader takes gameHeight, which only exists after LoadImages has computed the scale
    	// matrix on the first level, so it is built after the first image load and then reused.
    	if (!differenceloader)
     	{
    		loader=new xmlLoader(this,numberofdifferences,imagewidth,imageheight,screenWidth,gameHeight,screenWidth,screenHeight);
    		differenceloader=true;
    	}
    	loader.readXML(findindex);
	    // rectArray and shownArray are replaced each level; findMarker, showHint and showallHints
	    // all index into them.
	    rectArray=loader.getRectArray();
	    shownArray=loader.getShownArray();
	    // The timer starts last so time spent decoding images and reading XML is not charged to
	    // the player.
	    setTimer();         //run timer for count down
 
  }
    
    
    /* void Gameover(boolean end)
     * 
     * This method is accessed when the game is ending (i.e. timer reach zero, or all levels are ended)
     * 
     */
    
    public void Gameover(boolean end)
    {
     
      	// Stops the countdown so it cannot call Gameover again while the end screen is pending.
      	handler.removeCallbacks(timer);						//remove any pending run calls for the timer
    	myintent=new Intent(this,Ending.class);				//create a new layout for the gameaover dialog
    	Bundle b=new Bundle();								//create a new bundle for pass on data
    	b.putInt("totalscore",totalscore);					//the total score earned from correctly selecting the differences,and remaining time
    	b.putInt("screenwidth",screenWidth);
    	myintent.putExtras(b);							   
		// Clearing both flags freezes hints and touches during the 1.5 second delay before the
		// next screen.
		Usehint=false;
    	cantouch=false;
    	if (!end) 
    	{   
    		SoundManager.playSound(1);
    		// Only a timeout reveals the remaining differences; for a finished final level all
    		// pins are already down.
    		showallHints();									//if the game ended because timer reached zero, show all unfound differences
    	}
		handler.postDelayed(wait,1500); 					//wait 1.5 sec before showing the end screen
        
    }
    
    /* void startSummary()()
     * 
     * This method is called when the user has selected all the differences for the level
     * It loads the level completion layout
     * 
     */
    public void startSummary()
    { 
    	handler.removeCallbacks(timer);
    	SoundManager.playSound(3);						 //play level complete sound 
    	FlurryAgent.onPageView();                        //keep track of level count with Flurry
    	myintent=new Intent(this,LevelComplete.class);
        Bundle b=new Bundle();
        // Progress is the remaining percent, so with 40 left the bonus is 40*5 = 200 points.
        timescore=prgbar.getProgress()*timebonus;        //multiply the remaining time  by the timebonus amount
        totalscore=totalscore+timescore;                 //and add to total
        levelscore=levelscore+timescore;
        b.putInt("totalnumber",totalscore);               //add the scores to transfer to new layout 
        b.putInt("levelscore",levelscore);
        b.putInt("levelnumber",levelnumber);
        b.putInt("hintsnumber",hintsleft);
        b.putInt("screenwidth", screenWidth);
       
        myintent.putExtras(b);
        scorenumber.setText(""+totalscore);			   //display total score on Gameplay screen
        Usehint=false;
        cantouch=false;
       
		handler.postDelayed(wait,1500);
    }
    
    
    /* postgameProcessing()
     * 
     * This method is called when the next level button is clicked on LevelComplete
     * 
     * 
     */
  
    public void postgameProcessing()
    {
      levelnumber++;
      // Game time shrinks by 5 seconds per level, 120, 115 ... down to 15, then stays. Because
      // 120-15 is a multiple of 5 the inequality stops it exactly at 15.
      if (Gametime!=Gametimeminimal) Gametime=Gametime-Gametimestep;           //if time has not reach minimum, subtract the time step
      // Pins from the finished level are detached here so the same PushPin objects can be added
      // again by the next level without already having a parent.
      for (int i=0;i<markerarray.length;i++)                                   //remove all pushpins from the view
      {
       ll.removeView(markerarray[i]);
      }
      
    }
  
    /* void onActivityResult(int requestCode, int resultCode, Intent data))
     * 
     * This is the callback method
     * When NEXT_LEVEL is pressed, it goes to postgame method(to reset) and calls the next level
     * When QUIT_GAME is pressed, it returns to the main layout
     * 
     */
    
    public void onActivityResult(int requestCode, int resultCode, Intent data){
       // Result codes must match those used by LevelComplete; the requestCode is ignored since
       // both launched screens come back here.
       if (resultCode == NEXT_LEVEL) {
          postgameProcessing();
          startGame();
       }
       else if (resultCode==QUIT_GAME)
       {
    	setResult(QUIT_GAME);
       	finish();
       }
       else if (resultCode==RETURN_HIGHSCORE)
       {
    	setResult(RETURN_HIGHSCORE);
       	finish();
       }
    }
    
    /* void onDestroy()
     * remove existing timer threads and a pending end screen
     */
    public void onDestroy() 
    {
    	// Clearing the flag keeps a run already queued from reposting itself after the callbacks
    	// are removed.
    	reassignRunnable=false;
    	handler.removeCallbacks(timer);
    	handler.removeCallbacks(wait);
    	super.onDestroy();
    
    }
    @Override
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
    
    /* void giveHint()
     * 
     * This method is called when the hint button is clicked on the Gameplay Layout
     * If the number of hints left is not zero, the screen will flash yellow pushpins
     * 
     */
    public void giveHint()
    {
    	// Usehint is false between the end of a level and the next startGame, so the hint bar does
    	// nothing while the end screen is pending.
    	if (Usehint)             //only used if the game has not ended, this avoids users from pushing the hint button
    	{                        //at the ending level
    	    if (hintsleft!=0){
    	    	showHint();    	    
    	    }
	    	else
	    	{
	    	Toast.makeText(this,"No more Hints",Toast.LENGTH_SHORT).show();
	    	
	    	}
    	}
    }
    
    /* void showHint()
     * 
     * This method is called when the hint button is selected by the user
     */
    public void showHint()
    {    
    	 // The counter is never reset per level, so the three hints are shared by the whole
    	 // session.
    	 hintsleft--;                                        //subtract one from hint counter
    	 hintview.setText(""+hintsleft);                     //display number on Game layout
    	
    	 // Only the first unfound difference gets a hint; marking it shown stops it from being
    	 // found or hinted again, and it scores nothing.
    	 for (int i=0;i<shownArray.length;i++)               //search the showarray for the first unfound difference and place a yellow pushpin on it
         {                                                   //repeat the call to show the hint indicator to both images
    	  if(!shownArray[i])
    	  {
    	  	shownArray[i]=true;
    	  	// drawMarker still counts it toward founddifferences, so a hint can complete the
    	  	// level.
    	  	drawMarker(i,true,false);
    	  	break;
    	  }
         }
    	 
    }

    /* void showallHints()
     * 
     * This method is called when the game is ending
     * 
     * The pushpin images for the unchecked differences is drawn on both images on the screen.
     * This method is called when the user has not clicked all five differences before
     * running out of time
     */
    public void showallHints()
    {    
    	 for (int i=0;i<shownArray.length;i++)               
         {                                                 
    	  if(!shownArray[i])
    	  {
    	  	// showallHints does not mark entries as shown; the game is already locked by cantouch
    	  	// and Usehint.
    	  	drawMarker(i,true,true);
    	  }
    	  		
         }
    	 
    }
    
    
    
    /* void LoadImages(int imagenumber)
     * 
     * imageanumber is the level number randomly obtained from the selection algorithim
     * 
     * The bitmap method decodeResource is used by searching the package for the level name+a before extension
     * The image is then re-scaled using the scale matrix and displayed on the image view
     * Rinse and repeat for level name+b
     */
    public void LoadImages(int imagenumber)
    {
     
      int resourcenumber=getResources().getIdentifier("level_"+imagenumber+"a", "drawable", getPackageName());
      
      bitmapresource = BitmapFactory.decodeResource(getResources(),resourcenumber);
      // The first level's bitmap size is assumed to hold for every level, so the matrix and
      // gameimagewidth/height are computed only once.
      if (!computematrix)              //only calculate the scaled matrix one time on start of the first level (all levels use the same bitmap size)
      {
  		gameimagewidth=bitmapresource.getWidth();
  		gameimageheight=bitmapresource.getHeight();
      	computeScalematrix(gameimagewidth,gameimageheight);
      	computematrix=true;											//no more re-computin' of the scale matrix
      }
      // Width and height given are the source dimensions; the matrix scales the copy to screen
      // width by gameHeight.
      bitmapresource=Bitmap.createBitmap(bitmapresource,0,0,gameimagewidth,gameimageheight,scaleMatrix,true);    //scale bitmap to fit screen
      image1.setImageBitmap(bitmapresource);                                                                     //show image on screen
      resourcenumber=getResources().getIdentifier("level_"+imagenumber+"b", "drawable",getPackageName());        //repeat for image b
      bitmapresource = BitmapFactory.decodeResource(getResources(),resourcenumber);
      Bitmap bitmapresource2=Bitmap.createBitmap(bitmapresource,0,0,gameimagewidth,gameimageheight,scaleMatrix,true);     //scale and display
      image2.setImageBitmap(bitmapresource2);
      bitmapresource=null;
    }    
    
    /* void computeScalematrix(int imagewidth,int imageheight)
     * 
     *Inputs: image width and image height
     *scale matrix is needed to re-scale the level images to the proper dimensions
     */  
    public void computeScalematrix(int imagewidth,int imageheight)
    {
    	// Each picture takes half the screen minus half the score bar, where the bar is 1/16 of
    	// the height. For an 800 pixel screen: 400 - 25 = 375.
    	gameHeight=screenHeight/2-screenHeight/scorebarweight/2;              //actual height of the two view area is a bit under half, leaving room for the game bar at the bottom
    	float scaleWidth=((float)(screenWidth))/imagewidth;               //scale in x direction
    	float scaleHeight=((float)gameHeight)/imageheight;                //scale in y direction
    	// Independent x and y scales stretch the image to fill the area, so the aspect ratio is
    	// not kept.
    	scaleMatrix=new Matrix();                                     //input scale for both height and width independently
    	scaleMatrix.postScale(scaleWidth, scaleHeight);
    	
    }
   
    /* void loadLevels()
     * 
     * sets up levels in sharedpreferences for all puzzles 
     * stores which level(image) the user is on
     * if puzzles are already loaded just re-obtain array indices
     *
     */
    
    public void loadLevels()
    {
    	 levels = getSharedPreferences("levels",MODE_PRIVATE);   //create shared pref file called levels
    	 imagedeck=new int[numberoflevels];
    	 // The "update1" flag marks that a deck has been stored; without it a fresh deck is built,
    	 // shuffled and saved.
    	 if (!levels.getBoolean("update1",false))                //if this method has not been run already, create a shuffled deck array and store
    	 {
    		 createImagedeck();
    		 shuffleImages();
    	 }
    	 else                                                    //if Puzzles are already stored, re-obtain the information and which level the user was up to
    	 {
    		for (int i=0;i<numberoflevels;i++) 
    		{   
   			    imagedeck[i]=levels.getInt("level"+i,0);      
   			    // This read does not depend on i, so it gives the same value on every pass.
   			    currentimageindex=levels.getInt("currentimage",0);
    		}
    	 }
 
    }    
    
    
	/* void createImagedeck()
     * 
     * creates a deck array in sequential order
     *
     */
    public void createImagedeck()
    {
        for (int i=0;i<numberoflevels;i++)
        {
        	// Deck entries are level numbers 1 to 50, matching the resource names level_1a up to
        	// level_50b.
        	imagedeck[i]=i+1;
        }
        SharedPreferences.Editor editor=levels.edit();           //store that this function has already been run once
        editor.putBoolean("update1",true);
        editor.commit();

    }
    
    /* void shuffleImages
     * 
     * Shuffles the deck order
     * 
     */
    
    public void shuffleImages()
    {
        int temp,randomnum;
        
        for (int i=0;i<numberoflevels;i++)         //compute random pairs and swaps the order
        {
        	// Swaps each slot with any slot, including itself; every level number stays in the
        	// deck exactly once.
        	randomnum = (int)Math.floor( (Math.random()*numberoflevels) );     
        	temp=imagedeck[i];
        	imagedeck[i]=imagedeck[randomnum];
        	imagedeck[randomnum]=temp;        	
        }    	
         // Shuffling restarts reading at the top of the new deck and persists both so a later
         // session resumes there.
         currentimageindex=0;                      //reset index to zero
         saveImagedeck();                          //save index and deck for later
         saveImageindex();
    }
    
    
    
    /* void saveImagedeck()
     * 
     * saves all levels to shared preference
     * 
     */
    public void saveImagedeck()
    {
    	SharedPreferences.Editor editor=levels.edit();              //create a new editor method
    	for (int i=0;i<numberoflevels;i++)                          //store each level number into array
    	{
    		editor.putInt("level"+i,imagedeck[i]);  
    	}
    	editor.commit();                                          //close editor
    	
    }
    

        
    /* void saveImageindex()
     * 
     * saves index position in deck
     * 
     */
    public void saveImageindex()
    {
    SharedPreferences.Editor editor=levels.edit();
    editor.putInt("currentimage",currentimageindex);
    editor.commit();                                          //save index
    }
    
    /* int pickLevel()
     * 
     * This method searches for the next level to display
     * If the level has recently been used, it skips this level
     * 
     */
    public int pickLevel()
    {
    	
    int findindex=imagedeck[currentimageindex];       //get current level number
    
	// history lists every level played this session. If all 50 are in it, this loop never ends;
	// the game stops at level 50, which keeps that from happening.
	while (history.contains(findindex))               //if this number is stored in history, keep going through the array until it finds a level that has not been played
	{
  		currentimageindex++;
  		if (currentimageindex==numberoflevels)       //if the end of array is reached, shuffle the array and start from the beginning
  			shuffleImages();  
  		findindex=imagedeck[currentimageindex];        
	}
		
	history.add(findindex);					      //level played added to history 
		                       
	currentimageindex++;                          //increment counter
	// The index is saved after increment, so a new session starts with the next unplayed deck
	// entry.
	if (currentimageindex==numberoflevels)        //shuffle deck if end of array reached
		shuffleImages();
	else
		saveImageindex();                         //save index for later
    return findindex;

}
    
    /* void setTimer()  
     * 
     * Resets timer and calls run() method
     * 
     */
    
    public void setTimer()
    {    
    	timer.reset();
    	// run() does the first tick at once; it then reposts itself every 250 ms.
    	timer.run();
    }
    
   
    /* int findMarker(int px,int py)
     * 
     * Returns with point x and y (relative to the top left origin of each picture view)
     * Return value is the position in the array where a viable difference point is found, or -1
     * 
     */
   
    public int findMarker(int px,int py)
    {
    	for (int i=0;i<rectArray.length;i++)                    //search through reactangle array
         {                                                      //if viable point is found, return the position in the array and mark that differences found,store in showarray
          // Strict comparisons exclude touches on the rectangle edges; already shown differences
          // are skipped so a second tap on one counts as a miss.
          if(!shownArray[i] && (px>rectArray[i].left && px<rectArray[i].right && py>rectArray[i].top && py<rectArray[i].bottom))
           {
           	shownArray[i]=true;
           	return i;
           }
         }
        
      return -1;       //invalid point
    }
    
    /* void drawMarker(int index,boolean hintused,boolean gameover)
     * 
     * 0 is added since hints always start from the top view
     * Adds correct/hint indicator to the layout
     * 
     */
    
    public void drawMarker(int index,boolean hintused,boolean gameover)
    {
    	// Counts both found and hinted differences; allFound compares it to numberofdifferences.
    	founddifferences++;
    	if (!gameover) SoundManager.playSound(1);   //play nice sound if successful;
    	if (hintused)                                                                //if hints are to be added, bias off the top corner
    	{
    		
    		// The top pin uses offset 0 and the bottom pin offset gameHeight, so each difference
    		// is marked on both images.
    		markerarray[markerindex].setIdentifier(rectArray[index], 0, hint, markercenterx, markercentery);    
        	ll.addView(markerarray[markerindex]);
        	markerindex++;
            markerarray[markerindex].setIdentifier(rectArray[index], gameHeight, hint, markercenterx, markercentery);    
        	ll.addView(markerarray[markerindex]);
        	markerindex++;

    	}
    	else                                                                          //for correct marks
    	{
    		markerarray[markerindex].setIdentifier(rectArray[index], 0, correct, markercenterx, markercentery);  //add the same off set as with hints
        	ll.addView(markerarray[markerindex]);
        	markerindex++;
        	 markerarray[markerindex].setIdentifier(rectArray[index], gameHeight, correct, markercenterx, markercentery); 
            ll.addView(markerarray[markerindex]);
            markerindex++;
            
    		scoreComputation();                                   //if a correct one is added and not from hints, increase the score
    	}
    	// During timeout display drawMarker runs for each unseen difference and must not trigger
    	// the level end logic.
    	if (!gameover) allFound();                                //thus if gave over, do not check to see if all have been explored
    }
    
    
    /* void scoreComputation()
     * 
     * whenever a correct image is found in the level, add a bonus of differencescore
     */
    public void scoreComputation()
    {
    	levelscore=levelscore+differencescore;
    	totalscore=totalscore+differencescore;
    	scorenumber.setText(""+totalscore);
    }
    
    /* void allFound()
     * 
     * If all differences were found and it was the last level, the game ends
     * Else, the summary screen is called
     * 
     */
    public void allFound()
    {
    	// The final level ends the game instead of showing the summary. No time bonus is added
    	// there.
    	if (founddifferences==numberofdifferences && levelnumber==numberoflevels)
    		Gameover(true);
    	else if (founddifferences==numberofdifferences)
    	{
    		// Clearing the flag makes the next queued tick a no-op, so the count stops even before
    		// startSummary removes callbacks.
    		reassignRunnable=false;			//signals the countdown timer to stop the count down tick
     		startSummary();
    	}
    }
    
    /* void quitGame()
     * 
     * pauses the game and asks whether the user wishes to quit
     * 
     */
    public void quitGame()
    {
   		reassignRunnable=false;
   		handler.removeCallbacks(timer);
    	// pause() adds the time used so far to elapsedpercent; unpause then restarts startTime so
    	// paused time is not counted.
    	timer.pause();
      	// The pictures and pins are hidden while the dialog shows so the player cannot study them
      	// with the clock stopped.
      	imagell.setVisibility(LinearLayout.INVISIBLE);
      	for (int i=0;i<markerarray.length;i++)
    	   {
         	markerarray[i].setVisibility(View.INVISIBLE);
          }
    	editDialog.show();
    	
    }
    
    /* void createquitGameDialog()
     * 
     * dialog box for quitting game
     * 
     */
    public void createquitGameDialog()
    {
        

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
	        
	        editDialog.setNegativeButton("No", new DialogInterface.OnClickListener() 
	        { 
	            public void onClick(DialogInterface dialog, int whichButton) 
		        { 
	            	SoundManager.playSound(4);
	               	imagell.setVisibility(LinearLayout.VISIBLE);
	              	for (int i=0;i<markerarray.length;i++)
	            	   {
	                 	markerarray[i].setVisibility(View.VISIBLE);
	                  }
	              	reassignRunnable=cantouch;	//the clock goes on only while the level is in play
	            	// unpause must come before run so the first tick measures from the resume
	            	// moment.
	            	timer.unpause();
		        	timer.run();
		        	
		        	
	            } 
	        });
	        editDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
	      	{
	      		 public void onCancel(DialogInterface dialog) 
	      		 {
	               	SoundManager.playSound(4);
	           	   	imagell.setVisibility(LinearLayout.VISIBLE);
	           	   	for (int i=0;i<markerarray.length;i++)
	           		{
	           	   	markerarray[i].setVisibility(View.VISIBLE);
	           		}
	      			reassignRunnable=cantouch;
	      			timer.unpause();
		        	timer.run();
	      		 }
	      	});
    }
    
    
    /* TouchListener implements OnTouchListener
     * 
     * only works when touch motion is released. When this is detected, the findmarker method is called
     * if a viable point is detected, it is turned red and added to score
     * if the point hits white space, a negative penalty is applied to the player and a bad sound is played
     * 
     */

    
    private class TouchListener implements OnTouchListener
    {
      public boolean onTouch(View v,MotionEvent event)
      {
    	  if (cantouch)
    	  {
    		  int y=0,x=0;
    		  if (event.getAction() == MotionEvent.ACTION_UP)    //detect when user takes their finger off screen
    		  {
      			if (v.getId()==R.id.picview)
    			{
    				// Raw screen coordinates are used on the assumption that the top image starts
    				// at the screen origin, matching the rectArray coordinate space.
    				y=(int)event.getRawY();    			//get the x and y
    				x=(int)event.getRawX();
  			
    				
    				int retvalue=findMarker(x,y);              //compute rectangle box positions in array
    				if(retvalue!=-1) drawMarker(retvalue,false,false);  //if viable point was found, draw marker
    				else
    				{
    					SoundManager.playSound(2);           //play bad sound
    					// Each miss adds 7 seconds to elapsed time in run; with 120 seconds one
    					// miss costs about 5 percent of the bar.
    					timepenalty=timepenalty+penalty;       //apply a penalty
    				}
    			}
    			
    			else if (v.getId()==R.id.picview1)              //do the same thing but display touch on the second image and offset to the gameHeight pixels
    			{
      				// The bottom image sits gameHeight pixels lower, so subtracting that maps a
      				// touch into the same coordinates as the top image.
      				y=(int)event.getRawY()-gameHeight;
      			
    				x=(int)event.getRawX();
    				int retvalue=findMarker(x,y);
    				if(retvalue!=-1) drawMarker(retvalue,false,false);
    				else
    				{
        				SoundManager.playSound(2);
    					timepenalty=timepenalty+penalty;
    				}
    			}
    		  }   			    	 
    	  }
    	 // Always consuming the event means the image views never get other touch handling.
    	 return true;  
      }
    }
    
    
    /* HintTouch implements OnClicklistener
     * 
     * 
     * This listener method is activated when user taps view with hint button in it
     * If there are hints left, yellow indicators are drawn on the first unfound difference
     * 
     */
    private class HintTouch implements OnClickListener
    {
      public HintTouch(){}

      public void onClick(View v)
      {
      giveHint();
   
      }
    }
    
        
    /* countDown implements Runnable
     * 
     * runnable that measures the time it takes since timer reset is called
     * the amount of time left is displayed with the progress bar
     */

    
    public class countDown implements Runnable
    {
    	private long startTime;
    	private long curr;
        private long timeElapsed;
        private int percent,leveltime,elapsedpercent;
        private boolean hurryup;
        
        public void reset() //called when a level starts
        {
           	startTime=System.currentTimeMillis();
           	leveltime=Gametime;
           	// The penalty is cleared here as well as in startGame since reset is also what starts
           	// the new level's clock.
           	timepenalty=0;
           	elapsedpercent=0;
           	hurryup=false;
   
       }
       
       public void pause() //called when the quit dialog is shown
       {
         	curr=System.currentTimeMillis();
        	timeElapsed=(curr-startTime)/1000;
        	// Percent is of the whole level time. For 30 s of a 120 s level this gives 25.
        	percent=(int)(100*timeElapsed)/leveltime;
        	elapsedpercent=elapsedpercent+percent;	
      }
      
      public void unpause()
      {
    	 
    	  startTime=System.currentTimeMillis();
      }


        public void run()
        {
        	
        if (reassignRunnable) 
        {  
           	curr=System.currentTimeMillis();
        	timeElapsed=(curr-startTime)/1000;
        	// Time and penalties are counted from the last start or resume, with earlier paused
        	// time held in elapsedpercent. For 60 s plus 14 penalty at 120 s this gives 61, so the
        	// bar shows 39.
        	percent=(int)(100*(timeElapsed+timepenalty))/(leveltime);      	
        	prgbar.setProgress(100-percent-elapsedpercent);
        	// The tick reposts before the timeout check; Gameover removes that pending call.
        	handler.postDelayed(this,250);
        	if (percent>=80 && !hurryup)
        	{
        		hurryup=true;
        	}
        	// Time used before a pause counts toward the timeout too, so it comes when the bar runs out.
        	if (percent+elapsedpercent>=100)
        	{            	             
           		Gameover(false);
     		}
        	
    	
           
        }
    }

    }

   
    /*
     * Wait implements Runnable calls method for endscreen
     */


    public class Wait implements Runnable
    {
    	public void run()
    	{
    		// Request code 0 is unused; onActivityResult reacts only to the result code.
    		startActivityForResult(myintent,0);	
    	}
    }

}
