/*
 * Swaps System.out for an in-memory stream while a program runs, and returns all it printed as a
 * string.
 */
package benchmark.helpClasses;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Test helper: runs a program with System.out captured.
 */
public final class Console {
	/**
	 * Unlike Runnable, run may throw checked exceptions, so calls to mains declared to throw
	 * Exception fit as lambdas.
	 */
	public interface Program {
		void run() throws Exception;
	}

	public static String capture(Program program) throws Exception {
		final PrintStream old = System.out;
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			program.run();
		} finally {
			System.out.flush();
			System.setOut(old);
		}
		return out.toString();
	}
}
