/*
 * Makes one eglChooseConfig call that asks for at most one match and keeps the first config
 * returned; a depth size of 0 accepts configs with any depth.
 */
package com.privera.android.horque;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;

// RGB 565 config for OpenGL ES 2, with a 16 bit depth buffer when asked for
public class DefaultConfigChooser
	implements ConfigChooser
{
	private final boolean needDepth;

	public DefaultConfigChooser( HorqueGLSurfaceView view, boolean needDepth )
	{
		this.needDepth = needDepth;
	}

	@Override
	public EGLConfig chooseConfig( EGLDisplay display )
	{
		int[] spec = {
			EGL14.EGL_RED_SIZE, 5,
			EGL14.EGL_GREEN_SIZE, 6,
			EGL14.EGL_BLUE_SIZE, 5,
			EGL14.EGL_DEPTH_SIZE, this.needDepth ? 16 : 0,
			EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
			EGL14.EGL_NONE
		};
		EGLConfig[] configs = new EGLConfig[1];
		int[] count = new int[1];

		// The call returns false on an EGL error and leaves the count at 0 when nothing matches;
		// both cases throw instead of returning a config.
		if ( !EGL14.eglChooseConfig( display, spec, 0, configs, 0, 1, count, 0 ) || 0 == count[0] )
		{
			throw new IllegalArgumentException( "No EGL config matches the spec" );
		}

		return configs[0];
	}
}
