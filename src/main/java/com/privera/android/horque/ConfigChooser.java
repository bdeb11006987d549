package com.privera.android.horque;

import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;

// Chooses the EGL config the render thread uses
public interface ConfigChooser
{
	EGLConfig chooseConfig( EGLDisplay display );
}
