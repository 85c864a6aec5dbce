/*
 * Stand-in for the cocos2d-x engine's game activity (the engine is not part of this project):
 * it shows the view that onCreateView() returns and finishes the game on exitGame().
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private static Cocos2dxActivity sActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sActivity = this;
		setContentView(onCreateView());
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	public static void exitGame() {
		sActivity.finish();
	}
}
