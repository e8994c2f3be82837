package org.elvania.gen.cnv;

import java.text.ParseException;
import java.util.HashMap;

import org.elvania.gen.annotation.AnnotatedRegionSet;
import org.elvania.gen.definitions.Definitions;
import org.elvania.gen.region.InvalidRegionException;
import org.elvania.gen.region.RegionComparator;
import org.elvania.gen.sv.StructuralVariation;
import org.elvania.gen.sv.Translocation;
import org.elvania.gen.util.ArrayConversions;

/**
 * StructuralVariation Class to store a CNV
 *
 */
public class CNV extends StructuralVariation {
	/**
	 * Maps format names to the codes used by the switch in parseCNVline. A name and its case must
	 * be added together.
	 */
	private static HashMap<String, Integer> parseFormats = new HashMap<String, Integer>();

	static {
		parseFormats.put("Segment", 1);
		parseFormats.put("AnnotRegion", 2);
		parseFormats.put("VCF", 3);
		parseFormats.put("BreakDancer", 4);
		parseFormats.put("123SV", 5);
		parseFormats.put("DWACSeq", 6);
		parseFormats.put("GASV", 7);
		parseFormats.put("Conifer", 8); // Input for conifer
		parseFormats.put("Contra", 9); // Contra result file
		parseFormats.put("SegmentsDiploidCG", 12);
		parseFormats.put("CNVRegionLine", 13);
	}

	protected int copyNumber = -1;

	protected String cnvDirection = "";

	protected double logratio = 0.0;

	/**
	 * Constructor for a CNV without a logratio set
	 * 
	 * @param id
	 * @param chr
	 * @param start_pos
	 * @param end_pos
	 */
	public CNV(String chr, int start_pos, int end_pos, String id) throws InvalidRegionException {
		super(chr, start_pos, end_pos, end_pos - start_pos, Definitions.SV_TYPE_CNV, id);
	}

	public CNV(String chr, int start_pos, int end_pos, int length, String id) throws InvalidRegionException {
		super(chr, start_pos, end_pos, length, Definitions.SV_TYPE_CNV, id);
	}

	/**
	 * Constructor for a CNV with a copy number set
	 * 
	 * @param id
	 * @param chr
	 * @param start_pos
	 * @param end_pos
	 */
	public CNV(String chr, int start_pos, int end_pos, String id, int avgCopyNumber) throws InvalidRegionException {
		super(chr, start_pos, end_pos, end_pos - start_pos, Definitions.SV_TYPE_CNV, id);
		copyNumber = avgCopyNumber;
	}

	public CNV(String chr, int start_pos, int end_pos, String id, String direction) throws InvalidRegionException {
		super(chr, start_pos, end_pos, end_pos - start_pos, Definitions.SV_TYPE_CNV, id);
		// The empty string is allowed and means the direction is derived from the copy number in
		// getCNVdirection.
		if ("".equals(direction) || "Gain".equals(direction) || "Loss".equals(direction)
				|| "Neutral".equals(direction)) {
			cnvDirection = direction;
		} else
			throw new InvalidRegionException("Provided illegal cnv direction to constructor.");
	}

	/**
	 * Constructor for a CNV with a copy number set and a cnv direction
	 * 
	 * @param id
	 * @param chr
	 * @param start_pos
	 * @param end_pos
	 * @param avgCopyNumber
	 * @param direction
	 *            : "", "Gain", "Loss" or "Neutral"
	 * @throws InvalidRegionException
	 */
	public CNV(String chr, int start_pos, int end_pos, String id, int avgCopyNumber, String direction)
			throws InvalidRegionException {
		// The direction is validated first, so an illegal direction throws before the copy number
		// is set.
		this(chr, start_pos, end_pos, id, direction);
		copyNumber = avgCopyNumber;
	}

	/**
	 * Constructor for a CNV with a logratio set
	 * 
	 * @param id
	 * @param chr
	 * @param start_pos
	 * @param end_pos
	 */
	public CNV(String chr, int start_pos, int end_pos, String id, int avgCopyNumber, double avgLogRatio)
			throws InvalidRegionException {
		super(chr, start_pos, end_pos, end_pos - start_pos, Definitions.SV_TYPE_CNV, id);
		this.copyNumber = avgCopyNumber;
		this.logratio = avgLogRatio;
	}

