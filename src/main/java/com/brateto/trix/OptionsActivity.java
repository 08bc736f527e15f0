/*
 * Collects the game options (theme, game type, speed, duplication, partner, sound) and starts
 * GameActivity with them. onCreate builds the views and a banner ad, then shows the theme stored
 * under "mModernRB". A listener on the modern radio button saves each theme change at once and
 * repaints the background. The start button copies the remaining choices into Settings,
 * SoundHelper and intent extras, and forwards the player indexes received from MenuActivity. Any
 * exception in onCreate or onClick is ignored.
 */
package com.brateto.trix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.brateto.trix.ads.AdmobHelper;
import com.brateto.trix.analytics.AnalyticActivity;
import com.brateto.trix.game.constant.GAME_TYPE;
import com.brateto.trix.game.constant.Settings;
import com.brateto.trix.game.helper.CardsHelper;
import com.brateto.trix.game.helper.SoundHelper;
import com.brateto.trix.game.helper.Util;
import com.google.android.gms.ads.AdSize;

public class OptionsActivity extends AnalyticActivity implements View.OnClickListener{
	
	RadioButton mClassicRB;
	RadioButton mModernRB;
	
	RadioButton mComplexRadioButton;
	RadioButton mFastRadioButton;
	LinearLayout mAdLinearLayout;
	
	CheckBox mDuplicationBox;
	CheckBox mPartnerBox;

	CheckBox mSoundBox;
	
	AdmobHelper mAdmobHelper;
	Button startButton;
	LinearLayout mSettingsLL;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
				try {
					setContentView(R.layout.activity_options);
					
					 super.onCreate(savedInstanceState);
					 mClassicRB = (RadioButton) findViewById(R.id.classicRB);
					 mModernRB = (RadioButton) findViewById(R.id.modernRB);
					 mComplexRadioButton = (RadioButton) findViewById(R.id.complexRB);
					 mFastRadioButton = (RadioButton) findViewById(R.id.fastRB);
					 mDuplicationBox = (CheckBox) findViewById(R.id.checkBoxDuplication);
					 mPartnerBox = (CheckBox) findViewById(R.id.checkBoxPartner); 
					 mSoundBox = (CheckBox) findViewById(R.id.muteCheckBox);
					 startButton = (Button) findViewById(R.id.startButton);
			
					 mAdLinearLayout = (LinearLayout) findViewById(R.id.adLinearLayout);
			
					mSettingsLL = (LinearLayout) findViewById(R.id.linearlayout_settings);
					startButton.setOnClickListener(this);
					// A checked box means silent; onClick writes the box state back through
					// SoundHelper.setSilent.
					mSoundBox.setChecked(SoundHelper.isSilent());
					
		   							mAdmobHelper = new AdmobHelper(this, AdSize.SMART_BANNER);
									mAdmobHelper.loadAd();
									mAdLinearLayout.addView(mAdmobHelper.getAdView());
									setBackground();
									
									// The initial check is set before the listener is attached, so
									// showing the stored theme does not trigger a save.
									if (Settings.isModernTheme) {
										 mModernRB.setChecked(true);
									}else{
										 mClassicRB.setChecked(true);
									}
									mModernRB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
										@Override
										public void onCheckedChanged(CompoundButton buttonView, boolean isModernChecked) {
											try{
												Util.putInt(OptionsActivity.this, "mModernRB", isModernChecked? 1 : 0);
												Settings.isModernTheme = isModernChecked;
												setBackground();
											}catch(Exception e){e.printStackTrace();}
										}
									});
			
					} catch (Exception e) {
						
					}
		 }
	private void setBackground(){
				try{
					Settings.isModernTheme = Util.getInt(this, "mModernRB", 0) == 1;
					// The parent of the ad layout is the element that gets the background
					// drawable; the settings panel gets a semi-transparent color that matches the
					// theme.
					LinearLayout parent =(LinearLayout) mAdLinearLayout.getParent();
					if(!Settings.isModernTheme){
						parent.setBackgroundResource(R.drawable.bgclassic);
						mSettingsLL.setBackgroundColor(getResources().getColor(R.color.gray_transparent));
					}
					else{
						parent.setBackgroundResource(R.drawable.bg);
						mSettingsLL.setBackgroundColor(getResources().getColor(R.color.green_transparent));
					}
				}
				catch(Exception e){e.printStackTrace();}
			}
	@Override
	public void onClick(View v) {
				// KINGDOMS unless the complex button is checked; the gameType extra sent by
				// MenuActivity is not read here.
				GAME_TYPE gametype = GAME_TYPE.KINGDOMS;
		try{
				if(mComplexRadioButton.isChecked()){
					gametype = GAME_TYPE.COMPLEX;
				}
				// Speed and theme go into shared static Settings, which other screens read, as
				// well as into extras.
				Settings.isSpeed = mFastRadioButton.isChecked();
				Util.putInt(this, "mModernRB", mModernRB.isChecked()? 1 : 0);
				CardsHelper.dispose();
				
				SoundHelper.setSilent(mSoundBox.isChecked());
				Intent intent = new Intent(this, GameActivity.class);
				intent.putExtra("gameType", gametype.name());
				// Player indexes are copied from the incoming intent, and a missing extra becomes
				// 0.
				intent.putExtra("topPlayerIndex", getIntent().getIntExtra("topPlayerIndex", 0));
				intent.putExtra("rightPlayerIndex", getIntent().getIntExtra("rightPlayerIndex", 0));
				intent.putExtra("leftPlayerIndex", getIntent().getIntExtra("leftPlayerIndex", 0));
				intent.putExtra("allowDuplication", mDuplicationBox.isChecked());
				intent.putExtra("needPartner", mPartnerBox.isChecked());
				
				this.startActivity(intent);
			}catch(Exception e){}
		
	}
	@Override
	protected void onDestroy() {
				try{
					// mAdmobHelper is null if onCreate threw before creating it.
					if(mAdmobHelper != null)
						mAdmobHelper.destroy();
				}
				catch(Exception e){}
				super.onDestroy();
			}
	@Override
	public String getScreenName() {
		// The name this screen reports to AnalyticActivity.
		return "Settings";
	}	
}
