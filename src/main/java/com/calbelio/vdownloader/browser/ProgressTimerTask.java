/*
 * Timer task that advances the dialog's progress bar by one on each run, never past endValue. Once
 * endValue is reached it cancels the dialog's progressTimer and clears the reference.
 */
package com.calbelio.vdownloader.browser;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask{
		final VideoDownloadDialog instance;
		final int startValue;
		final int endValue;
		ProgressTimerTask(VideoDownloadDialog instance,int startValue,int endValue){
			this.instance=instance;
			this.startValue=startValue;
			this.endValue=endValue;
			
			this.progress=startValue;
		}
		int progress;
		@Override
		public void run() {
			// Example: start 98 and end 100 give 99 on the first run and 100 on the second, which
			// stops the timer.
			progress++;
			if(progress > endValue){
				progress = endValue;
			}
			instance.progressBar.setProgress(progress);
			if(progress == endValue){
				instance.progressTimer.cancel();
				instance.progressTimer=null;
			}
		}
	}
