package com.privera.android.horque;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

/*
 *		Drives a GlRenderer on its own thread, holding the EGL objects for the view's surface
 */
class RenderThread
	extends Thread
{
	private static final EmptyLock lock = HorqueGLSurfaceView.emptyLock;

	private final HorqueGLSurfaceView view;
	private final GlRenderer renderer;

	// state shared with the UI thread, guarded by lock
	private boolean paused;
	private boolean hasSurface;
	private boolean sizeChanged;
	private int width;
	private int height;
	private boolean exitRequested;
	private boolean exited;

	// EGL objects, changed only by this thread and only under lock
	private EGLDisplay display;
	private EGLConfig config;
	private EGLContext context;
	private EGLSurface surface;

	RenderThread( HorqueGLSurfaceView view, GlRenderer renderer )
	{
		this.view = view;
		this.renderer = renderer;
	}

	@Override
	public void run()
	{
		try
		{
			this.renderLoop();
		}
		catch ( InterruptedException e )
		{
			// shut down as on an exit request
		}
		finally
		{
			synchronized ( lock )
			{
				if ( null != this.surface )
				{
					this.releaseSurface();
				}

				if ( null != this.context )
				{
					this.view.contextFactory.destroyContext( this.display, this.context );
					EGL14.eglTerminate( this.display );
				}

				this.exited = true;
				lock.notifyAll();
			}
		}
	}

	private void renderLoop() throws InterruptedException
	{
		while ( true )
		{
			boolean created = false;
			boolean changed;
			int w, h;

			synchronized ( lock )
			{
				// Paused or without a surface: let go of the window surface and sleep until woken.
				while ( !this.exitRequested && ( this.paused || !this.hasSurface ) )
				{
					if ( null != this.surface )
					{
						this.releaseSurface();
						lock.notifyAll();
					}
					lock.wait();
				}

				if ( this.exitRequested )
				{
					return;
				}

				if ( null == this.surface )
				{
					this.createSurface();
					created = true;
				}

				// a new surface is told its size again
				changed = this.sizeChanged || ( created && this.width > 0 );
				this.sizeChanged = false;
				w = this.width;
				h = this.height;
			}

			if ( created )
			{
				this.renderer.onSurfaceCreated();
			}

			if ( changed )
			{
				this.renderer.onSurfaceChanged( w, h );
			}

			this.renderer.onDrawFrame();
			EGL14.eglSwapBuffers( this.display, this.surface );
		}
	}

	// Sets up display, config and context on first use, then a window surface for the holder.
	private void createSurface()
	{
		if ( null == this.context )
		{
			int[] version = new int[2];
			this.display = EGL14.eglGetDisplay( EGL14.EGL_DEFAULT_DISPLAY );
			EGL14.eglInitialize( this.display, version, 0, version, 1 );
			this.config = this.view.configChooser.chooseConfig( this.display );
			this.context = this.view.contextFactory.createContext( this.display, this.config );
		}

		this.surface = this.view.windowSurfaceFactory.createWindowSurface( this.display, this.config, this.view.getHolder() );
		EGL14.eglMakeCurrent( this.display, this.surface, this.surface, this.context );
	}

	private void releaseSurface()
	{
		EGL14.eglMakeCurrent( this.display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT );
		this.view.windowSurfaceFactory.destroySurface( this.display, this.surface );
		this.surface = null;
	}

	void onSurfaceCreated()
	{
		synchronized ( lock )
		{
			this.hasSurface = true;
			lock.notifyAll();
		}
	}

	void onSurfaceDestroyed()
	{
		synchronized ( lock )
		{
			this.hasSurface = false;
			lock.notifyAll();

			// The holder's surface must not be drawn to once this returns.
			try
			{
				while ( null != this.surface && !this.exited )
				{
					lock.wait();
				}
			}
			catch ( InterruptedException e )
			{
				Thread.currentThread().interrupt();
			}
		}
	}

	void onWindowResize( int w, int h )
	{
		synchronized ( lock )
		{
			this.width = w;
			this.height = h;
			this.sizeChanged = true;
			lock.notifyAll();
		}
	}

	void onPause()
	{
		synchronized ( lock )
		{
			this.paused = true;
			lock.notifyAll();
		}
	}

	void onResume()
	{
		synchronized ( lock )
		{
			this.paused = false;
			lock.notifyAll();
		}
	}

	// Blocks the caller until the thread has ended.
	void requestExitAndWait()
	{
		synchronized ( lock )
		{
			this.exitRequested = true;
			lock.notifyAll();
		}

		try
		{
			this.join();
		}
		catch ( InterruptedException e )
		{
			Thread.currentThread().interrupt();
		}
	}
}
