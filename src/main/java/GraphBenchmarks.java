/*
 * Benchmarks graph-coloring heuristics on every file with extension col in a fixed folder,
 * processed in case-insensitive name order. For each graph it logs name, vertex and edge counts
 * and density, then runs noMeasData rounds of a greedy coloring, an iterated greedy colorer and
 * the incremental solver, both seeded with that greedy result, and a search tree colorer. Per
 * method it logs the mean and bracketed standard deviation of the color count, the run time and,
 * where present, iterations or the maxC bound. getRandomGraph separately builds a random graph
 * with a planted k-coloring.
 */
import algorithms.graphColorer.heuristics.GreedyColorer;
import algorithms.graphColorer.heuristics.SearchTreeColorer;
import algorithms.graphColorer.reoptimizer.IncConsColoringSolver;
import algorithms.graphColorer.reoptimizer.IteratedGreedyColorer;

import benchmark.helpClasses.LogFileWriter;

import dataStructures.graph.Edge;
import dataStructures.graph.ExtendedSimpleGraphAjazenzList;
import dataStructures.graph.ExtendedUndirectedGraph;
import dataStructures.graph.GraphColoring;
import dataStructures.utils.ArrayS;

import imp.DIMACS_GraphImporter;

import io.ExtensionFilter;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;

public class GraphBenchmarks {

	/**
	 * Number of repeated rounds per instance, and so the length of every statistics array in main.
	 */
	final static int noMeasData = 4;

	/**
	 * Vertices 1..n are split into k consecutive blocks, and edges are drawn only between
	 * different blocks, each with probability p, so each block is an independent set and the graph
	 * is k-colorable. k must be at least 1, since n / k divides by it.
	 */
	public static ExtendedUndirectedGraph<Integer, Edge<Integer>> getRandomGraph(
			int n, float p, int k) {

		ExtendedSimpleGraphAjazenzList<Integer> graph = new ExtendedSimpleGraphAjazenzList<>(
				n);

		int[][] colorClasses = new int[k][];

		int mean = n / k;

		int classIndex = 0;
		colorClasses[classIndex] = new int[mean];
		int correct = 1;
		for (int i = 1; i <= n; i++) {
			// When a block is full, the remaining vertices are divided by the remaining block
			// count. With n=10 and k=3 this gives {1,2,3}, then (10-3)/2=3 gives {4,5,6}, and
			// (10-6)/1=4 gives {7..10}, so the last block takes the remainder.
			if (i - correct == mean) {
				classIndex++;
				k--;
				mean = (n - (i - 1)) / k;
				colorClasses[classIndex] = new int[mean];
				correct = i;
			}
			colorClasses[classIndex][i - correct] = i;
			graph.addVertex(i);
		}

		for (int i = 0; i < colorClasses.length; i++) {
			for (int j = i + 1; j < colorClasses.length; j++) {
				int[] colorClass1 = colorClasses[i];
				int[] colorClass2 = colorClasses[j];

				for (int a : colorClass1) {
					for (int b : colorClass2) {
						if (Math.random() <= p) {

							graph.addEdge(a, b);
						}
					}
				}

			}
		}
		return graph;
	}

