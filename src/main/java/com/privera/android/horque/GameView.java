package com.privera.android.horque;

import android.content.Context;

/*
 *		The game's surface: the render thread hands surface, size and frames to the engine
 */
public class GameView
	extends HorqueGLSurfaceView
{
	public GameView( Context context )
	{
		super( context );
		this.startRendering( new EngineRenderer() );
	}

	private static class EngineRenderer
		implements GlRenderer
	{
		@Override
		public void onSurfaceCreated()
		{
			NativeBindings.OnSurfaceCreated();

			// the native side is ready once it has its surface
			HorqueActivity.nativeReady = true;
			if ( null != HorqueActivity.getInstance() )
			{
				HorqueActivity.getInstance().updateReadyState();
			}
		}

		@Override
		public void onSurfaceChanged( int width, int height )
		{
			NativeBindings.OnSurfaceChanged( width, height );
		}

		@Override
		public void onDrawFrame()
		{
			NativeBindings.OnDrawFrame();
		}
	}
}
