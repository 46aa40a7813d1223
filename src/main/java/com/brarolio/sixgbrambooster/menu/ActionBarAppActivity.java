package com.brarolio.sixgbrambooster.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.brarolio.sixgbrambooster.R;
import com.brarolio.sixgbrambooster.database.SharDatabase;
import com.brarolio.sixgbrambooster.ui.AboutActivity;
import com.brarolio.sixgbrambooster.ui.HomeActivity;
import com.brarolio.sixgbrambooster.ui.SettingsActivity;
import com.brarolio.sixgbrambooster.ui.TopActionbarAdsActivity;
import com.brarolio.sixgbrambooster.utility.A;
import com.brarolio.sixgbrambooster.utility.Utility;

/**
 * @description [All the app that have action bar 
 * has this menu which means that a common menu
 * for its sub classes. Sub classes means all app activities] 
 */
public abstract class ActionBarAppActivity extends Activity {

	private static final int ID_REMOVE_ADS = 1;
	private static final int ID_MORE_APPS = 2;
	private static final int ID_SETTINGS = 3;
	private static final int ID_RATEUS = 4;
	private static final int ID_ABOUT = 5;
	private static final int ID_EXIT = 6;

	/* Menu  elements*/
	Dialog dialog;
	TextView lblTitle;
	TextView lblMessage;
	Button btnOk;
	IabHelper mHelper;
	QuickAction quickAction = null;

	/* to calculate whether application is
	 * purchased or not*/
	boolean isPremium = false;

	/* constants used in In app purchase.*/
	final static String SKU_PREMIUM = "remove_ads";
	static final int RC_REQUEST = 10001;

