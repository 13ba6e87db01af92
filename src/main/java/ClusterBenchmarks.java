/*
 * Groups numeric data records into clusters and logs per-cluster statistics. The reader methods
 * parse delimited text files into Record objects, each holding a feature vector, a class label and
 * a running id, and Record.distance is the Euclidean distance. A Cluster keeps its members and
 * maxDist, the largest pairwise distance seen so far. buildClusterModell puts each record into the
 * cluster whose farthest member is nearest. When that would raise the largest diameter, it first
 * lets searchTreeInsert recolor a conflict graph of all records with the incremental coloring
 * solver. main loads the two-dimensional file, shuffles it, groups it by class label, and writes
 * c, the largest diameter, seconds and each cluster's statistics to the log.
 */
import algorithms.graphColorer.reoptimizer.IncConsColoringSolver;

import benchmark.helpClasses.LogFileWriter;

import dataStructures.graph.Edge;
import dataStructures.graph.ExtendedSimpleGraphAjazenzList;
import dataStructures.graph.GraphColoring;
import dataStructures.graph.Graphs;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

public class ClusterBenchmarks {
	static class Cluster {
		/**
		 * Double.MIN_VALUE is the smallest positive double, not a negative one, so an empty or
		 * one-member cluster reports that tiny positive value rather than 0.
		 */
		double maxDist = Double.MIN_VALUE;
		final Vector<Record> records;

		public Cluster() {
			super();
			this.records = new Vector<>();
		}

		/**
		 * Recomputes the diameter over every unordered pair of the given records, so the cost
		 * grows quadratically with the set size.
		 */
		public Cluster(Set<Record> values) {
			this();
			this.records.addAll(values);
			for (int i = 0; i < this.records.size(); i++) {
				for (int t = i + 1; t < this.records.size(); t++) {
					this.maxDist = Math.max(this.maxDist,
							this.records.get(i).distance(this.records.get(t)));
				}

			}

		}

		/**
		 * Finds the distance from the new record to its farthest existing member; on an empty
		 * cluster that stays Double.MIN_VALUE and the diameter is unchanged.
		 */
		public void addRecord(Record record) {
			double maxDist = Double.MIN_VALUE;
			for (Record record2 : records) {
				maxDist = Math.max(maxDist, record2.distance(record));
			}
			addRecord(record, maxDist);
		}

		/**
		 * The caller must pass the distance from newRe to its farthest current member, because
		 * maxDist only keeps the larger of that value and the old one.
		 */
		public void addRecord(Record newRe, double dist) {
			this.maxDist = Math.max(dist, this.maxDist);
			this.records.add(newRe);
		}

		public Iterable<Record> getMembers() {
			return this.records;
		}

		/**
		 * A record counts as an outlier when its farthest distance to any member is above 99.99%
		 * of the diameter, i.e. it is an end of a widest pair; with maxDist 10, a farthest
		 * distance of 9.9995 qualifies and 9.998 does not.
		 */
		public Vector<Record> getOutliers() {
			Vector<Record> out = new Vector<Record>();
			for (Record record : this.records) {
				double maxDist = Double.MIN_VALUE;
				for (Record rec2 : records) {
					maxDist = Math.max(maxDist, rec2.distance(record));
				}
				if (maxDist / this.maxDist > 0.9999) {
					out.add(record);
				}

			}
			return out;
		}

		public String printStatistic() {
			// TreeMap keeps class labels sorted, so two members of A, one of B and diameter 2.5
			// print as "(A: 2, B: 1, 2.5)".
			TreeMap<String, Integer> map = new TreeMap<String, Integer>();
			for (Record rec : this.getMembers()) {
				if (map.containsKey(rec.className)) {
					map.put(rec.className, map.get(rec.className) + 1);
				} else {
					map.put(rec.className, 1);
				}
			}
			StringBuffer str = new StringBuffer();
			str.append("(");
			for (String key : map.keySet()) {
				str.append(key + ": " + map.get(key) + ", ");
			}
			str.append(this.maxDist);
			str.append(")");
			return str.toString();
		}

		public String toString() {
			return "" + this.records.size() + " " + this.printStatistic();

		}

	}

	static class Record {
		final double[] num;
		final String className;
		final int id;

		public Record(double[] num, String className, int id) {
			super();
			this.num = num;
			this.id = id;
			this.className = className;
		}

		/**
		 * Iterates over this record's length and indexes the other record with it, so the other
		 * record needs at least as many features.
		 */
		public double distance(Record record) {

			double e = 0;

			for (int i = 0; i < this.num.length; i++) {
				e += Math.pow(record.num[i] - num[i], 2);
			}
			return Math.sqrt(e);

		}

