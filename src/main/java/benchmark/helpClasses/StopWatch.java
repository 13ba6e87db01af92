/*
 * Measures wall-clock milliseconds between start and stopp and prints them to standard output.
 * start records the begin time and clears endDate, so a reading taken before stopp measures up to
 * the current moment.
 */
package benchmark.helpClasses;

public class StopWatch {

	private long beginDate;
	private long endDate;

	/**
	 * Until stopp is called after start, endDate is 0, so the time runs up to now.
	 */
	private long getTimeDistance() {
		long date = this.endDate;
		if (date == 0) {
			date = System.currentTimeMillis();
		}
		return date - this.beginDate;
	}

	public void printTime(String s) {
		final long dif = this.getTimeDistance();
		// Above 70 s it prints minutes and leftover seconds, so 125000 ms prints 2min5s; above 20
		// s it prints whole seconds; anything shorter prints milliseconds.
		if (dif > 70000) {
			final long min = dif / 60000;
			System.out.println(s + "Time: " + min + "min" + (dif % 60000) / 1000 + "s");
		} else if (dif > 20000) {
			System.out.println(s + "Time: " + dif / 1000 + "s");
		} else {
			System.out.println(s + "Time: " + dif + "ms");
		}
	}

	public void start() {
		this.beginDate = System.currentTimeMillis();
		this.endDate = 0;
	}

	public void start(String s) {
		System.out.println(s);
		this.start();
	}

	public void stopp() {
		this.endDate = System.currentTimeMillis();
	}

	public void stopp_Print() {
		this.stopp_Print("");
	}

	public void stopp_Print(String s) {
		this.stopp();
		this.printTime(s);
	}
}
