/*
 * Creates EGL window surfaces with an attribute list that holds only EGL_NONE, and destroys them
 * through EGL14 on the display they were made for.
 */
package com.privera.android.horque;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

// Window surface with no extra attributes
public class DefaultWindowSurfaceFactory
	implements WindowSurfaceFactory
{
	@Override
	public EGLSurface createWindowSurface( EGLDisplay display, EGLConfig config, Object nativeWindow )
	{
		// EGL_NONE alone ends the list, so no attribute is set; the 0 passed below is the start
		// offset into this array.
		int[] attribs = { EGL14.EGL_NONE };
		return EGL14.eglCreateWindowSurface( display, config, nativeWindow, attribs, 0 );
	}

	@Override
	public void destroySurface( EGLDisplay display, EGLSurface surface )
	{
		EGL14.eglDestroySurface( display, surface );
	}
}
