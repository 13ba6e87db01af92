/*
 * Tests the benchmark helpers. The log file writer echoes to the console, lists instance names and
 * can drop its last line. The stop watch prints its timing, and a time-bounded thread is stopped
 * once its bound passes.
 */
package benchmark.helpClasses;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HelpClassesTest {

	@Test
	void logFileWriterWritesEchoesAndReadsBack(@TempDir File dir) throws Exception {
		final File file = new File(dir, "run.log");
		// The one-element array lets the lambda store the writer, since captured locals must be
		// effectively final.
		final LogFileWriter[] writer = new LogFileWriter[1];
		final String console = Console.capture(() -> {
			writer[0] = new LogFileWriter(file.getPath(), true);
			writer[0].writeln("g1.dat\t12\t3");
			writer[0].writeln("no instance here");
			writer[0].write("g2.dat\t5");
			writer[0].writeln();
			writer[0].flush();
		});
		final String text = "g1.dat\t12\t3\nno instance here\ng2.dat\t5\n";
		// Every line written also appears on the console, in the same order and with the same line
		// breaks.
		assertEquals(text, console);
		assertEquals(text, Files.readString(file.toPath()));
		// The line 'no instance here' is not reported as a treated file, while both .dat lines
		// are.
		assertArrayEquals(new String[] { "g1.dat", "g2.dat" }, writer[0].getAlreadyTreatedFiles());
		assertEquals("g2.dat\t5", writer[0].getLastEntry());

		// Deleting the last line rewrites the file, and the last entry moves back one line. The
		// next write goes after the shortened content.
		writer[0].delLastLine();
		assertEquals("g1.dat\t12\t3\nno instance here\n", Files.readString(file.toPath()));
		assertEquals("no instance here", writer[0].getLastEntry());
		writer[0].writeln("g3.dat\t7");
		writer[0].flush();
		assertEquals("g1.dat\t12\t3\nno instance here\ng3.dat\t7\n", Files.readString(file.toPath()));
	}

	@Test
	void stopWatchPrintsLabelAndElapsedTime() throws Exception {
		final StopWatch watch = new StopWatch();
		final String out = Console.capture(() -> {
			watch.start();
			watch.stopp_Print("greedy ");
		});
		// The output is the label, then 'Time: ', a whole number of milliseconds and a line break.
		assertTrue(out.matches("greedy Time: \\d+ms\\R"), out);
	}

	@Test
	void timeBoundedApplicationStopsARunThatNeverEnds() throws Exception {
		// The loop only ends on interruption, so only the time bound can stop it. For a bound of 1
		// the elapsed check expects at least 1000 ms.
		final TimeBoundedApplication endless = new TimeBoundedApplication(1) {
			@Override
			public void run() {
				while (!this.isInterrupted()) {
					// busy, never ends by itself
				}
			}
		};
		final long begin = System.currentTimeMillis();
		endless.runAlgorithm();
		// join waits at most 5 seconds, so a run that is never stopped fails the isAlive check
		// below instead of hanging the test.
		endless.join(5000);
		assertTrue(System.currentTimeMillis() - begin >= 1000);
		assertFalse(endless.isAlive());
		assertTrue(endless.isStopped());

		final TimeBoundedApplication shortRun = new TimeBoundedApplication(5) {
			@Override
			public void run() {
			}
		};
		shortRun.runAlgorithm();
		shortRun.join(5000);
		// A run that ends well within its bound is not flagged as stopped.
		assertFalse(shortRun.isStopped());
	}
}
