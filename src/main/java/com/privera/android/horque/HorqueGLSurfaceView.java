/*
 * Hosts a render thread on a SurfaceView: the view registers itself as its own surface callback,
 * lets the context factory and config chooser be set before rendering starts, and startRendering
 * fills in defaults for any handler still unset before starting a RenderThread. Surface creation,
 * resize, destruction and the pause, resume and detach calls are then forwarded to that thread.
 * Call startRendering before any of these events or calls arrive, since each reaches renderThread
 * with no null check.
 */
package com.privera.android.horque;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class HorqueGLSurfaceView
	extends SurfaceView
	implements SurfaceHolder.Callback
{
	static final EmptyLock emptyLock = new EmptyLock(); 

	ContextFactory contextFactory;
	ConfigChooser configChooser;
	WindowSurfaceFactory windowSurfaceFactory;
	InputHandler inputHandler;
	RenderThread renderThread;
	int pendingSize;
	boolean rendererStarted = true;

	public HorqueGLSurfaceView( Context context )
	{
		super( context );
		// Both constructors register the callback, so surface events reach this view however it is
		// built.
		this.registerSurfaceCallback();
	}

	public HorqueGLSurfaceView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		this.registerSurfaceCallback();
	}
	
	private void registerSurfaceCallback()
	{
		SurfaceHolder holder = this.getHolder();
		holder.addCallback( this );
	}

	/*
	 *		Installs the default handlers where none were set and starts the render thread
	 */
	public void startRendering( GlRenderer client )
	{
		// Runs before the defaults are installed, so a second call throws before it can replace
		// any handler or start a second thread.
		checkNotStarted();

		if ( null == this.configChooser )
		{
			this.configChooser = new DefaultConfigChooser( this, true );
		}

		if ( null == this.contextFactory )
		{
			this.contextFactory = new DefaultContextFactory( this );
		}

		if ( null == this.windowSurfaceFactory )
		{
			this.windowSurfaceFactory = new DefaultWindowSurfaceFactory();
		}

		// The defaults above run first, so the thread is never built with an unset factory or
		// chooser.
		this.renderThread = new RenderThread( this, client );
		this.renderThread.start();
	}
	
	public void setContextFactory( ContextFactory factory )
	{
		this.checkNotStarted();
		this.contextFactory = factory;
	}

	public void setConfigChooser( ConfigChooser chooser )
	{
		this.checkNotStarted();
		this.configChooser = chooser;
	}

	@Override
	public void surfaceCreated( SurfaceHolder holder )
	{
		this.renderThread.onSurfaceCreated();
	}
	
	@Override
	public void surfaceDestroyed( SurfaceHolder holder )
	{
		this.renderThread.onSurfaceDestroyed();
	}

	@Override
	public void surfaceChanged( SurfaceHolder holder, int format, int w, int h )
	{
		this.renderThread.onWindowResize( w, h );
	}

	public void pauseRendering()
	{
		this.renderThread.onPause();
	}

	public void resumeRendering()
	{
		this.renderThread.onResume();
	}

	/*
	 *		The Surface has been detached from the window;  stop the render
	 *		thread
	 */
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Blocks until the render thread has exited, so rendering stops before detaching finishes.
		this.renderThread.requestExitAndWait();
	}

	private void checkNotStarted()
	{
		// A non-null renderThread means startRendering has already run, so the handlers are fixed
		// from then on.
		if ( null != this.renderThread )
		{
			throw new IllegalStateException( "setRenderer has already been called for this instance." );
		}
	}
}
