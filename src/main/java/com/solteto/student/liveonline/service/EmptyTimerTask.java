/*
 * A TimerTask whose run method does nothing when it is scheduled.
 */
package com.solteto.student.liveonline.service;

import java.util.TimerTask;

/**
 * 空的TimerTask
 */

public class EmptyTimerTask extends TimerTask {

    @Override
    public void run() {
        // 空的定时任务，什么都没有
    }
}
