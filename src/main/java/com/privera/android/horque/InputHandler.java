package com.privera.android.horque;

// Slot for a wrapper around the render thread's GL calls; none is installed by default
public interface InputHandler
{
}