	/**
	 * Constructor based on another CNV object, copying its region, copy
	 * number, log ratio and direction
	 * 
	 * @param cnv
	 */
	public CNV(CNV cnv, String id) throws InvalidRegionException {
		super(cnv.getChromosome(), cnv.getStartPosition(), cnv.getEndPosition(), cnv.getEndPosition()
				- cnv.getStartPosition(), Definitions.SV_TYPE_CNV, id);
		this.copyNumber = cnv.copyNumber;
		this.logratio = cnv.logratio;
		this.cnvDirection = cnv.cnvDirection;
	}

	/**
	 * toString
	 * 
	 * @return string representation of object
	 */
	@Override
	public String toString() {
		// The column order must match getHeader.
		return super.toString() + "\t" + copyNumber + "\t" + logratio + "\t" + getID();
	}

	@Override
	public String getHeader() {
		return super.getHeader() + "\t" + "CopyNumber" + "\t" + "LogRatio" + "\t" + "SegmentID";
	}

	public String getID() {
		return id;
	}

	/**
	 * Sets the average log ratio and derives the copy number from it.
	 *
	 * @param avgLogRatio
	 */
	public void setAvgLogRatio(double avgLogRatio) {
		this.logratio = avgLogRatio;
		this.copyNumber = determineCNfromLog2(logratio);
	}

	public void setAvgZscore(double avgZscore) {
		// The log ratio is the z-score divided by 2.5, while the copy number uses the z-score
		// thresholds. For 5.0 the ratio is 2.0 and the copy number is 5.
		this.logratio = avgZscore / 2.5;
		this.copyNumber = determineCNfromZScore(avgZscore);
	}

	public void setStartPosition(int start_pos) {
		this.start_pos = start_pos;
	}

	public void setEndPosition(int end_pos) {
		this.end_pos = end_pos;
	}

	public void setCopyNumber(int copyNumber) {
		this.copyNumber = copyNumber;
	}

	public double getLog2Ratio() {
		return logratio;
	}

	@Override
	public String getKey() {
		// The key holds only the position, so CNVs that differ only in copy number share a key.
		return chromosome + "-" + start_pos + "-" + end_pos;
	}

	public String getCNVType() throws InvalidRegionException {
		return Definitions.copyNumberAsString(copyNumber);
	}

	public int getCopyNumber() {
		return copyNumber;
	}

	/**
	 * Get CNV direction as String
	 * 
	 * @return String indicating CNV direction ("Gain", "Loss", "Neutral")
	 */
	public String getCNVdirection() throws InvalidRegionException {
		// An explicit direction always wins. With no direction and a copy number below 0, the
		// empty string is returned.
		if (this.cnvDirection.equals("") && copyNumber >= 0)
			return Definitions.copyNumberDirection(copyNumber);
		else
			return this.cnvDirection;
	}

	public String getCNVdirectionForChrX() throws InvalidRegionException {
		return Definitions.copyNumberDirectionForChrXOnMales(copyNumber);
	}

	/**
	 * Get CNV from the given AnnotatedRegionSet that overlap reciprocally with
	 * the given minPerc
	 * 
	 * If the copy number of this CNV is lower than 2 (Deletion) or higher
	 * than 2 (Amplification) the CNV direction is also checked before adding
	 * the CNV to the clean list.
	 * 
	 * @param bckGround
	 *            Set of CNVs used as control population
	 * @param minPerc
	 *            percentage used as cutoff for reciprocal overlap
	 * @return Set of CNVs that are cleared
	 */
	public AnnotatedRegionSet<CNV> overlappingCNVsFromControlPopulation(AnnotatedRegionSet<CNV> bckGround, double minPerc) {
		AnnotatedRegionSet<CNV> overlappingCNVs = new AnnotatedRegionSet<CNV>(
				ArrayConversions.arrayListToStringArray(bckGround.getAnnotationNames()));

		for (CNV cnv : bckGround) {
			// A loss (copy number below 2) is cleared only by controls with an equal or lower copy
			// number, and a gain only by controls with an equal or higher one. Example: own copy
			// number 1 keeps a control with 0 and drops one with 3. An unset copy number of -1
			// counts as a loss.
			if (RegionComparator.checkIfReciprocalOverlap(this, cnv, minPerc)) {
				if (this.getCopyNumber() < 2) {
					if (cnv.getCopyNumber() <= this.getCopyNumber())
						overlappingCNVs.addAnnotatedVariant(cnv, bckGround.getAnnotation(cnv));
				} else {
					if (this.getCopyNumber() == 2) {
						// A CNV with copy number 2 is cleared by any overlapping CNV.
						overlappingCNVs.addAnnotatedVariant(cnv, bckGround.getAnnotation(cnv));
					} else if (this.getCopyNumber() > 2) {
						if (cnv.getCopyNumber() >= this.getCopyNumber())
							overlappingCNVs.addAnnotatedVariant(cnv, bckGround.getAnnotation(cnv));
					}
				}
			}
		}

		return overlappingCNVs;
	}

