/*
 * Experiment driver that builds a random 500-vertex graph and prints its edge count and density.
 * It then colors the graph greedily and hands that coloring to an IncConsColoringSolver. For each
 * c from 10 to 20, it takes the solver's kernel, gives each kernel vertex the greedy color of the
 * vertex it wraps, prints the kernel size, and writes it as a GraphViz file. Finally it prints the
 * color count the solver reaches with c = 10.
 */
import algorithms.graphColorer.heuristics.GreedyColorer;
import algorithms.graphColorer.reoptimizer.IncConsColoringSolver;

import dataStructures.graph.Edge;
import dataStructures.graph.ExtendedUndirectedGraph;
import dataStructures.graph.GraphColoring;
import dataStructures.graph.Graphs;
import dataStructures.graph.VCounter;

import java.io.IOException;

import org.jgrapht.UndirectedGraph;

public class Test {

	public static void main(String[] args) throws IOException {
		// Used only as a label in the statistics line; no file is read.
		String fileName = "latin_square_10.col";

		ExtendedUndirectedGraph<Integer, Edge<Integer>> graph = null;

		////////////// create random graph ////////////////////////////
		graph = GraphBenchmarks.getRandomGraph(500, 0.5f, 4);
		////////////// random graph created ///////////////////////////

		int n = graph.vertexSet().size();
		System.out.println(n);
		// Edges of a complete graph on n vertices; for n = 500 this is 124750, so the printed
		// density is edges / 124750.
		int possibleEdges = (n * (n - 1)) / 2;
		System.out.println(fileName + "\t" + n + "\t" + graph.edgeSet().size() + "\t" + (double) graph.edgeSet().size() / possibleEdges);

		//////// create greedy coloring and reduce graph //////////////
		GraphColoring<Integer, Edge<Integer>> coloring = GreedyColorer.getBestGreedyColoring(graph);

		int k = coloring.getNumberOfColors();
		System.out.println(k);
		IncConsColoringSolver<Integer, Edge<Integer>> reoptimizer = new IncConsColoringSolver<Integer, Edge<Integer>>(graph, coloring);
		int c = 6;
		for (c = 10; c < 21; c++) {
			// Called once per value of c on the same solver, which keeps the original graph and
			// greedy coloring.
			UndirectedGraph<VCounter<Integer>, Edge<VCounter<Integer>>> kernel = reoptimizer.getKernel(c);

			GraphColoring<VCounter<Integer>, Edge<VCounter<Integer>>> coloringKernel = new GraphColoring<VCounter<Integer>, Edge<VCounter<Integer>>>(kernel);
			for (VCounter<Integer> v : kernel.vertexSet()) {
				// Kernel vertices wrap original vertices, so each one takes the greedy color of
				// the vertex in v.vertex.
				coloringKernel.setColor(v, coloring.getColor(v.vertex));
			}

			System.out.println("kernel (c=" + c + "):\t" + kernel.vertexSet().size() + ", max:" + (k / (k - 2) * Math.pow(k - 1, c)));
			// Writes graph10.viz through graph20.viz, one file per value of c.
			Graphs.writeGraphVizModel(kernel, "graph" + c + ".viz", coloringKernel);

		}

		////////////////// reduce k colors ///////////////////////
		c = 10;
		System.out.println(reoptimizer.getColoring(c).getNumberOfColors());
	}

}
