package benchmark.helpClasses;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.util.Vector;

/**
 * Writes to a file, or to System.out if no file is given, and can echo every write to the console.
 */
public class LogFileWriter extends OutputStreamWriter {

	private File file;
	private FileOutputStream fileStream;
	private OutputStreamWriter stream;

	public LogFileWriter() {
		// With no file, getAlreadyTreatedFiles returns an empty array and getLastEntry returns
		// null.
		super(System.out);
	}

	public LogFileWriter(File file) throws FileNotFoundException {
		this(new FileOutputStream(file), file);
	}

	private LogFileWriter(FileOutputStream fileStream, File file) {
		super(fileStream);
		this.fileStream = fileStream;
		this.file = file;
	}

	public LogFileWriter(String filePath) throws FileNotFoundException {
		this(new File(filePath));
	}

	public LogFileWriter(String filePath, boolean toConsole) throws FileNotFoundException {
		this(filePath);
		if (toConsole) {
			stream = new OutputStreamWriter(System.out);
		}
	}

	@Override
	public void close() throws IOException {
		// Closing the echo writer also closes System.out.
		super.close();

		if (stream != null) {
			stream.close();
		}
	}

	/**
	 * Reads the file back, drops its last line and rewrites the rest with "\n" endings. Only text
	 * already flushed to the file is seen, and later writes follow the shortened file. Without a
	 * file or a line it does nothing.
	 */
	public void delLastLine() throws IOException {

		final Vector<String> lines = new Vector<>();
		if (this.file != null) {
			try {
				final LineNumberReader reader = new LineNumberReader(new FileReader(this.file));
				String line = null;
				while ((line = reader.readLine()) != null) {

					lines.add(line);
				}
				reader.close();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		if (lines.isEmpty())
			return;
		lines.remove(lines.size() - 1);

		final FileWriter writer = new FileWriter(this.file);

		for (final String line : lines) {
			writer.write(line + "\n");
		}
		writer.close();
		this.fileStream.getChannel().position(this.file.length());

	}

	@Override
	public void flush() throws IOException {
		super.flush();

		if (this.stream != null) {
			this.stream.flush();
		}
	}

	/**
	 * Returns files treated prior. works only with logfiles for file sets.
	 *
	 * @return the treated files
	 */
	public String[] getAlreadyTreatedFiles() {
		final Vector<String> treatedInstances = new Vector<>();
		if (this.file != null) {
			try {
				final LineNumberReader reader = new LineNumberReader(new FileReader(this.file));
				String line = null;
				while ((line = reader.readLine()) != null) {

					// Keeps the prefix up to and including the first "dat", e.g. "g1.dat 12 3"
					// gives "g1.dat". Lines without "dat" are skipped.
					if (line.indexOf("dat") >= 0) {
						treatedInstances.add(line.substring(0, line.indexOf("dat") + 3));
					}
				}
				reader.close();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}

		return treatedInstances.toArray(new String[0]);
	}

	/**
	 * Returns the last line of the log file. works only with logfiles for file
	 * sets.
	 *
	 * @return the last entry
	 */
	public String getLastEntry() {
		String out = null;
		if (this.file != null) {
			try {
				final LineNumberReader reader = new LineNumberReader(new FileReader(this.file));
				String line = null;
				while ((line = reader.readLine()) != null) {
					out = line;
				}
				reader.close();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		return out;
	}

	@Override
	public void write(char[] cbuf, int off, int len) throws IOException {
		// Every write goes to the file and, if set, to the echo stream.
		super.write(cbuf, off, len);

		if (this.stream != null) {
			this.stream.write(cbuf, off, len);
		}
	}

	@Override
	public void write(String text) throws IOException {

		super.write(text);

		if (this.stream != null) {
			this.stream.write(text);
		}
	}

	public void writeln() throws IOException {
		this.write("\n");
	}

	public void writeln(int count) throws IOException {
		// Writes count as decimal text followed by a newline.
		this.writeln(String.valueOf(count));
	}

	public void writeln(String text) throws IOException {
		this.write(text);
		this.writeln();
	}
}