	/**
	 * Method to check if we support the given format.
	 * 
	 * @param formatName
	 * @return boolean describing if we support the format
	 */
	public static boolean canParseFormat(String formatName) {
		return parseFormats.containsKey(formatName);
	}

	/**
	 * Return the formats supported in the parser for error messages
	 * 
	 * @return formats supported
	 */
	public static String getParseFormats() {
		String ret = "[";
		for (String key : parseFormats.keySet()) {
			// HashMap order is unspecified and a trailing comma remains, as in "[VCF,GASV,]".
			ret += key + ",";
		}
		ret += "]";
		return ret;
	}

	/**
	 * This method is used to infer the diploid copy number from an average log2
	 * ratio. Used in static copy number caller methods.
	 *
	 * @param logratio
	 * @return copy number
	 */
	public static int determineCNfromLog2(double logratio) {
		// The checks run in ascending order and later matches override earlier ones, so the result
		// is capped at 5 and 0. For 2.5 the result is 4, for -1.5 it is 1, and for -2.0 it is 0.
		// NaN matches nothing and stays 2.
		int state = 2;
		if (logratio >= 1.0) {
			state = 3;
		}
		if (logratio >= 2.0) {
			state = 4;
		}
		if (logratio >= 3.0) {
			state = 5;
		}
		if (logratio <= -1.0) {
			state = 1;
		}
		if (logratio <= -2.0) {
			state = 0;
		}
		return state;
	}

	/**
	 * Determine the copy number from the Z score
	 *
	 * @param zscore
	 * @return copy number
	 */
	public static int determineCNfromZScore(double zscore) {
		// The same override order applies as in determineCNfromLog2. For 1.7 the result is 3, for
		// -2.5 it is 0, and values in (-1.4, 1.4) give 2.
		int state = 2;
		if (zscore >= 1.4) {
			state = 3;
		}
		if (zscore >= 2.0) {
			state = 4;
		}
		if (zscore >= 3.0) {
			state = 5;
		}
		if (zscore <= -1.4) {
			state = 1;
		}
		if (zscore <= -2.0) {
			state = 0;
		}
		return state;
	}

	/**
	 * Transforms a z-score to a log ratio by dividing it by the threshold 1.4.
	 * 
	 * @param zscore
	 * @return log ratio
	 */
	public static double transformZScoreToLogRatio(double zscore) {
		// For a z-score of 2.8 the log ratio is 2.0.
		return zscore / 1.4;
	}

	/**
	 * Parse a segment line from chip data files.
	 * 
	 * Examples: "ID	chromosome	startPos	endPos	Seg.CN" 19500591	19	58726702 63914358
	 * -0.609
	 * "LOC	Chr	Start	End	CNLR.median	Num..of.Loci	CNV.Calls" 21-1-3496K
	 * 1 GL000191.1 1 58565 -0.0387788363954505 41 neutral
	 * 
	 * @param line
	 *            tab delimited segment line
	 * @return CNV object
	 */
	public static CNV parseSegmentLine(String line) throws InvalidRegionException {
		CNV cnv = null;
		if (line != null && !line.equals("")) {
			StringBuilder sb = new StringBuilder();
			String[] parts = line.split("\t");
			// Third underscore separated part of the first column is used as id
			String id = parts[0].split("_")[2];
			// Get chromosome, maintain "chr" naming
			sb.append("chr").append(parts[1]);
			// Get start and end pos from file
			int startPos = Integer.parseInt(parts[2]);
			int stopPos = Integer.parseInt(parts[3]);
			// log2ratio
			double avgLogRatio = Double.parseDouble(parts[4]);
			// Cutoffs for the log2ratio; the index of the matching interval is
			// used as copy number
			double[] cuttofs = { -5, -1.2, 0, 1, 2, 3, 4, 5, 10 };
			int copyNumberVal = 2;
			// The loop keeps the index of the interval that holds the ratio. For -0.609 that is
			// index 1, from [-1.2, 0). Values below -5 or at or above 10 keep the default 2.
			for (int i = 0; i < cuttofs.length - 1; i++) {
				if (avgLogRatio >= cuttofs[i] && avgLogRatio < cuttofs[i + 1]) {
					copyNumberVal = i;
				}
			}
			cnv = new CNV(sb.toString(), startPos, stopPos, id, copyNumberVal);
			// This replaces the copy number chosen from the cutoffs with the one from
			// determineCNfromLog2, so the stored value follows the log2 thresholds. For -0.609 the
			// cutoffs give 1, but the stored value is 2.
			cnv.setAvgLogRatio(avgLogRatio);
		}

		return cnv;
	}

