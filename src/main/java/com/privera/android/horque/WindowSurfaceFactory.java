package com.privera.android.horque;

import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

// Creates and destroys the EGL window surface for the view's holder
public interface WindowSurfaceFactory
{
	EGLSurface createWindowSurface( EGLDisplay display, EGLConfig config, Object nativeWindow );

	void destroySurface( EGLDisplay display, EGLSurface surface );
}
