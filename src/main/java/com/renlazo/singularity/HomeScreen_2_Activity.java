/*
 * A screen of three difficulty buttons: easy, medium and hard each open the same level screen, and
 * no difficulty value is passed along.
 */
package com.renlazo.singularity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class HomeScreen_2_Activity extends Activity {
	
	private void startLevelScreen()
	{
		startActivity(new Intent(getApplicationContext(), LevelScreenActivity.class));
	}
	
	public void easyButton(View v){
		startLevelScreen();
	}
	
	public void hardButton(View v){
		startLevelScreen();
	}

	public void mediumButton(View v){
		startLevelScreen();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_screen_2);
	}
	
}