		public String toString() {
			return this.className + this.id;
		}

	}

	/**
	 * Passed to the incremental coloring solver as its c argument; main sets it and writes it to
	 * the log.
	 */
	static int c = 20;

	/**
	 * build cluster modell for data records
	 */
	private static Cluster[] buildClusterModell(Record[] dataRecords, int k) {
		// With k empty clusters the first record lands in cluster 0, since every empty cluster
		// yields Double.MIN_VALUE and only a strictly smaller value replaces the choice. The next
		// record then prefers an empty cluster over any positive distance, so the first k distinct
		// records seed one cluster each.
		Cluster[] clusterModell = new Cluster[k];
		for (int i = 0; i < clusterModell.length; i++) {
			clusterModell[i] = new Cluster();
		}
		// Upper bound on every cluster's diameter; both branches below only ever raise it, and it
		// starts at 0.1.
		double maxDistance = 0.1;
		int count = 0;

		for (Record record : dataRecords) {

			count++;
			System.out.println(count);
			double minMaxCluster = Double.MAX_VALUE;
			Cluster minCluster = null;
			for (Cluster cluster : clusterModell) {

				double tmp = clusterDistance(cluster, record, minMaxCluster);
				if (minMaxCluster > tmp) {
					minCluster = cluster;
					minMaxCluster = tmp;
				}
			}

			Cluster[] newClusterModell;

			// A cheaper placement is sought only when the best greedy choice would exceed the
			// current bound. The graph bound is the next double below minMaxCluster, so a
			// successful recoloring keeps every pair of records in one cluster strictly closer
			// than minMaxCluster.
			if (minMaxCluster > maxDistance
					&& (newClusterModell = searchTreeInsert(record,
							clusterModell,
							Math.nextAfter(minMaxCluster, minMaxCluster - 1))) != null) {
				searchTreeInsert(
						record,
						clusterModell,
						Math.nextAfter(minMaxCluster, minMaxCluster - 1));
				// The replacement clusters recompute their diameters from scratch, so the bound is
				// refreshed from all of them.
				clusterModell = newClusterModell;
				for (Cluster cluster2 : clusterModell) {
					maxDistance = Math.max(maxDistance, cluster2.maxDist);
				}

			} else {
				// minMaxCluster is the exact farthest distance to this cluster, since
				// clusterDistance only stops early for clusters that lose, so it can serve as the
				// new member's distance.
				minCluster.addRecord(record, minMaxCluster);
				maxDistance = Math.max(minMaxCluster, maxDistance);
			}

		}
		return clusterModell;
	}

	/**
	 * Builds one cluster per distinct class label, in label order; each addRecord scans the whole
	 * cluster, so building a cluster costs quadratic time in its size.
	 */
	private static Cluster[] buildPerfectClusterModell(Record[] dataRecords) {
		TreeMap<String, Cluster> map = new TreeMap<String, Cluster>();

		for (Record record : dataRecords) {
			if (!map.containsKey(record.className)) {
				map.put(record.className, new Cluster());
			}
			map.get(record.className).addRecord(record);

		}

		return map.values().toArray(new Cluster[0]);
	}

	/**
	 * Stops once the farthest distance reaches minMaxCluster, because the caller keeps only
	 * strictly smaller values; the result is then a lower bound rather than the true farthest
	 * distance.
	 */
	private static double clusterDistance(Cluster cluster, Record record,
			double minMaxCluster) {
		double maxClusterDistance = Double.MIN_VALUE;
		for (Record clusterRecord : cluster.getMembers()) {
			maxClusterDistance = Math.max(maxClusterDistance,
					clusterRecord.distance(record));
			if (maxClusterDistance >= minMaxCluster) {
				break;
			}
		}
		return maxClusterDistance;
	}

	private static Record[] getIrisDataRecords() throws IOException {
		String filePath = "testInstance/irisNoOutlier.data";
		LineNumberReader reader = new LineNumberReader(new FileReader(new File(filePath)));
		String line;
		Vector<Record> records = new Vector<Record>();
		int id = 1;
		// Lines starting with # and lines without exactly five comma-separated fields are skipped;
		// the first four fields are features, the fifth is the label, and ids start at 1 in file
		// order.
		while ((line = reader.readLine()) != null) {
			if (!line.startsWith("#")) {
				String[] split = line.split(",");
				if (split != null && split.length == 5) {
					double[] num = new double[4];
					for (int i = 0; i < 4; i++) {
						num[i] = Double.parseDouble(split[i]);
					}
					records.add(new Record(num, split[4], id++));

				}
			}
		}

		reader.close();
		return records.toArray(new Record[0]);

	}

