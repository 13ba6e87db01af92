package io;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the file names that end in "." plus the extension.
 */
public class ExtensionFilter implements FilenameFilter {
	private final String extension;

	/**
	 * @param description
	 *            not used by the filter
	 */
	public ExtensionFilter(String description, String extension) {
		this.extension = extension;
	}

	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith("." + this.extension);
	}
}