	/**
	 * Method to parse the segment line of a CYCHP file which is used for CNV
	 * discovery.
	 * 
	 * @param line
	 * @return CNV object, or null if the line is empty or not of type CN
	 * @throws InvalidRegionException
	 * @throws NumberFormatException
	 */
	public static CNV parseCYCHPSegmentLine(String line) throws InvalidRegionException, NumberFormatException {
		CNV cnv = null;
		if (line != null && !line.equals("")) {
			StringBuilder sb = new StringBuilder();
			String[] parts = line.split("\t");
			String id = parts[0]; // 45-2-3496K
			String chr = parts[1]; // chromosome
			if (!chr.startsWith("chr")) {
				sb.append("chr");
			}
			sb.append(chr);
			// Get start and end pos from file
			int startPos = Integer.parseInt(parts[2]);
			int stopPos = Integer.parseInt(parts[3]);
			// copy number
			double copyNumberVal = Double.parseDouble(parts[7]);
			String ctype = parts[9]; // CN for copy number
			// The CNV is built before the type check, so an invalid region throws even on a non-CN
			// line. The cast truncates, so 2.7 becomes 2.
			cnv = new CNV(sb.toString(), startPos, stopPos, id, (int) copyNumberVal);
			if (ctype.equals("CN")) {
				return cnv;
			}
		}
		return null;
	}

	/**
	 * Method to parse annotated region lines. The columns used are the
	 * chromosome (1), start (2), end (3), id (4), copy number (5) and the log
	 * ratio (15).
	 * 
	 * @param annotRegionLine
	 * 
	 * @return CNV parsed from the line
	 */
	public static CNV parseAnnotRegionLine(String annotRegionLine) throws InvalidRegionException {
		CNV cnv = null;
		if (annotRegionLine != null && !annotRegionLine.equals("")) {
			String[] parts = annotRegionLine.split("\t");
			String chr = parts[0];
			// Get start and end pos from file
			int startPos = Integer.parseInt(parts[1]);
			int stopPos = Integer.parseInt(parts[2]);
			String id = parts[3];
			int copyNumberVal = Integer.parseInt(parts[4]);

			cnv = new CNV(chr, startPos, stopPos, id, copyNumberVal);
			// The copy number read from column 4 is replaced by the one derived from this log
			// ratio in column 14. The line needs at least 15 columns.
			cnv.setAvgLogRatio(Double.parseDouble(parts[14]));
		}

		return cnv;
	}

	/**
	 * Parse VCF line
	 * 
	 * @param line
	 * @return CNV object, or null if the region is invalid
	 */
	public static CNV parseVCFLine(String line) {

		CNV cnv = null;

		String[] parts = line.split("\t");
		String chr = "chr" + parts[0];

		int start = Integer.parseInt(parts[1]);

		String[] info = parts[7].split(";");
		// END= must be in the first INFO entry, because only info[0] is searched.
		String end = info[0].substring(info[0].indexOf("END=") + 4);
		System.err.println(chr + ":" + end);
		int stop = Integer.parseInt(end);

		try {
			cnv = new CNV(chr, start, stop, "Undefined");
		} catch (InvalidRegionException e) {
			e.printStackTrace();
		}

		// This is null when the region was rejected. A null line throws NullPointerException.
		return cnv;
	}