	private static Record[] getNum2DataRecords() throws NumberFormatException,
			IOException {
		String filePath = "testInstance/Numd2_Cluster3.data";
		LineNumberReader reader = new LineNumberReader(new FileReader(new File(filePath)));
		String line;
		Vector<Record> records = new Vector<Record>();
		int id = 1;
		while ((line = reader.readLine()) != null) {
			if (!line.startsWith("#")) {
				// Accepts only three semicolon-separated fields: two features, then the label in
				// field 2.
				String[] split = line.split(";");
				int noAtt = 3;
				int beginAttNo = 0;
				if (split != null && split.length == noAtt) {
					double[] num = new double[2];
					for (int i = 0; i < num.length; i++) {
						num[i - beginAttNo] = Double.parseDouble(split[i]);
					}
					records.add(new Record(num, split[2], id++));

				}
			}
		}
		reader.close();
		return records.toArray(new Record[0]);

	}

	private static Record[] getNum40Cluster100() throws NumberFormatException,
			IOException {
		String filePath = "d:/num_40_cluster100.dat";
		LineNumberReader reader = new LineNumberReader(new FileReader(new File(filePath)));
		String line;
		Vector<Record> records = new Vector<Record>();
		int id = 1;
		while ((line = reader.readLine()) != null) {
			if (!line.startsWith("#")) {
				// String.split with a single space yields empty fields for repeated spaces, so
				// such lines miss the 41-field check and are skipped.
				String[] split = line.split(" ");

				if (split != null && split.length == 41) {
					double[] num = new double[40];
					for (int i = 0; i < num.length; i++) {
						num[i] = Double.parseDouble(split[i]);
					}
					records.add(new Record(num, split[40], id++));

				}
			}
		}
		reader.close();
		return records.toArray(new Record[0]);

	}

	private static Record[] getResult() throws NumberFormatException,
			IOException {
		String filePath = "d:/result.dat";
		LineNumberReader reader = new LineNumberReader(new FileReader(new File(filePath)));
		String line;
		Vector<Record> records = new Vector<Record>();
		int id = 1;
		while ((line = reader.readLine()) != null) {
			if (!line.startsWith("#")) {
				String[] split = line.split(" ");

				// Lines need 42 space-separated fields; the first 40 are features, field 40 is
				// ignored and the label comes from field 41.
				if (split != null && split.length == 42) {
					double[] num = new double[40];
					for (int i = 0; i < num.length; i++) {
						num[i] = Double.parseDouble(split[i]);
					}
					records.add(new Record(num, split[41], id++));

				}
			}
		}
		reader.close();
		return records.toArray(new Record[0]);

	}

	private static Record[] getWisconsinDataRecords() throws IOException {
		String filePath = "testInstance/wdbc.data";
		LineNumberReader reader = new LineNumberReader(new FileReader(new File(filePath)));
		String line;
		Vector<Record> records = new Vector<Record>();
		int id = 1;
		while ((line = reader.readLine()) != null) {
			if (!line.startsWith("#")) {
				// Of 32 comma-separated fields, field 0 is skipped, field 1 is the label and
				// fields 2 to 31 fill the 30 features, with split[2] going to num[0].
				String[] split = line.split(",");
				int noAtt = 32;
				int beginAttNo = 2;
				if (split != null && split.length == noAtt) {
					double[] num = new double[30];
					for (int i = beginAttNo; i < noAtt; i++) {
						num[i - beginAttNo] = Double.parseDouble(split[i]);
					}
					records.add(new Record(num, split[1], id++));

				}
			}
		}
		reader.close();
		return records.toArray(new Record[0]);
	}

	public static void main(String[] args) throws IOException {

		LogFileWriter writer = new LogFileWriter("irish.log", true);
		Record[] dataRecords;

		int noCluster = 3;
		System.out.println("kd");
		dataRecords = getNum2DataRecords();

		for (int measData = 0; measData < 1; measData++) {
			// The records are shuffled before grouping, though the label-based grouping itself
			// does not depend on order.
			randomPermutation(dataRecords);
			c = 2;
			long begin = System.currentTimeMillis();
			System.out.println("test");
			Cluster[] clusterModell = buildPerfectClusterModell(dataRecords);

			// Elapsed wall-clock time in seconds, from milliseconds divided by 1000.
			double time = (System.currentTimeMillis() - begin) / 1000.0;
			double maxDistance = Double.MIN_VALUE;
			for (Cluster cluster : clusterModell) {
				maxDistance = Math.max(maxDistance, cluster.maxDist);
			}
			// Each log line is tab-separated: c, the largest cluster diameter, the seconds taken,
			// then one statistic per cluster.
			writer.write("" + c + "\t" + maxDistance + "\t" + time + "\t");
			for (Cluster cluster : clusterModell) {
				writer.write("" + cluster.printStatistic() + "\t");
			}

			writer.write("\n");
			writer.flush();
		}

	}