	public static void main(String[] args) throws IOException {

		// These static limits are set before any solver is built, so every run below uses them.
		IncConsColoringSolver.maxIteration = 3;
		GreedyColorer.maxC = 8;

		LogFileWriter writer = new LogFileWriter("coloring.log", false);

		String fileFolder = "programs/testInstances/graphColoring/";
		FilenameFilter filter = new ExtensionFilter(null, "col");
		writer.writeln("insName\tn\te\tdensity\tGreedy\t\t\t\tIteratedGreedy\t\t\t\t\t\tOptGreedy\t\t\t\t\t\tSearchTree");

		String[] fileList = new File(fileFolder).list(filter);

		Arrays.sort(fileList, String.CASE_INSENSITIVE_ORDER);
		for (String fileName : fileList) {

			if (new File(fileFolder + "/" + fileName).isFile()) {

				float[] greedyTimeA = new float[noMeasData];
				int[] greedyK = new int[noMeasData];
				float[] iteratedGreedyTimeA = new float[noMeasData];
				int[] iteratedGreedyK = new int[noMeasData];
				int[] iteratedGreedyIter = new int[noMeasData];
				float[] reoptimizerTime = new float[noMeasData];
				int[] reoptimizerK = new int[noMeasData];
				int[] reoptimizerC = new int[noMeasData];
				int[] searchGreedy = new int[noMeasData];
				float[] searchGreedyTime = new float[noMeasData];
				ExtendedUndirectedGraph<Integer, Edge<Integer>> graph = DIMACS_GraphImporter
						.getGraph(fileFolder + "/" + fileName);

				int n = graph.vertexSet().size();
				// Density is edges divided by n(n-1)/2; 4 vertices and 3 edges give 3/6 = 0.5.
				int possibleEdges = (n * (n - 1) / 2);
				writer.write(fileName + "\t" + n + "\t"
						+ graph.edgeSet().size() + "\t"
						+ (float) (graph.edgeSet().size() / (double) (possibleEdges)));
				writer.flush();
				for (int c = 0; c < noMeasData; c++) {

					long begin = System.currentTimeMillis();
					// the first greedy coloring
					GraphColoring<Integer, Edge<Integer>> greedyColoring = GreedyColorer
							.getBestGreedyColoring(graph);
					greedyTimeA[c] = (float) ((System.currentTimeMillis() - begin) / 1000.);
					greedyK[c] = greedyColoring.getNumberOfColors();

					begin = System.currentTimeMillis();
					IteratedGreedyColorer<Integer, Edge<Integer>> iteratedColorer = new IteratedGreedyColorer<Integer, Edge<Integer>>(
							graph, 200, greedyColoring);
					GraphColoring<Integer, Edge<Integer>> iteratedColoring = iteratedColorer
							.getColoring();

					iteratedGreedyK[c] = iteratedColoring.getNumberOfColors();
					iteratedGreedyTimeA[c] = (float) ((System
							.currentTimeMillis() - begin) / 1000.);
					iteratedGreedyIter[c] = iteratedColorer
							.getNumberOfIterations();

					begin = System.currentTimeMillis();
					IncConsColoringSolver<Integer, Edge<Integer>> incSolver = new IncConsColoringSolver<Integer, Edge<Integer>>(
							graph, greedyColoring);
					// The color bound for the incremental solver is derived from the greedy color
					// count and kept at least 1.
					int maxC = Math.max(1, GreedyColorer
							.getMaxC(greedyColoring.getNumberOfColors()));

					reoptimizerK[c] = incSolver.getColoring(maxC)
							.getNumberOfColors();
					reoptimizerTime[c] = (float) ((System.currentTimeMillis() - begin) / 1000.);
					reoptimizerC[c] = maxC;
					
					
					// The search tree colorer starts from the graph alone, without the greedy
					// coloring.
					begin=System.currentTimeMillis();
					SearchTreeColorer<Integer, Edge<Integer>> solver = new SearchTreeColorer<Integer, Edge<Integer>>(
							graph);

					searchGreedy[c] = solver.getColoring().getNumberOfColors();
					searchGreedyTime[c]=(float) ((System.currentTimeMillis()-begin)/1000.);

				}

				// Each method writes a tab-separated mean followed by its standard deviation in
				// brackets: colors and time for greedy, plus iterations for iterated greedy, and
				// the maxC bound for the incremental solver.
				writer.write("\t" + ArrayS.mean(greedyK) + "\t["
						+ ArrayS.standardDeviation(greedyK) + "]" + "\t"
						+ ArrayS.mean(greedyTimeA) + "\t["
						+ ArrayS.standardDeviation(greedyTimeA) + "]");

				writer.write("\t" + ArrayS.mean(iteratedGreedyK) + "\t["
						+ ArrayS.standardDeviation(iteratedGreedyK) + "]" + "\t"
						+ ArrayS.mean(iteratedGreedyIter) + "\t["
						+ ArrayS.standardDeviation(iteratedGreedyIter) + "]"
						+ "\t" + ArrayS.mean(iteratedGreedyTimeA) + "\t["
						+ ArrayS.standardDeviation(iteratedGreedyTimeA) + "]");

				writer.write("\t" + ArrayS.mean(reoptimizerK) + "\t["
						+ ArrayS.standardDeviation(reoptimizerK) + "]\t"
						+ ArrayS.mean(reoptimizerC) + "\t["
						+ ArrayS.standardDeviation(reoptimizerC) + "]\t"
						+ ArrayS.mean(reoptimizerTime) + "\t["
						+ ArrayS.standardDeviation(reoptimizerTime) + "]");
				
				writer.write("\t" + ArrayS.mean(searchGreedy) + "\t["
						+ ArrayS.standardDeviation(searchGreedy) + "]" + "\t"
						+ ArrayS.mean(searchGreedyTime) + "\t["
						+ ArrayS.standardDeviation(searchGreedyTime) + "]");
				
				writer.writeln();
				writer.flush();
			}

		}

		writer.writeln("=======================================================");
		writer.close();

	}
}