	public static StructuralVariation parseBreakdancer_v1_1(String line) throws InvalidRegionException {

		StructuralVariation sv = null;

		String[] parts = line.split("\t");

		String chr = "chr" + parts[0];

		int start = Integer.parseInt(parts[1]);

		int stop = Integer.parseInt(parts[4]);

		// The size is absolute, so it stays positive when the end precedes the start.
		int size = Math.abs(stop - start);

		if (parts[6].equalsIgnoreCase("DEL")) {
			sv = new CNV(chr, start, stop, size, Definitions.svTypeAsString(Definitions.SV_TYPE_DELETION));
			((CNV) sv).setCopyNumber(1);
		} else if (parts[6].equalsIgnoreCase("INS")) {
			if (!chr.equals("chr" + parts[3])) {
				System.err.println(line);
				sv = new Translocation(chr, start, start, Definitions.svTypeAsString(Definitions.SV_TYPE_TRANSLOCATION), "chr"
						+ parts[3], Integer.parseInt(parts[4]), Integer.parseInt(parts[4]));
			} else {

				sv = new StructuralVariation(chr, start, stop, size, Definitions.SV_TYPE_INSERTION, "-1");
			}
		} else if (parts[6].equalsIgnoreCase("INV")) {
			sv = new StructuralVariation(chr, start, stop, size, Definitions.SV_TYPE_INVERSION, "-1");
		} else if (parts[6].equalsIgnoreCase("ITX")) {
			sv = new Translocation(chr, start, start, Definitions.svTypeAsString(Definitions.SV_TYPE_TRANSLOCATION), chr,
					stop, stop);
		} else if (parts[6].equalsIgnoreCase("CTX")) {
			sv = new Translocation(chr, start, start, Definitions.svTypeAsString(Definitions.SV_TYPE_TRANSLOCATION),
					"chr" + parts[3], stop, stop);
		} else {
			sv = new CNV(chr, Math.min(start, stop), Math.max(start, stop), "Undefined");
		}

		return sv;
	}

	/**
	 * 
	 * TODO: We should check for the different versions of the BreakDancer
	 * format
	 * 
	 * @param line
	 * @return parsed structural variation
	 * @throws InvalidRegionException
	 */
	public static StructuralVariation parseBreakDancerLine(String line) throws InvalidRegionException {

		return parseBreakdancer_v1_1(line);
	}

	/**
	 * TODO: Check if this is correct?
	 * 
	 * @param line
	 * @return CNV object
	 * @throws InvalidRegionException
	 */
	public static CNV parse123SVLine(String line) throws InvalidRegionException {

		CNV cnv = null;

		String[] parts = line.split("\t");
		String chr = "chr" + parts[0];

		int startPos = Integer.parseInt(parts[1]);
		int stopPos = Integer.parseInt(parts[5]);

		cnv = new CNV(chr, startPos, stopPos, "Undefined");

		return cnv;
	}

	public static CNV parseDWACSeqLine(String line) throws InvalidRegionException {
		CNV cnv = null;

		String[] parts = line.split("\t");
		String chr = "chr" + parts[0];

		int startPos = Integer.parseInt(parts[1]);
		int stopPos = Integer.parseInt(parts[2]);

		try {
			cnv = new CNV(chr, startPos, stopPos, "Undefined");
		} catch (InvalidRegionException e) {
			// If the region is rejected, it is retried once with start and end swapped. A second
			// failure propagates.
			cnv = new CNV(chr, stopPos, startPos, "Undefined");
		}

		return cnv;
	}

	public static CNV parseGASVLine(String line) throws InvalidRegionException {
		CNV cnv = null;

		String[] parts = line.split("\t");

		String chr = "chr" + parts[1];
		int startPos = Integer.parseInt(parts[4].split(",")[0]);
		// The start is the first value of the comma list in column 4, and the stop is the second
		// value of the list in column 6.
		int stopPos = Integer.parseInt(parts[6].split(",")[1]);
		cnv = new CNV(chr, startPos, stopPos, "Undefined");

		return cnv;
	}

