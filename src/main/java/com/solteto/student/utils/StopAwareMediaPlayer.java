/*
 * A MediaPlayer that calls an optional listener after each successful stop.
 */
package com.solteto.student.utils;

import android.media.MediaPlayer;

public class StopAwareMediaPlayer extends MediaPlayer {
	
	private StopListener stopListener ;
	
    public interface StopListener {
        public void stopListener();
    }

	public StopListener getStopListener() {
		return stopListener;
	}

	public void setStopListener(StopListener stopListener) {
		this.stopListener = stopListener;
	}

	@Override
	public void stop() throws IllegalStateException {
		// If super.stop throws, the listener is not called.
		super.stop();
		if(stopListener != null){
			stopListener.stopListener();
		}
	}

}
