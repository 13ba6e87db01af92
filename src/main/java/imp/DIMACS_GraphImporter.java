package imp;

import dataStructures.graph.Edge;
import dataStructures.graph.ExtendedSimpleGraphAjazenzList;
import dataStructures.graph.ExtendedUndirectedGraph;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;

/**
 * Reads graphs in the DIMACS ASCII format: "c" comment lines, one "p edge N M" line (or "p col N
 * M") and "e U V" edge lines. The vertices are 1..N.
 */
public class DIMACS_GraphImporter {

	public static ExtendedUndirectedGraph<Integer, Edge<Integer>> getGraph(String filePath) throws IOException {
		final LineNumberReader reader = new LineNumberReader(new FileReader(new File(filePath)));
		ExtendedSimpleGraphAjazenzList<Integer> graph = null;
		String line;
		while ((line = reader.readLine()) != null) {
			final String[] split = line.trim().split("\\s+");
			if (split[0].equals("p")) {
				final int n = Integer.parseInt(split[2]);
				graph = new ExtendedSimpleGraphAjazenzList<>(n);
				for (int i = 1; i <= n; i++) {
					graph.addVertex(i);
				}
			} else if (split[0].equals("e")) {
				// An edge given in both directions is stored once.
				graph.addEdge(Integer.valueOf(split[1]), Integer.valueOf(split[2]));
			}
		}
		reader.close();
		return graph;
	}
}
