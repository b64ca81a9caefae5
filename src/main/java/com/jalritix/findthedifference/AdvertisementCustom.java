/*
 * Supplies AdWhirl's custom-event callbacks. MobclixEvent requests a Mobclix banner, and the inner
 * listener either pushes a loaded banner into Advertisement's shared AdWhirl layout or asks
 * AdWhirl to roll over to another network. The banner view, listener and flag are static, so they
 * are shared across instances. The constructor clears the flag, so the first request after any new
 * instance builds a fresh view and listener. Advertisement.initAdManager must have run first,
 * since both callbacks use Advertisement.adWhirlLayout.
 */
package com.jalritix.findthedifference;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

public class AdvertisementCustom implements AdvertisementInterface {

    private Activity mContext;
 	private static MobclixListener mclistener;	
 	private static MobclixMMABannerXLAdView adview;
 	private static boolean MobclixOn;

    public AdvertisementCustom(Activity context) {
        mContext = context;
        MobclixOn = false;
    }
    
    public void adWhirlGeneric() {
    }

    public void MobclixEvent() {
    	Log.i("MobclixEvent","Request MobClix Ad");
    	
    	// The Mobclix view and its listener are created once and reused for later requests
    	if(!MobclixOn){
    		mclistener= new MobclixListener();
	    	
	    	adview = new MobclixMMABannerXLAdView(mContext);
	    	MobclixOn = true;
    	}
    	
    	// The listener is attached on each request and removed in both the success and failure
    	// callbacks, so later loads of the reused view do not reach it.
    	adview.addMobclixAdViewListener(mclistener);
    	adview.getAd();
    	
	    
    }
        
    public class MobclixListener implements MobclixAdViewListener {
        public void onSuccessfulLoad(MobclixAdView adview) {
        	Log.i("MobclixEvent","Mobclix Success");
        	try{
        	adview.removeMobclixAdViewListener(mclistener);
    		adview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    		// Shows the banner in the shared layout, then resets AdWhirl's rollover and schedules
    		// its next rotation.
    		Advertisement.adWhirlLayout.pushSubView(adview);
    		Advertisement.adWhirlLayout.adWhirlManager.resetRollover();
    		Advertisement.adWhirlLayout.rotateThreadedDelayed();
        	}
    		catch(RuntimeException e)
    		{
    			
    		}
        }
        // This method is called when a new ad fails to be loaded.
        public void onFailedLoad(MobclixAdView adview, int errorCode)
        {
        	Log.i("MobclixEvent","Mobclix Fail");
        	try{
        	adview.removeMobclixAdViewListener(mclistener);
        	// On failure, control goes back to AdWhirl, which moves on to its next configured
        	// network.
        	Advertisement.adWhirlLayout.rollover();
        	}
    		catch(RuntimeException e)
    		{
    			
    		}
        }
        
        public boolean onOpenAllocationLoad(MobclixAdView arg0, int arg1) {
			return false;
		}
		@Override
		public void onCustomAdTouchThrough(MobclixAdView adView, String string) {
			
		}
		@Override
		public void onAdClick(MobclixAdView adView) {
			
		}
		@Override
		public String keywords() {
			return null;
	}

	@Override
	public String query() {
		return null;
	}	
    }
}
