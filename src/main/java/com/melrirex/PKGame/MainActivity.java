/*
 * Android entry point: onCreate calls the Activity superclass first, as the platform requires,
 * then stores the activity in the GameHelper singleton and initialises GVoiceHelper with it.
 */
package com.melrirex.PKGame;

import android.app.Activity;
import android.os.Bundle;

import com.melrirex.PKGame.game.GVoiceHelper;
import com.melrirex.PKGame.game.GameHelper;

/**
 * The launcher: hands itself to GameHelper and starts the voice engine; the game's scripts call
 * the helpers from then on.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameHelper.getInstance().mActivity = this;
		GVoiceHelper.getInstance().init(this);
	}

}
