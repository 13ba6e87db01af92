/*
 * Benchmark that runs over every .col file in a fixed folder, in case-insensitive name order. For
 * each file, it colors the graph with SearchTreeColorer and then improves that coloring with
 * IncConsColoringSolver. It prints both color counts, both elapsed times and a validity check of
 * the first coloring. Running totals of colors and seconds are printed for each method at the end.
 */
import algorithms.graphColorer.heuristics.SearchTreeColorer;
import algorithms.graphColorer.reoptimizer.IncConsColoringSolver;

import dataStructures.graph.Edge;
import dataStructures.graph.ExtendedUndirectedGraph;

import imp.DIMACS_GraphImporter;

import io.ExtensionFilter;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;

public class Test2 {

	public static void main(String[] args) throws IOException {
		String fileFolder = "testInstance/COLOR02/COLORING/";

		FilenameFilter filter = new ExtensionFilter(null, "col");

		String[] fileList = new File(fileFolder).list(filter);
		Arrays.sort(fileList, String.CASE_INSENSITIVE_ORDER);

		double overallTime = 0;
		double overallTime2 = 0;
		int overallK = 0;
		int overallK2 = 0;
		for (String fileName : fileList) {
			System.out.print(fileName + "\t");
			ExtendedUndirectedGraph<Integer, Edge<Integer>> graph = DIMACS_GraphImporter.getGraph(fileFolder + "/" + fileName);

			long begin = System.currentTimeMillis();

			SearchTreeColorer<Integer, Edge<Integer>> solver = new SearchTreeColorer<Integer, Edge<Integer>>(graph);
			int numberOfColors = solver.getColoring().getNumberOfColors();
			// Milliseconds are converted to seconds as a double.
			double time = (System.currentTimeMillis() - begin) / 1000.0;

			IncConsColoringSolver<Integer, Edge<Integer>> incSolver = new IncConsColoringSolver<Integer, Edge<Integer>>(graph, solver.getColoring());
			int incNumber = incSolver.getColoring().getNumberOfColors();
			// Measured from the same begin, so time2 includes the search-tree run as well as the
			// incremental solver.
			double time2 = (System.currentTimeMillis() - begin) / 1000.0;

			overallK += numberOfColors;
			overallK2 += incNumber;
			overallTime += time;
			overallTime2 += time2;

			System.out.print(numberOfColors + "\t" + incNumber + "\t" + time + "\t" + time2);
			System.out.println("\t" + solver.getColoring().isCorrectColoring(false));

		}

		System.out.println("time:" + overallTime + "\tk:" + overallK);
		System.out.println("time:" + overallTime2 + "\tk:" + overallK2);

	}

}
