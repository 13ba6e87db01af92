/*
 * Checks that the DIMACS importer builds vertices 1..N from the p line, stores an edge given in
 * both directions once, and throws on a missing file. Also checks that ExtensionFilter lists only
 * the files with the given extension.
 */
package imp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import dataStructures.graph.Edge;
import dataStructures.graph.ExtendedUndirectedGraph;

import io.ExtensionFilter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DIMACS_GraphImporterTest {

	@Test
	void readsVerticesAndEdgesOnce(@TempDir File dir) throws IOException {
		final File file = new File(dir, "small.col");
		// The header announces 4 edges, but 'e 1 2' and 'e 2 1' are one edge, so 3 remain. Vertex
		// 5 is in no edge, yet it exists because vertices come from the p line.
		Files.writeString(file.toPath(), "c a comment\np edge 5 4\ne 1 2\ne 2 1\ne 2 3\ne 3 4\n");
		final ExtendedUndirectedGraph<Integer, Edge<Integer>> graph = DIMACS_GraphImporter.getGraph(file.getPath());
		assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4, 5)), graph.vertexSet());
		assertEquals(3, graph.edgeSet().size());
		assertEquals(new HashSet<>(Arrays.asList(1, 3)), new HashSet<>(graph.getNeighbors(2)));
		assertEquals(0, graph.degreeOf(5));

		// FileReader throws FileNotFoundException, which is an IOException, for a path that does
		// not exist.
		assertThrows(IOException.class, () -> DIMACS_GraphImporter.getGraph(new File(dir, "none.col").getPath()));
	}

	@Test
	void extensionFilterAcceptsOnlyTheExtension(@TempDir File dir) throws IOException {
		Files.writeString(new File(dir, "a.col").toPath(), "");
		Files.writeString(new File(dir, "notes.txt").toPath(), "");
		// The description argument is not used, so null is passed. notes.txt does not end in
		// '.col' and is left out.
		assertArrayEquals(new String[] { "a.col" }, dir.list(new ExtensionFilter(null, "col")));
	}
}
