package com.pelbevel.tube_search_dmx_creative_commons.preferences;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.pelbevel.tube_search_dmx_creative_commons.R;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

/**
 * Preference screen built from R.xml.preferences. It loads an interstitial when it opens and shows
 * it once it arrives, unless the screen is finishing by then.
 */
public class PreferencesFromXml extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener,AdListener{

	private static final String AdMob_Interstitial_Ad_Unit = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	private InterstitialAd interstitial;

    @Override
      protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         
         // With false, defaults are written only the first time this runs. This happens before
         // inflating the screen, so stored values exist.
         PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
         addPreferencesFromResource(R.xml.preferences);
         getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
                  
         System.out.println("INTERSTITIAL ADMOB - PREFERENCES FROM XML ");
		 
	     // Create the interstitial ad 
	     interstitial = new InterstitialAd(this, AdMob_Interstitial_Ad_Unit);        
	     AdRequest InterstitialAdRequest = new AdRequest();  
	     // Unlike the main activity, requests here name a test device.
	     InterstitialAdRequest.addTestDevice("YOUR_TEST_DEVICE_ID");    
	     // Begin loading your interstitial
	     interstitial.loadAd(InterstitialAdRequest); 
	     interstitial.setAdListener(this);
        
	}
    
        
    @Override
	public void onDismissScreen(Ad ad) {
	}
	
	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
	}
	
	@Override
	public void onLeaveApplication(Ad ad) {
	}
	
	@Override
	public void onPresentScreen(Ad ad) {
	}
	 
	 /**
	  * Each change starts a new interstitial load and replaces any earlier one, so only the latest
	  * can be shown.
	  */
	 @Override
	 public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {	    
		  // -- Load a new interstitial ad
		  interstitial = new InterstitialAd(this, AdMob_Interstitial_Ad_Unit);        
	      AdRequest InterstitialAdRequest = new AdRequest();
	      InterstitialAdRequest.addTestDevice("YOUR_TEST_DEVICE_ID");	      
	      // Begin loading your interstitial
		  interstitial.loadAd(InterstitialAdRequest); 
		  interstitial.setAdListener(this);
      }
           
	 /**
	  * Only the interstitial currently held is shown. A replaced one that loads late is ignored, and
	  * so is any that loads once the screen is finishing.
	  */
	 @Override
		public void onReceiveAd(Ad ad) {		
			Log.d("OK", "Received ad");
			// Show the interstitial as soon as it has loaded
	        if(ad == interstitial && !isFinishing()){
	        	interstitial.show();
	        }
		}
	  
	 /**
	  * Only landscape and portrait trigger any work. Other orientation values leave the screen and
	  * the ad untouched.
	  */
	 @Override
	  public void onConfigurationChanged(Configuration newConfig) {
		  super.onConfigurationChanged(newConfig);
		  // Reload the preferences and the interstitial and tell the user the new orientation
		  if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			
				getPreferenceScreen().removeAll();
				addPreferencesFromResource(R.xml.preferences);
				
				// -- Load a new interstitial ad
				interstitial = new InterstitialAd(this, AdMob_Interstitial_Ad_Unit);        
		    	AdRequest InterstitialAdRequest = new AdRequest();  
		    	InterstitialAdRequest.addTestDevice("YOUR_TEST_DEVICE_ID");  
		    	// Begin loading your interstitial
				interstitial.loadAd(InterstitialAdRequest); 			    	
				interstitial.setAdListener(this);

		    	Toast.makeText(this, R.string.landscape_mode,   Toast.LENGTH_SHORT).show();
		  } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){	
				getPreferenceScreen().removeAll();
				addPreferencesFromResource(R.xml.preferences);
				
				// -- Load a new interstitial ad
				interstitial = new InterstitialAd(this, AdMob_Interstitial_Ad_Unit);        
		    	AdRequest InterstitialAdRequest = new AdRequest();  
		        InterstitialAdRequest.addTestDevice("YOUR_TEST_DEVICE_ID");  
		    	// Begin loading your interstitial
				interstitial.loadAd(InterstitialAdRequest); 			    	
				interstitial.setAdListener(this);
		    	
		    	Toast.makeText(this, R.string.portrait_mode,   Toast.LENGTH_SHORT).show();
		  }
		}   
    
}