	private static void printClusterModell(Cluster[] clusterModell) {
		for (Cluster cluster : clusterModell) {
			System.out.println(cluster.printStatistic());
		}
	}

	/**
	 * For each step size from 1 to n-1, each pair (i, i+step) is swapped in place with probability
	 * about one half; with three records that is the pairs (0,1), (1,2) and (0,2).
	 */
	private static void randomPermutation(Record[] dataRecords) {
		for (int step = 1; step < dataRecords.length; step++) {
			for (int i = 0; i + step < dataRecords.length; i++) {
				if (Math.random() <= 0.5) {
					Record tmp = dataRecords[i];
					dataRecords[i] = dataRecords[i + step];
					dataRecords[i + step] = tmp;

				}

			}
		}
	}

	private static Cluster[] searchTreeInsert(Record addRecord,
			Cluster[] clusterModell, double maxDistance) {

		// Each record becomes a vertex colored with its cluster index, and an edge joins two
		// records farther apart than maxDistance, so edge ends may not share a cluster. From
		// buildClusterModell the bound is at least every cluster's diameter, so no edge lies
		// inside a cluster and the starting coloring has no conflict.
		ExtendedSimpleGraphAjazenzList<Record> graph = new ExtendedSimpleGraphAjazenzList<Record>();
		GraphColoring<Record, Edge<Record>> coloring = new GraphColoring<Record, Edge<Record>>(
				graph);
		for (int i = 0; i < clusterModell.length; i++) {
			for (int t = 0; t < clusterModell[i].records.size(); t++) {
				Record record = clusterModell[i].records.get(t);
				graph.addVertex(record);
				coloring.setColor(record, i);
				// Limiting j to i, and stopping at s == t inside the same cluster, visits each
				// unordered pair of records once.
				for (int j = 0; j <= i; j++) {
					Cluster cluster = clusterModell[j];
					for (int s = 0; s < cluster.records.size(); s++) {
						if (i == j && s >= t) {
							break;
						}
						Record record2 = cluster.records.get(s);
						if (record2.distance(record) > maxDistance) {
							graph.addEdge(record, record2);
						}
					}
				}

			}
		}

		graph.addVertex(addRecord);
		// The new record gets a color one past the existing indices, so the starting coloring uses
		// one color more than there are clusters.
		coloring.setColor(addRecord, clusterModell.length);
		for (Cluster cluster : clusterModell) {
			for (int t = 0; t < cluster.records.size(); t++) {
				Record record = cluster.records.get(t);
				if (record.distance(addRecord) > maxDistance) {
					graph.addEdge(record, addRecord);
				}
			}
		}

		// The graph is written to a GraphViz file; a write failure is only printed and the
		// coloring still runs.
		try {
			Graphs.writeGraphVizModel(graph, "testInstance/graph.viz", coloring);
		} catch (IOException e) {
			e.printStackTrace();
		}
		IncConsColoringSolver<Record, Edge<Record>> colorer = new IncConsColoringSolver<Record, Edge<Record>>(
				graph, coloring);
		// Marks the new record as already modified before the solver runs, and passes an empty set
		// of masked vertices.
		colorer.alreadyModifiedVertices.add(addRecord);

		HashSet<Record> maskedVertices = new HashSet<Record>();

		if (colorer.incrementalColoring(graph, maskedVertices, addRecord, c,
				clusterModell.length)) {
			Cluster[] newClusterModell = new Cluster[clusterModell.length];
			coloring = colorer.getCurrentColoring();
			HashMap<Integer, HashSet<Record>> map = coloring
					.getColorVertexMapping();
			int i = 0;
			// Each color class of the solver's coloring becomes a cluster, whose diameter is
			// recomputed by the set constructor.
			for (Set<Record> values : map.values()) {
				newClusterModell[i++] = new Cluster(values);
			}
			return newClusterModell;

		}

		// null tells the caller that no recoloring was found and the current clusters should stay.
		return null;
	}

	private static void writerClusterModell(Cluster[] clusterModell,
			String string) throws IOException {

		// FileWriter without an append flag replaces any existing file. Each record becomes a line
		// such as "cluster0;5.1;3.5", with the cluster index followed by its features.
		FileWriter writer = new FileWriter(new File(string));
		String sep = ";";
		for (int i = 0; i < clusterModell.length; i++) {
			for (Record record : clusterModell[i].getMembers()) {
				writer.write("cluster" + i);
				for (double num : record.num) {
					writer.write(sep + num);
				}
				writer.write("\n");
			}
		}
		writer.close();

	}
}
