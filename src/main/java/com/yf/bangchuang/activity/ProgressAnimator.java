/*
 * Animates one RoundProgressBar toward a target score by raising one of the activity's score
 * fields by 3 every 100 ms. The mode picks baseScore, videoScore or pptScore as both counter and
 * shown value, so that field must hold the start value before run and keeps the final step
 * afterwards. run blocks for the whole animation.
 */
package com.yf.bangchuang.activity;

import com.yf.bangchuang.view.RoundProgressBar;

class ProgressAnimator implements Runnable {

	final ProjectScoreInfoActivity activity;
	
	// 1 = base score, 2 = video score, 3 = ppt score
	private final int mode;
	private final int maxValue;
	private final RoundProgressBar progressBar;
	
	ProgressAnimator(ProjectScoreInfoActivity activity,int mode,int value,RoundProgressBar progressBar)
	{
		this.activity = activity;
		this.mode = mode;
		this.maxValue = value;
		this.progressBar = progressBar;
	}
	
	@Override
	public void run() {
		if(mode == 1){
			// The check comes before the step, so the last value can pass maxValue: from 0 with
			// maxValue 10 the bar shows 3, 6, 9 and then 12.
			while (activity.baseScore <= maxValue) {
				activity.baseScore += 3;
				progressBar.setProgress(activity.baseScore);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		if(mode == 2){
			while (activity.videoScore <= maxValue) {
				activity.videoScore += 3;
				progressBar.setProgress(activity.videoScore);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		if(mode == 3){
			while (activity.pptScore <= maxValue) {
				activity.pptScore += 3;
				progressBar.setProgress(activity.pptScore);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