	/**
	 * For CNVRegion lines, with the following columns:
	 * 
	 * 0 Chrom
	 * 
	 * 1 Start
	 * 
	 * 2 End
	 * 
	 * 3 Type
	 * 
	 * 4 Category
	 * 
	 * 5 median.l2r
	 * 
	 * 6 ID
	 * 
	 * @param line
	 * @return CNV object
	 * @throws InvalidRegionException
	 * @throws ParseException
	 */
	public static CNV parseCNVRegionLine(String line) throws InvalidRegionException, ParseException {
		CNV cnv = null;

		if (line != null && !line.equals("")) {
			String[] parts = line.split("\t");

			String chr = parts[0];
			try {
				int startPos = Integer.parseInt(parts[1]);
				int stopPos = Integer.parseInt(parts[2]);
				// The copy number comes from column 4, the one listed as Category above.
				int CN = Integer.parseInt(parts[4]);
				double l2r = Double.parseDouble(parts[5]);
				String id = parts[6];

				cnv = new CNV(chr, startPos, stopPos, id, CN, l2r);
			} catch (NumberFormatException ne) {
				// Only number errors are wrapped. Too few columns still throw
				// ArrayIndexOutOfBoundsException.
				throw new ParseException("[CNV] Could not parse values from:\n" + line, 0);
			}
		} else {
			// Unlike the segment and annotated-region parsers, an empty line throws here instead
			// of returning null.
			throw new ParseException("[CNV] Can't parse empty CNV line", 0);
		}

		return cnv;
	}

	/**
	 * Parse copy number line from a cov.output file from CONIFER
	 * 
	 * @param line
	 *            with tab delimited CN elements
	 * @return CNV object
	 * @throws ParseException
	 * @throws InvalidRegionException
	 */
	public static CNV parseConiferLine(String line) throws ParseException, InvalidRegionException {
		CNV cnv = null;

		if (line != null && !line.equals("")) {
			String[] parts = line.split("\t");

			if ((parts.length >= 6)) {
				String id = parts[0];
				String chr = parts[1];
				chr = (chr.startsWith("chr") ? chr : "chr" + chr);
				int startPos = 0;
				int stopPos = 0;
				double l2r = 0.0;

				try {
					startPos = Integer.parseInt(parts[2]);
					stopPos = Integer.parseInt(parts[3]);

					/*
					 * col 5 in cov file, col 4 in bed file
					 */
					l2r = Double.parseDouble(parts[5]);
				} catch (NumberFormatException ne) {
					throw new ParseException("[CNV] Could not parse values from:\n" + line, 0);
				}

				int copyNumber = determineCNfromZScore(l2r);
				cnv = new CNV(chr, startPos, stopPos, id, copyNumber);
				cnv.setAvgLogRatio(l2r); // cnv stored with zscore instead of
											// log ratio
			} else {
				throw new ParseException("[CNV] Not enough elements in line, needs 6, got: " + parts.length + "\n"
						+ line, 0);
			}
		} else {
			throw new ParseException("[CNV] Can't parse empty CNV line", 0);
		}

		return cnv;
	}

	/**
	 * Parse copy number line from a segment.txt file from CONTRA
	 * 
	 * @param line
	 *            with tab delimited CN elements
	 * @return CNV object
	 * @throws ParseException
	 * @throws InvalidRegionException
	 */
	public static CNV parseContraLine(String line) throws ParseException, InvalidRegionException {
		CNV cnv = null;

		if (line != null && !line.equals("")) {
			String[] parts = line.split("\t");

			if ((parts.length >= 8)) {
				// The id is taken from the last column, however many columns there are.
				String id = parts[parts.length - 1];
				String chr = parts[3];
				chr = (chr.startsWith("chr") ? chr : "chr" + chr);
				int startPos = 0;
				int stopPos = 0;
				double l2r = 0.0;

				try {
					startPos = Integer.parseInt(parts[4]);
					stopPos = Integer.parseInt(parts[5]);

					l2r = Double.parseDouble(parts[7]);
				} catch (NumberFormatException ne) {
					throw new ParseException("[CNV] Could not parse values from:\n" + line, 0);
				}

				int copyNumber = determineCNfromZScore(l2r);
				cnv = new CNV(chr, startPos, stopPos, id, copyNumber);
				// As in parseConiferLine, the stored copy number comes from the log2 thresholds
				// and not the z-score ones. For 1.2 it is 3, not 2.
				cnv.setAvgLogRatio(l2r); // cnv stored with zscore instead of
											// log ratio
			} else {
				throw new ParseException("[CNV] Not enough elements in line, needs 8, got: " + parts.length + "\n"
						+ line, 0);
			}
		} else {
			throw new ParseException("[CNV] Can't parse empty CNV line", 0);
		}

		return cnv;
	}

