package com.privera.android.horque;

// Called on the render thread with the EGL context current
public interface GlRenderer
{
	void onSurfaceCreated();

	void onSurfaceChanged( int width, int height );

	void onDrawFrame();
}
