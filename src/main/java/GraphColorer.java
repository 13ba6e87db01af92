/*
 * Command-line entry point that reads a DIMACS graph file, colors it with one of three solvers,
 * and prints the color count and each color class. The first argument is the file path and the
 * second selects the solver (1 to 3). A greedy coloring is always computed first. Solver 1 returns
 * it as is, while solvers 2 and 3 take it as their starting coloring.
 */
import algorithms.graphColorer.heuristics.GreedyColorer;
import algorithms.graphColorer.reoptimizer.IncConsColoringSolver;
import algorithms.graphColorer.reoptimizer.IteratedGreedyColorer;

import dataStructures.graph.Edge;
import dataStructures.graph.ExtendedUndirectedGraph;
import dataStructures.graph.GraphColoring;

import imp.DIMACS_GraphImporter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public class GraphColorer {
	public static void main(String[] args) throws IOException {
		if (args == null || args.length < 2) {
			throw new IllegalArgumentException("FILENAME and SOLVER expected");
		} else if (args[0] == null) {
			throw new IllegalArgumentException("filepath expected");
		} else if (args[1] == null) {
			throw new IllegalArgumentException("SOLVER parameter expected");
		} else {
			String fileName = args[0];
			// Integer.parseInt throws NumberFormatException for a non-numeric argument, before the
			// range check runs.
			int algorithm = Integer.parseInt(args[1]);
			if (algorithm < 1 || algorithm > 3) {
				throw new IllegalArgumentException("SOLVER parameter must be in the range of 1...3");
			}

			ExtendedUndirectedGraph<Integer, Edge<Integer>> graph = DIMACS_GraphImporter.getGraph(fileName);
			GraphColoring<Integer, Edge<Integer>> coloring;
			// Computed for every solver choice because solvers 2 and 3 need it as their starting
			// point.
			GraphColoring<Integer, Edge<Integer>> greedyColoring = GreedyColorer.getBestGreedyColoring(graph);
			if (algorithm == 1) {
				coloring = greedyColoring;
			} else if (algorithm == 2) {
				// The iterated greedy solver receives 1000 as its second argument together with
				// the greedy start.
				coloring = new IteratedGreedyColorer<Integer, Edge<Integer>>(graph, 1000, greedyColoring).getColoring();
			} else {
				coloring = new IncConsColoringSolver<Integer, Edge<Integer>>(graph, greedyColoring).getColoring();
			}

			System.out.println("#colors: " + coloring.getNumberOfColors());
			HashMap<Integer, HashSet<Integer>> colorVertexMapping = coloring.getColorVertexMapping();
			// Colors come out in HashMap key order, which need not be ascending; only the vertices
			// within each class are sorted.
			for (int color : colorVertexMapping.keySet()) {
				ArrayList<Integer> vertexSet = new ArrayList<Integer>(colorVertexMapping.get(color));
				Collections.sort(vertexSet);
				System.out.println("color: " + color + ", vertices: " + vertexSet);
			}

		}

	}
}
