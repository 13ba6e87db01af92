/*
 * Runs the cluster benchmark main with its console output captured, then reads the irish.log file
 * it leaves in the working directory and expects exactly one tab-separated line.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import benchmark.helpClasses.Console;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class ClusterBenchmarksTest {

	@Test
	void mainLogsOneBlockPerLabel() throws Exception {
		Console.capture(() -> ClusterBenchmarks.main(new String[0]));
		final List<String> log = Files.readAllLines(new File("irish.log").toPath());
		assertEquals(1, log.size());
		final String line = log.get(0);
		assertTrue(line.startsWith("2\t"), line);
		// After a leading 2, the line holds one tab-ended block per label A, B and C, each pairing
		// a count with a decimal number.
		assertTrue(line.matches(".*\t\\(A: 4, [0-9.E-]+\\)\t\\(B: 5, [0-9.E-]+\\)\t\\(C: 3, [0-9.E-]+\\)\t"), line);
	}
}
