/*
 * Holds one shared AdWhirl ad layout in static fields and moves it between the LinearLayout ad
 * slots of different screens. initAdManager must run before addtoParent, because addtoParent reads
 * the layout and its layout params. setAdview records the main menu's slot as the fallback host.
 */
package com.jalritix.findthedifference;

import android.app.Activity;
import android.widget.LinearLayout;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlTargeting;

public class Advertisement {
	
	private static Advertisement _instance;
	private static LinearLayout.LayoutParams adWhirlLayoutParams;
	public static LinearLayout parentview;
	public static LinearLayout mainmenuad;
	public static AdWhirlLayout adWhirlLayout;

	public static synchronized Advertisement getInstance(){
		if (_instance == null) {
			_instance = new Advertisement();
		}
		return _instance;
	}
	private Advertisement()
	{
		
	}
	
	public static void initAdManager(Activity act, String key) {
		
		AdWhirlTargeting.setKeywords("arcade action games casual fun family friends");
		adWhirlLayout = new AdWhirlLayout(act, key);
		adWhirlLayout.setAdWhirlInterface(new AdvertisementCustom(act));		
		adWhirlLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	}

	public static void addtoParent(LinearLayout parent)
	{
		// With no current host recorded, fall back to the main menu slot stored by setAdview.
		if(parentview==null)
		{
			parentview = mainmenuad;
		}
		if(parentview!=null&&parent!=null)
		{
			parentview.removeAllViews();
			// A view can have only one parent, so whatever layout actually holds the ad is emptied
			// before it is added to the new slot.
			parentview = ((LinearLayout) adWhirlLayout.getParent());
			if(parentview!=null)
			{
				parentview.removeAllViews();
			}
			parent.addView(adWhirlLayout, adWhirlLayoutParams);
			parentview = parent;
		}
	}

	public static void setAdview(LinearLayout adview)
	{
		parentview = adview;
		mainmenuad =adview;
	}
}