	/**
	 * Parse a Segments Diploid line.
	 * 
	 * <p>
	 * Column 1: Chromosome name<br>
	 * Column 2: Start position (zero based)<br>
	 * Column 3: End position<br>
	 * Column 6: Copy number, or "N" when there is no score
	 * </p>
	 * 
	 * @param line
	 *            The line to parse
	 * @param patientName
	 *            Name of the sample
	 * @param print
	 *            Decide whether or not to print N values (segments for which
	 *            there is no score)
	 * 
	 * @return CNV parsed from the file or null if no CNV is given
	 * @throws ParseException
	 * @throws InvalidRegionException
	 */
	public static CNV parseSegmentsDiploidCGLine(String line, String patientName, boolean print) throws ParseException,
			InvalidRegionException {

		CNV cnv = null;
		String delimiter = "\t";

		if (line != null && !line.equals("")) {
			// The -1 limit keeps trailing empty fields, so the column count does not shrink when
			// the last columns are empty.
			String[] parts = line.split(delimiter, -1);
			String chr = parts[0];

			String ploidyPrediction = parts[5];
			// Only print when the parameter print is enabled
			if (!print && ploidyPrediction.trim().equals("N"))
				return null;

			try {
				// The input start is zero based and the CNV start is one based, so 0 becomes 1.
				// The end is kept as given.
				int startPos = Integer.parseInt(parts[1]) + 1;
				int stopPos = Integer.parseInt(parts[2]);
				int copynumber;
				if (ploidyPrediction.trim().equals("N"))
					copynumber = -1;
				else
					copynumber = Integer.parseInt(parts[5]);
				cnv = new CNV(chr, startPos, stopPos, patientName, copynumber);
			} catch (NumberFormatException nfe) {
				throw new ParseException("[CNV] Could not parse values from:\n" + line, 0);
			}

		} else {
			throw new ParseException("[CNV] Can't parse empty CNV line", 0);
		}

		return cnv;
	}

	private static CNV parseSegmentsDiploidCGLine(String line) throws ParseException, InvalidRegionException {
		// With print set to false, "N" lines return null and the id is always "NA".
		return parseSegmentsDiploidCGLine(line, "NA", false);
	}

	/**
	 * Parse a cnv line based on a line and the parsing type
	 * 
	 * @param line
	 *            to parse, should contain a CNV
	 * @param parseType
	 *            format used to parse.
	 * @return parsed CNV or null
	 * @throws InvalidRegionException
	 * @throws ParseException
	 */
	public static CNV parseCNVline(String line, String parseType) throws ParseException, InvalidRegionException {
		if (!canParseFormat(parseType))
			throw new ParseException("[CNV] Can not parse this format:\t" + parseType, 0);

		// BreakDancer (4) is accepted by canParseFormat but has no case here, so it ends in the
		// default throw. parseBreakDancerLine returns a StructuralVariation, not a CNV.
		switch (parseFormats.get(parseType)) {
		case 1:
			return parseSegmentLine(line);
		case 2:
			return parseAnnotRegionLine(line);
		case 3:
			return parseVCFLine(line);
		case 5:
			return parse123SVLine(line);
		case 6:
			return parseDWACSeqLine(line);
		case 7:
			return parseGASVLine(line);
		case 8:
			return parseConiferLine(line);
		case 9:
			return parseContraLine(line);
		case 12:
			return parseSegmentsDiploidCGLine(line);
		case 13:
			return parseCNVRegionLine(line);
			// All the cases where we support the parser type, but there is no
			// parse method
		default:
			throw new ParseException("[CNV] Can not parse this format:\t" + parseType, 0);
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + copyNumber;
		long temp;
		temp = Double.doubleToLongBits(logratio);
		// cnvDirection is not part of the hash, which matches equals.
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		CNV other = (CNV) obj;
		if (copyNumber != other.copyNumber)
			return false;
		// Bitwise comparison makes NaN equal NaN and treats 0.0 and -0.0 as different, which keeps
		// equals consistent with hashCode.
		if (Double.doubleToLongBits(logratio) != Double.doubleToLongBits(other.logratio))
			return false;
		return true;
	}

}
