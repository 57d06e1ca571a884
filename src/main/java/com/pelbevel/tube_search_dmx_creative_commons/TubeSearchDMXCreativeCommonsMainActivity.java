package com.pelbevel.tube_search_dmx_creative_commons;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import org.apache.cordova.Config;
import org.apache.cordova.DroidGap;

/**
 * Cordova activity that shows the start page, adds a banner under it, and loads interstitials. It
 * is the listener for every interstitial, and each one is shown once it loads, unless the activity
 * is finishing by then.
 */
public class TubeSearchDMXCreativeCommonsMainActivity extends DroidGap implements AdListener {
	
	private AdView adView;
	private static final String AdMob_Banner_Ad_Unit = "YOUR_BANNER_AD_UNIT_ID";
	private static final String AdMob_Interstitial_Ad_Unit = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	private InterstitialAd interstitial;
	private boolean interstitialOnScreen;
	private WebView mWebView;
	
	private static final int DIALOG_YES_NO_MESSAGE = 1;
	private static final int DIALOG_YES_NO_LONG_MESSAGE = 2;
    private static final int DIALOG_LIST = 3;
    private static final int DIALOG_PROGRESS = 4;
    private static final int DIALOG_SINGLE_CHOICE = 5;
    private static final int DIALOG_MULTIPLE_CHOICE = 6;
    private static final int DIALOG_TEXT_ENTRY = 7;
    private static final int DIALOG_MULTIPLE_CHOICE_CURSOR = 8;
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	// The start URL is loaded first because loading it sets up this.root. The banner is then
    	// added after the web view.
    	super.loadUrl(Config.getStartUrl());           	
				
		// -- Create the adView_Main Banner AdMob
		adView = new AdView(this, AdSize.BANNER, AdMob_Banner_Ad_Unit);
		
		// -- Add the adView to the root LinearLayout
		this.root.addView(adView);
		
		// -- Initiate a generic request to load it with an ad
	    adView.loadAd(new AdRequest());
	    System.out.println("BANNER ADMOB - MAIN ");
		 
	    // Create the interstitial ad 
	    interstitial = new InterstitialAd(this, AdMob_Interstitial_Ad_Unit);        
		
		// Begin loading your interstitial
		interstitial.loadAd(new AdRequest()); 
		// This listener decides when the ad is shown, through onReceiveAd, not this load call.
		interstitial.setAdListener(this);
		    
		// Check if YouTube app is installed on the device
		System.out.println("Is YouTube installed ? : " + isPackageInstalled("com.google.android.youtube"));
		// Only if YouTube is not installed 
		if (!isPackageInstalled("com.google.android.youtube"))
		{
			// Displays the YOUTUBE MESSAGE
			showDialog(DIALOG_YES_NO_LONG_MESSAGE);
		}

	}

    //Check if the package name is installed
    public boolean isPackageInstalled(String packagename) {
    		boolean youtube_installed = false;
          // A package that is not installed throws NameNotFoundException, which is reported as
          // false. Any package that resolves counts as installed.
          try {
        	  getPackageManager().getPackageInfo(packagename, PackageManager.GET_META_DATA);
        	  youtube_installed = true;
          }catch (PackageManager.NameNotFoundException e) {
              youtube_installed = false;
          }
          return youtube_installed;
     	
    }

    
    /**
     * Every dialog id gets this same YouTube-required dialog. Both buttons end the activity. Back
     * cancels it without running either listener.
     */
    @Override
	    public Dialog onCreateDialog(int id) {
		        return new AlertDialog.Builder(this)
		            .setTitle(R.string.youtube_app_required_dialog_title)
		            .setMessage(R.string.no_youtube_app_installed_dialog_message)
		            .setPositiveButton(R.string.download_dialog_button, new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int whichButton) {
		                	// This opens the store page for the YouTube package and then closes
		                	// the app. The user has to relaunch it after installing.
		                	Intent market_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=com.google.android.youtube"));
		    				startActivity(market_intent);
		    				finish();
		                }
		            })
		            .setNegativeButton(R.string.quit_button, new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int whichButton) {
		                	finish();
		                }
		            })
		            .create();
		}
    
      
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Menu.FIRST is used as the group, the item id and the sort order.
        final int RELOAD_ID = Menu.FIRST;
        menu.add(RELOAD_ID, RELOAD_ID, RELOAD_ID, "Reload");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
     
        // Any item returns true, so it counts as handled even when nothing reloads.
        if(!item.hasSubMenu() && "Reload" == item.getTitle())           
        	super.loadUrl(Config.getStartUrl());
        
        return true;
    }
    
    @Override 
	public void onDismissScreen(Ad ad) {
		interstitialOnScreen = false;
	}
	
	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
	}
	
	@Override
	public void onLeaveApplication(Ad ad) {
	}
	
	@Override
	public void onPresentScreen(Ad ad) {
		interstitialOnScreen = true;
	}
	
	/**
	 * This is called for the banner and for every interstitial. Only the interstitial currently in
	 * the field is shown, so banners and replaced interstitials are ignored, and none is shown once the
	 * activity is finishing.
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
	 * Each pause replaces the field with a fresh interstitial. It shows itself when it finishes
	 * loading. A pause caused by the interstitial on screen loads none, or each would bring the next.
	 */
	@Override
	protected void onPause() {
			
			System.out.println("INTERSTITIAL - On Present Screen ");
			if (!interstitialOnScreen) {
				// -- Load a new interstitial ad
				interstitial = new InterstitialAd(this, AdMob_Interstitial_Ad_Unit);        
				
				// Begin loading your interstitial
				interstitial.loadAd(new AdRequest()); 
				interstitial.setAdListener(this);
			}
			super.onPause();		
	}
	
	
	@Override
	public void onDestroy() 
	{
			System.out.println("INTERSTITIAL - On Present Screen ");
			// -- Load a new interstitial ad
			interstitial = new InterstitialAd(this, AdMob_Interstitial_Ad_Unit);        
			
			// Begin loading your interstitial
			interstitial.loadAd(new AdRequest()); 
			interstitial.setAdListener(this);
			adView.destroy();
			super.onDestroy();
	}
	
	
	/**
	 * This runs only when the activity handles configuration changes itself instead of being
	 * recreated. Landscape and portrait each load a new interstitial and show a toast. Any other
	 * orientation value does nothing.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	  super.onConfigurationChanged(newConfig);
	  // Reload the interstitial and tell the user the new orientation
	  if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		
			// -- Load a new interstitial ad
			interstitial = new InterstitialAd(this, AdMob_Interstitial_Ad_Unit);        
	    	// Begin loading your interstitial
			interstitial.loadAd(new AdRequest()); 			    	
			interstitial.setAdListener(this);

	    	Toast.makeText(this, R.string.landscape_mode,   Toast.LENGTH_SHORT).show();
	  } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			// -- Load a new interstitial ad
			interstitial = new InterstitialAd(this, AdMob_Interstitial_Ad_Unit);        
	    	// Begin loading your interstitial
			interstitial.loadAd(new AdRequest()); 			    	
			interstitial.setAdListener(this);
	    	
	    	Toast.makeText(this, R.string.portrait_mode,   Toast.LENGTH_SHORT).show();
	  }
	}
}
