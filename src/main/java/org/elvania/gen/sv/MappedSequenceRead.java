package org.elvania.gen.sv;

import org.elvania.gen.region.BasicRegion;
import org.elvania.gen.region.InvalidRegionException;
import org.elvania.gen.sequence.InvalidSequenceException;
import org.elvania.gen.sequence.SequenceRead;

/**
 * Sequence read mapped to a genomic region, with orientation and read count.
 */

public class MappedSequenceRead extends BasicRegion {

	/**
	 * Null only if the BasicRegion constructor throws; every constructor assigns it.
	 */
	protected SequenceRead sequence = null;
	protected int number_of_reads = 0;
	protected String orientation = "";

	public MappedSequenceRead(String name, String chromosome, int start,
			int end, String orientation, int number_of_reads )
			throws InvalidRegionException, InvalidSequenceException,
			InvalidSequenceException {
		this(name, chromosome, start, end, orientation, number_of_reads, "");
	}

	/**
	 * Single-read form. The end is inclusive, so start 100 with a 5-base sequence gives end 104,
	 * and the read count is fixed at 1.
	 */
	public MappedSequenceRead(String name, String chromosome, int start,
			String orientation, String sequence) throws 
			InvalidRegionException, InvalidSequenceException,
			InvalidSequenceException {
		this(name, chromosome, start, start + sequence.length() - 1,
				orientation, 1, sequence);
	}

	public MappedSequenceRead(String name, String chromosome, int start,
			int end, String orientation, int reads, String sequence)
			throws InvalidRegionException, InvalidSequenceException,
			InvalidSequenceException {
		super(chromosome, start, end);
		// The read keeps the trimmed sequence. The region end passed to super is not recomputed
		// after trimming.
		this.sequence = new SequenceRead(name, sequence.trim());
		this.orientation = orientation;
		this.number_of_reads = reads;
	}

	/**
	 * Parses one read line for the given chromosome and start. Returns null, after printing the
	 * line, when no orientation sign or space is found.
	 */
	public static MappedSequenceRead parseDiffsReadLine(String line,
			String chr, int pos) throws InvalidRegionException,
			InvalidSequenceException {
		String[] words = line.split(" +");
		// A "(" after the first character marks a deletion line. The read count then is the whole
		// number between the brackets of the second word.
		boolean isDeletion = line.indexOf("(") > 0 ? true : false;
		int sidx = getOrientationIndex(line);
		int eidx = line.lastIndexOf(" ");
		if (sidx != -1 && eidx != -1) {
			// The sequence is assumed to start two characters after the sign and to run up to the
			// last space; the spaces around it are trimmed before the end is counted.
			String seq = line.substring(sidx + 2, eidx).trim();
			String orientation = line.substring(sidx, sidx + 1);
			if (isDeletion) {
				return new MappedSequenceRead(words[0], chr, pos, pos+seq.length()-1,
						orientation, 
						Integer.parseInt(words[1].substring(1, words[1].indexOf(")"))),
						seq );
			} else {
				return new MappedSequenceRead(words[0], chr, pos,
						orientation, seq);
			}
		}
		System.out.println("[MSR] Could not parse Mapped Sequence Read from "
				+ line + "|");
		return null;
	}

	/**
	 * Returns the index of the first '+' or '-' that stands alone as a word, else -1.
	 */
	private static int getOrientationIndex(String line) {
		int p = line.indexOf(" + ");
		int m = line.indexOf(" - ");
		if (p == -1 || (m != -1 && m < p)) p = m;
		return p == -1 ? -1 : p + 1;
	}

	public SequenceRead getSequenceRead() {
		return sequence;
	}

	public String getName() {
		return sequence.getName();
	}

	public double getGCContent() {
		return sequence.getGCContent();
	}

	public int getNumberOfInsertions() {
		return sequence.getNumberOfInsertions();
	}

	public int getNumberOfReads() {
		return number_of_reads;
	}

	public String getOrientation() {
		return orientation;
	}
	
	@Override
	public String toString(){
		String s = chromosome+"\t"+start_pos+"\t"+end_pos;
		s+="\t"+getOrientation();
		s+="\t"+getSequenceRead();
		return s;
		
	}

}
