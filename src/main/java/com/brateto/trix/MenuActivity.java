/*
 * Lets the user pick who sits in the top, left and right seats, then hands those picks on to
 * OptionsActivity. Each seat holds an index into mPlayerHelper.getPlayers(). The three indexes are
 * loaded from the "trix" preferences in setPlayers and written back after each pick in
 * onSelectPlayer. Tapping a seat stores it in mPosition and opens a player dialog; the dialog
 * reports back through onSelectPlayer. The start button checks that the three indexes differ and
 * that the device is online or mLockHelper still has credit, then starts OptionsActivity. onResume
 * repaints the background from the stored theme flag.
 */
package com.brateto.trix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brateto.trix.ads.AdmobHelper;
import com.brateto.trix.analytics.AnalyticActivity;
import com.brateto.trix.dialogs.DialogFactory;
import com.brateto.trix.dialogs.interfaces.SelectPlayerInterface;
import com.brateto.trix.game.constant.GAME_TYPE;
import com.brateto.trix.game.constant.PLAYER_POSITION;
import com.brateto.trix.game.constant.Settings;
import com.brateto.trix.game.helper.LockHelper;
import com.brateto.trix.game.helper.PlayerHelper;
import com.brateto.trix.game.helper.Util;
import com.brateto.trix.game.modal.Player;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MenuActivity extends AnalyticActivity implements View.OnClickListener, SelectPlayerInterface {

	AdmobHelper mAdmobHelper;
	Button mStartButton;
	
	LinearLayout mTopLayout;
	LinearLayout mLeftLayout;
	LinearLayout mRightLayout;
	
	LinearLayout mLayout;
	ImageView mTopImageView;
	TextView mTopTextView;
	
	ImageView mLeftImageView;
	TextView mLeftTextView;
	
	ImageView mRightImageView;
	TextView mRightTextView;
	
	/**
	 * Which seat opened the dialog, so onSelectPlayer knows which seat to update; it stays null
	 * until a seat is tapped.
	 */
	PLAYER_POSITION mPosition;
	
	/**
	 * Defaults 0, 1 and 2 are distinct list positions and are kept only when the preferences hold
	 * no saved value for a seat.
	 */
	int mTopPlayerIndex = 0;
	int mRightPlayerIndex = 1;
	int mLeftPlayerIndex = 2;
	
	PlayerHelper mPlayerHelper;

	SharedPreferences mSharedPref;
	
	/**
	 * Stays null if the LockHelper constructor throws; onClick treats null as having no offline
	 * credit.
	 */
	LockHelper mLockHelper;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		mStartButton = (Button) findViewById(R.id.startButton);
		
		mLayout = (LinearLayout) findViewById(R.id.linearLayout);
		
		mTopImageView = (ImageView) findViewById(R.id.imageViewTop);
		mTopTextView = (TextView) findViewById(R.id.textViewTopName);
		
		mLeftImageView = (ImageView) findViewById(R.id.ImageViewLeftIcon);
		mLeftTextView = (TextView) findViewById(R.id.textViewLeftName);
		
		mRightImageView = (ImageView) findViewById(R.id.imageViewRightIcon);
		mRightTextView = (TextView) findViewById(R.id.textViewRightName);
		
		mTopLayout = (LinearLayout) findViewById(R.id.linearLayoutTop);
		mRightLayout = (LinearLayout) findViewById(R.id.linearLayoutRight);
		mLeftLayout = (LinearLayout) findViewById(R.id.linearLayoutLeft);
		
		mTopLayout.setOnClickListener(this);
		mRightLayout.setOnClickListener(this);
		mLeftLayout.setOnClickListener(this);
		mStartButton.setOnClickListener(this);
		mPlayerHelper = new PlayerHelper(this);
		
		try{

			 // Ad setup sits in its own try so a failure only loses the banner; mAdmobHelper can
			 // then be null, and onDestroy swallows the resulting exception.
			 MobileAds.initialize(MenuActivity.this, new OnInitializationCompleteListener() {
				 @Override
				 public void onInitializationComplete(InitializationStatus initializationStatus) {}
			 });
			mAdmobHelper = new AdmobHelper(this, AdSize.BANNER);
			mAdmobHelper.loadAd();
			mLayout.addView(mAdmobHelper.getAdView());
		}catch(Exception e){e.printStackTrace();}
		setPlayers();
		try{
			mLockHelper = new LockHelper(this);
		}
		catch(Exception e){
			
		}
	}

	@Override
	protected void onResume() {
			super.onResume();
			// Runs on every resume, so a theme picked in OptionsActivity shows when the user comes
			// back here.
			setBackground();
	}
	private void setBackground(){
		try{
			// A stored 1 means the modern theme and any other value means classic; the shared
			// Settings flag is refreshed here before the drawable is chosen.
			Settings.isModernTheme = Util.getInt(this, "mModernRB", 0) == 1;
			LinearLayout parent =(LinearLayout) mLayout.getParent();
			if(!Settings.isModernTheme){
				parent.setBackgroundResource(R.drawable.bgclassic);
			}
			else{
				parent.setBackgroundResource(R.drawable.bg);
			}
		}
		catch(Exception e){e.printStackTrace();}
	}
	/**
	 * Converts the dp width to pixels and compares it with the screen width; for example, 320 dp
	 * at density 2.0 is 640 px, so the result is true only if widthPixels is at least 640.
	 */
	protected boolean canFit(int width){
		int dim = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
				width, getResources().getDisplayMetrics());

		return getResources().getDisplayMetrics().widthPixels >=dim;

	
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_menu, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		// Always COMPLEX here; OptionsActivity picks the real type from its own radio buttons.
		GAME_TYPE gametype = GAME_TYPE.COMPLEX;

	
		// The seat layouts are tested first, so any other view that reaches this listener is
		// treated as the start button.
		if(v == mTopLayout){
			mPosition = PLAYER_POSITION.TOP;
			
			DialogFactory.getPlayerDialog(this, mPlayerHelper, this,mTopPlayerIndex);
		}
		else if(v == mLeftLayout){
			mPosition = PLAYER_POSITION.LEFT;
			DialogFactory.getPlayerDialog(this, mPlayerHelper, this,mLeftPlayerIndex);
		
		}
		else if(v == mRightLayout){
			mPosition = PLAYER_POSITION.RIGHT;
			
			DialogFactory.getPlayerDialog(this, mPlayerHelper, this,mRightPlayerIndex);
		}
		else if(mTopPlayerIndex == mRightPlayerIndex || mTopPlayerIndex == mLeftPlayerIndex || mRightPlayerIndex == mLeftPlayerIndex){
			
			// For example, saved indexes top=1, right=1, left=2 hit this branch, and the game does
			// not start until one seat is changed.
			alert("Error","Please change the similar players.");
		}
		else{
			
			try{
			// Offline starts are allowed only while the lock counter has credit left
			if(!isNetworkConnected()){
				// Offline: with no helper or a value of 0 or less the start is refused; otherwise
				// one unit of credit is used.
				if(mLockHelper == null || mLockHelper.getValue() <= 0){
					alert("Information","This game requires a running internet connection to be started."
							+ " please turn on your internet connection and try again.");
					return;
				}
				if(mLockHelper != null){
					mLockHelper.decrementValue();
				}
			}
			else{
				// Online starts add one unit of credit. If any call in this try block throws, the
				// exception is ignored and the start still goes ahead.
				if(mLockHelper != null){
					mLockHelper.incrementValue();
				}
			}
			}catch(Exception e){}
			
			// The three indexes are passed on unchanged; OptionsActivity forwards them to
			// GameActivity.
			Intent intent = new Intent(this, OptionsActivity.class);
			intent.putExtra("gameType", gametype.name());
			intent.putExtra("topPlayerIndex", mTopPlayerIndex);
			intent.putExtra("rightPlayerIndex", mRightPlayerIndex);
			intent.putExtra("leftPlayerIndex", mLeftPlayerIndex);
			
			this.startActivity(intent);
		}
		
	}
	
	/**
	 * Shows a modal message whose OK button only closes the dialog.
	 */
	private void alert(String title, String message){
		new AlertDialog.Builder(this)
	    .setTitle(title)
	    .setMessage(message)
	    .setIcon(android.R.drawable.ic_dialog_alert)
	    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
	    {
	        public void onClick(DialogInterface dialog, int which)
	        {
	        // do nothing
	        }
	    })
	     .show();
	}
	/**
	 * Counts any active network as connected; it does not check whether the internet can actually
	 * be reached.
	 */
	private boolean isNetworkConnected() {
		  ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		  
		  return cm.getActiveNetworkInfo() != null;
	}
	private void setPlayers(){
		try{
			// mSharedPref is assigned only here, and onSelectPlayer depends on it to save picks.
			mSharedPref= getSharedPreferences("trix", MODE_PRIVATE);
			
			mTopPlayerIndex = mSharedPref.getInt("mTopPlayerIndex", mTopPlayerIndex);
			mRightPlayerIndex = mSharedPref.getInt("mRightPlayerIndex", mRightPlayerIndex);
			mLeftPlayerIndex = mSharedPref.getInt("mLeftPlayerIndex", mLeftPlayerIndex);
		
		}catch(Exception e){}
		
		// Saved indexes are used directly as list positions, outside the try block, so they must
		// fall within getPlayers().
		Player player = mPlayerHelper.getPlayers().get(mTopPlayerIndex);
		
		mTopImageView.setImageBitmap(player.getIcon());
		mTopTextView.setText(player.getName());
		
		player = mPlayerHelper.getPlayers().get(mLeftPlayerIndex);
		
		mLeftImageView.setImageBitmap(player.getIcon());
		mLeftTextView.setText(player.getName());
		
		
		player = mPlayerHelper.getPlayers().get(mRightPlayerIndex);
		
		mRightImageView.setImageBitmap(player.getIcon());
		mRightTextView.setText(player.getName());
		
	}

	@Override
	public void onSelectPlayer(Player player, int index) {
		try{
		// If mPosition matches no seat, no view changes, but the current indexes are still saved.
		if(this.mPosition == PLAYER_POSITION.TOP){
			mTopImageView.setImageBitmap(player.getIcon());
			mTopTextView.setText(player.getName());
			
			mTopPlayerIndex = index;
		}
		else if(this.mPosition == PLAYER_POSITION.LEFT){
			mLeftImageView.setImageBitmap(player.getIcon());
			mLeftTextView.setText(player.getName());
			
			mLeftPlayerIndex = index;
			
		}else if(this.mPosition == PLAYER_POSITION.RIGHT){
			mRightImageView.setImageBitmap(player.getIcon());
			mRightTextView.setText(player.getName());
			
			mRightPlayerIndex = index;
		}
		// All three indexes are written together, so the preferences always hold a full set of
		// seats.
		SharedPreferences.Editor editor = mSharedPref.edit();
		editor.putInt("mTopPlayerIndex", mTopPlayerIndex);
		editor.putInt("mRightPlayerIndex", mRightPlayerIndex);
		editor.putInt("mLeftPlayerIndex", mLeftPlayerIndex);
		
		editor.commit();
		}catch(Exception e){}
		
	}
	@Override
	protected void onDestroy() {
		try{
			// Inside a try because mAdmobHelper is null when ad setup failed in onCreate.
			mAdmobHelper.destroy();
		}
		catch(Exception e){}
		super.onDestroy();
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public String getScreenName() {
		
		// The name this screen reports to AnalyticActivity.
		return "Select Players";
	}
}
