// Stand-in for the Cocos2d-x engine's Java activity (the renderer is not rebuilt): it keeps the
// context, shows the game view and runs "GL thread" work on the main looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public abstract class Cocos2dxActivity extends Activity {
	private static Context sContext = null;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		setContentView(onCreateView());
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	public void runOnGLThread(final Runnable runnable) {
		// Runs on the main thread, where Cocos2d-x queues it to the GL renderer thread.
		mHandler.post(runnable);
	}
}
