/*
 * Runs this thread's run method under a time limit of sec seconds. runAlgorithm starts the thread
 * and polls its state. Once the limit passes, it stops the thread and sets endTime to
 * STOP_TIME_VALUE, which isStopped checks for.
 */
package benchmark.helpClasses;

public class TimeBoundedApplication extends Thread {


	public static final double STOP_TIME_VALUE=Double.MAX_VALUE;

	public long beginTime;
	public double endTime;
	protected final int maxNumberMillis;

	public TimeBoundedApplication(int sec) {
		this.maxNumberMillis=sec*1000;
	}
	public double getTime() {
		return endTime;
	}
	public boolean isStopped() {
		if (endTime==STOP_TIME_VALUE){
			return true;
		}else {
			return false;
		}
	}

	public void runAlgorithm() {
		this.beginTime=System.currentTimeMillis();
		this.start();
		int sleep=10;
		while (this.getState().equals(State.RUNNABLE)) {
			try {
				Thread.sleep(sleep);
				// The poll interval doubles from 10 ms while it is at most 500, so it tops out at
				// 640 ms.
				sleep=sleep<=500?sleep*2:sleep;
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
			if (System.currentTimeMillis()-this.beginTime>this.maxNumberMillis) {
				this.stop();
				endTime=STOP_TIME_VALUE;
				break;
			}
		}
	}
}
