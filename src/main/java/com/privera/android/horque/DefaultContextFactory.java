/*
 * Wraps the EGL14 calls that make and release the render thread's context: creation asks for
 * client version 2 through an attribute list ending in EGL_NONE, and destruction needs the display
 * the context was made on.
 */
package com.privera.android.horque;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

// OpenGL ES 2 context, not shared with any other context
public class DefaultContextFactory
	implements ContextFactory
{
	public DefaultContextFactory( HorqueGLSurfaceView view )
	{
	}

	@Override
	public EGLContext createContext( EGLDisplay display, EGLConfig config )
	{
		int[] attribs = { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE };
		// EGL returns EGL_NO_CONTEXT when creation fails, so callers must check the result.
		return EGL14.eglCreateContext( display, config, EGL14.EGL_NO_CONTEXT, attribs, 0 );
	}

	@Override
	public void destroyContext( EGLDisplay display, EGLContext context )
	{
		EGL14.eglDestroyContext( display, context );
	}
}