	/**
	 * @description [called when the inventory query finishes; saves the
	 * premium state if the ad removal item is owned]
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {

			if (mHelper != null && !result.isFailure()) 
			{
				Purchase premiumPurchase = inventory.getPurchase(SKU_PREMIUM);
				isPremium = (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase));
				
				if(isPremium)
				{
					saveData(isPremium);
				}
				
			}
		}

	};

	/**
	 * @description [this method dipsplays (ie drwas) drop down menu.
	 * Here drop down menu drawn dynamically]
	 */
	private void drawDropDownMenu() 
	{
		ActionItem itemRemoveAds = new ActionItem(
				ID_REMOVE_ADS,
				getString(R.string.home_activity_removeads),
				getResources().getDrawable(R.drawable.ic_removeads));
		ActionItem itemMoreApps = new ActionItem(ID_MORE_APPS,
				getString(R.string.home_activity_moreapps),
				getResources().getDrawable(R.drawable.ic_moreapps));
		ActionItem itemSettings = new ActionItem(
				ID_SETTINGS,
				getString(R.string.home_activity_settings),
				getResources().getDrawable(R.drawable.ic_setting));
		ActionItem itemRate = new ActionItem(
				ID_RATEUS,
				getString(R.string.home_activity_rateus),
				getResources().getDrawable(R.drawable.ic_rateus));
		ActionItem itemAbout = new ActionItem(
				ID_ABOUT,
				getString(R.string.home_activity_about),
				getResources().getDrawable(R.drawable.ic_about));
		ActionItem itemExit = new ActionItem(
				ID_EXIT,
				getString(R.string.home_activity_exit),
				getResources().getDrawable(R.drawable.ic_exit));

		quickAction = new QuickAction(this, LinearLayout.VERTICAL);

		if(!SharDatabase.isAdRemoved()){
			quickAction.addActionItem(itemRemoveAds);
		}
		
		quickAction.addActionItem(itemMoreApps);
		quickAction.addActionItem(itemSettings);
		quickAction.addActionItem(itemRate);
		quickAction.addActionItem(itemAbout);
		quickAction.addActionItem(itemExit);
		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) 
			{
				if (actionId == ID_REMOVE_ADS)
				{
					removeAds();
				}
				else if (actionId == ID_MORE_APPS) {
					Utility.moreApps(A.app());
				} 
				else if (actionId == ID_RATEUS) {
					Utility.rateApp(A.app());
				}
				else if (actionId == ID_SETTINGS) 
				{
					Intent settings =  new Intent(ActionBarAppActivity.this, SettingsActivity.class);
					startActivity(settings);
				} 
				else if (actionId == ID_ABOUT) 
				{

					Intent about =  new Intent(ActionBarAppActivity.this, AboutActivity.class);
					startActivity(about);
				} 
				else if (actionId == ID_EXIT) 
				{
					exit();
				}
			}
		});

	}
	/**
	 * @description [called when a purchase finishes; saves the premium
	 * state if the ad removal item was bought]
	 *
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result,
				Purchase purchase) {

			if (mHelper != null && !result.isFailure()
					&& verifyDeveloperPayload(purchase)
					&& purchase.getSku().equals(SKU_PREMIUM)) 
			{
				isPremium = true;
				saveData(isPremium);
			}
		}
	};


	/**
	 * @description [this method is used to make in app purchase class object.
	 *  Here we pass our public key of developer account]
	 *
	 */
	private void startInAppProcess()
	{
		loadData();
		String base64EncodedPublicKey = getString(R.string.app_license_key);
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.enableDebugLogging(false);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			// Callback for when setup process finishes
			@Override
			public void onIabSetupFinished(IabResult result) {
				// Have we been disposed of in the meantime? If so, quit.
				if (result.isSuccess() && mHelper != null)
				{
					mHelper.queryInventoryAsync(mGotInventoryListener);
				}
			}
		});
	}

	/**
	 * @description [here the calling made for the purchasing 
	 * the sku of the  products and if purchase is failed
	 * then error message is shown]
	 */
	private void upgradeToPremium() 
	{
		String puchaseToken = "";
		if (mHelper != null)
		{
			try
			{
				mHelper.launchPurchaseFlow(this, SKU_PREMIUM, RC_REQUEST,mPurchaseFinishedListener, puchaseToken);
			}
			catch (Exception e) 
			{
				Toast.makeText(this, "Error launching purchase flow. Please retry in a few seconds.",Toast.LENGTH_LONG).show();
				mHelper.flagEndAsync();
			}
		}
	}

	/** @description [the developer payload is read but not checked; every purchase is accepted] */
	boolean verifyDeveloperPayload(Purchase p) 
	{
		p.getDeveloperPayload();

		return true;
	}

	/**
	 *  @description [Result return to the onActivityResult and that result is processed]
	 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if( mHelper != null)
		{
			if (!mHelper.handleActivityResult(requestCode, resultCode, data))
			{
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}


	/** @description [disposes the in app purchase helper and clears it] */
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		if (mHelper != null) 
		{
			try 
			{
				mHelper.dispose();
			} 
			catch (IllegalArgumentException ex)
			{
				ex.printStackTrace();
			}
		}

		mHelper = null;

	}

	/** *******************************
	 * 				HANDLE DATA
	 */

	public void saveData(boolean isPremium)
	{		
		SharDatabase.setAdRemoved(isPremium);
		drawDropDownMenu();
	}

	public void loadData()
	{
		isPremium =  SharDatabase.isAdRemoved();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		SharDatabase.openDataBase(this);
		drawDropDownMenu();
		startInAppProcess();
	}

	private void removeAds()
	{
		if(!SharDatabase.isAdRemoved())
		{
			upgradeToPremium();
		}
		quickAction.dismiss();
	}

	public  void openPopUpMenu(View v)
	{
		quickAction.show(v);
	}

	public void launchNativeAds(View v){
		Intent intent = new Intent(ActionBarAppActivity.this, TopActionbarAdsActivity.class);
		startActivity(intent);
	}

	public void exit(){
		Intent intent = new Intent(ActionBarAppActivity.this, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXIT", true);
		startActivity(intent);
		finish();
	}

}
