package com.privera.android.horque;

import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

// Creates and destroys the render thread's EGL context
public interface ContextFactory
{
	EGLContext createContext( EGLDisplay display, EGLConfig config );

	void destroyContext( EGLDisplay display, EGLContext context );
}
