/*
 * Writes a graph to a file in GraphViz format. Vertices are sorted by natural order and cast to
 * VCounter, so they must be both comparable and VCounter. A new rank block opens whenever a
 * vertex's weight differs from the previous vertex's, and weight 0 is marked as the source rank.
 * Each vertex is labeled color_weight, and the edges follow after all blocks.
 */
package dataStructures.graph;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;

import org.jgrapht.UndirectedGraph;

public final class Graphs {
	public static <V, E> void writeGraphVizModel(UndirectedGraph<V, E> graph, String filePath,
			GraphColoring<V, E> coloring) throws IOException {
		final FileWriter writer = new FileWriter(new File(filePath));
		writer.write("graph G {\n");
		writer.write("ranksep =1.0;\n");
		final Set<V> vertexSet = new TreeSet<>(graph.vertexSet());

		int rank = -1;
		boolean first = true;
		for (final V v : vertexSet) {

			if (rank != ((VCounter) v).getWeight()) {
				rank = ((VCounter) v).getWeight();
				if (!first) {
					writer.write("}\n");

				} else {
					first = false;
				}
				if (rank == 0) {
					writer.write("{rank=source; ");
				} else {
					writer.write("{rank=same; ");
				}

			}
			writer.write(v.toString() + "[label=\"" + coloring.getColor(v) + "_" + ((VCounter) v).getWeight() + "\"]");
		}

		// Closes the last rank block before the edge list starts.
		writer.write("}\n");
		for (final E edge : graph.edgeSet()) {
			writer.write(graph.getEdgeSource(edge) + " -- " + graph.getEdgeTarget(edge) + ";\n");
		}
		writer.write("}");
		writer.close();

	}
}
