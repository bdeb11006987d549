// Stand-in for the audio device: tracks whether output is started.
package org.fmod;

public class FMODAudioDevice {
	private volatile boolean running = false;

	public void a() {
		running = true;
	}

	public void b() {
		running = false;
	}

	public boolean isRunning() {
		return running;
	}
}
