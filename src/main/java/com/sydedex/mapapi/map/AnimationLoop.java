/*
 * Drives repeated frames on an Android Handler. start makes the handler on the calling thread's
 * looper and posts frameTask, which advances elapsed time, calls doFrame and reposts itself until
 * the running flag drops, then calls onFinished. Elapsed time grows by frameInterval per frame,
 * not by measured time, and a duration of -1 means no time limit. forceStep clears the flag and
 * runs the task at once, so onFinished fires synchronously.
 */
package com.sydedex.mapapi.map;

import android.os.Handler;

abstract class AnimationLoop {
    private Handler handler = null;
    protected int frameInterval;
    protected int duration;
    protected int elapsedTime = 0;
    public boolean running = false;

    private Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            advanceTime();
            if (!isRunning()) {
                // Drops any frame still queued, which forceStep can leave behind, before the
                // handler is released.
                handler.removeCallbacks(this);
                handler = null;
                onFinished();
            } else {
                long millis = System.currentTimeMillis();
                doFrame();
                postFrame();
                long frameMillis = System.currentTimeMillis() - millis;
                // Sleeps off the rest of the frame budget on the handler's thread; with a 40 ms
                // interval and a 15 ms frame it sleeps 25 ms.
                if (frameMillis < frameInterval) {
                    try {
                        Thread.sleep(frameInterval - frameMillis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    public AnimationLoop(int duration, int frameInterval) {
        this.duration = duration;
        this.frameInterval = frameInterval;
    }

    private void stop() {
        this.running = false;
    }

    public void start() {
        // A start while already running keeps the handler and elapsed time and only queues one
        // more frame.
        if (!isRunning()) {
            this.handler = new Handler();
            this.running = true;
            this.elapsedTime = 0;
        }
        postFrame();
    }

    public void forceStep() {
        stop();
        if (this.handler != null) {
            this.frameTask.run();
        }
    }

    protected void advanceTime() {
        this.elapsedTime += this.frameInterval;
        // With duration 1000 and interval 100, frames run at elapsed 100 through 1000, and the
        // eleventh call, reaching 1100, stops the loop.
        if (this.duration != -1 && this.elapsedTime > this.duration) {
            stop();
        }
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Needs start to have made the handler first.
     */
    protected void postFrame() {
        this.handler.post(this.frameTask);
    }

    protected abstract void doFrame();

    protected abstract void onFinished();
}
