/*
 * Runs the programs Test, Test2 and Test3 with console output captured. It checks what each
 * produces: a GraphViz file for each c from 10 to 20, a three-line instance report, and a 100-line
 * table.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import benchmark.helpClasses.Console;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The mains Test, Test2 and Test3.
 */
class ProgramsTest {

	@org.junit.jupiter.api.Test
	void testWritesKernelModels() throws Exception {
		// Old files are deleted first, so the reads below only succeed on files written by this
		// run.
		for (int c = 10; c <= 20; c++) {
			new File("graph" + c + ".viz").delete();
		}
		Console.capture(() -> Test.main(new String[0]));
		for (int c = 10; c <= 20; c++) {
			final String dot = Files.readString(new File("graph" + c + ".viz").toPath());
			assertTrue(dot.startsWith("graph G {\nranksep =1.0;\n{rank=source; "), dot);
			final Matcher label = Pattern.compile("\\[label=\"([^\"]*)\"\\]").matcher(dot);
			// This first find requires at least one label. Each label, this one included, must be
			// two numbers joined by an underscore.
			assertTrue(label.find(), dot);
			do {
				assertTrue(label.group(1).matches("\\d+_\\d+"), label.group(1));
			} while (label.find());
			assertTrue(dot.endsWith("}"));
		}
	}

	@org.junit.jupiter.api.Test
	void test2ChecksEachInstance() throws Exception {
		final String[] lines = Console.capture(() -> Test2.main(new String[0])).split("\\R");
		assertEquals(3, lines.length);
		// The first line is the instance name, 4, 4, any further columns and then true. Each of
		// the two lines that follow reports a time and k of 4.
		assertTrue(lines[0].matches("example\\.col\t4\t4\t.*\ttrue"), lines[0]);
		assertTrue(lines[1].matches("time:[0-9.E-]+\tk:4"), lines[1]);
		assertTrue(lines[2].matches("time:[0-9.E-]+\tk:4"), lines[2]);
	}

	@org.junit.jupiter.api.Test
	void test3PrintsTheMaxCTable() throws Exception {
		final String[] lines = Console.capture(() -> Test3.main(new String[0])).split("\\R");
		// There is one line per index from 0 to 99, each holding the index, a tab and a value. The
		// sampled values go 8, 8, 5, 4 as the index grows.
		assertEquals(100, lines.length);
		assertEquals("0\t8", lines[0]);
		assertEquals("10\t8", lines[10]);
		assertEquals("60\t5", lines[60]);
		assertEquals("99\t4", lines[99]);
	}
}
