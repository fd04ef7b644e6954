/*
 * Counts a value down by 1000 once a second on a daemon Timer, starting at once, and passes each
 * new remaining value to the subclass's changeUI. Pausing drops the timer but keeps duration, so
 * resuming goes on from what is left.
 */
package com.solteto.student.utils;

import java.util.Timer;
import java.util.TimerTask;

public abstract class CountDownTimer2 {
	private CountDownTask task;
	private Timer timer;
	
	private int duration ;

	public CountDownTimer2(int timerDuring){
		duration=timerDuring;
	}
	public void startCountTime(){
		if(task!=null){
			task.cancel();
		}
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		timer = new Timer(true);
		task = new CountDownTask();
		timer.schedule(task, 0L, 1000L);
	}

	public void pauseCountTime(){
		if(task!=null){
			task.cancel();
			task=null;
		}
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
	}

	public void goOnCountTime(){
		startCountTime();
	}

	class CountDownTask extends TimerTask{
		@Override
		public void run() {
			// With 3000, ticks report 2000, 1000 and 0, and the fourth tick cancels the task.
			if(duration<1000){
				cancel();
			}else{
				duration-=1000;
				changeUI(duration);
				System.gc();
			}
		}
	}

	public abstract void changeUI(final int timerDuring);

	public void setTimerDuring(int during){
		duration=during;
	}
}
