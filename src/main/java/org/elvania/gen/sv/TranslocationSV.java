/*
 * Builds a translocation variant from one or two mapped reads. Its coordinates, size and genome
 * build come from the left read, and the variant read count is derived from a total and a
 * percentage.
 */
package org.elvania.gen.sv;

import java.util.Vector;

import org.elvania.gen.definitions.Definitions;
import org.elvania.gen.definitions.InvalidRegionTypeException;
import org.elvania.gen.region.InvalidRegionException;

/**
 * Translocation SV built from a pair of mapped sequence reads.
 */
public class TranslocationSV extends StructuralVariation {

	protected MappedSequenceRead left_region;
	protected MappedSequenceRead right_region;
	

	// Signed deviation length
	protected int deviation_length;

	protected int var_reads;
	protected int tot_reads;
	protected double percentage_var_reads;

	public TranslocationSV(MappedSequenceRead rgn, int tot_reads,
			double perc_var_reads, int deviation) throws InvalidRegionException, InvalidRegionTypeException {
		this(rgn, null, tot_reads, perc_var_reads, deviation);
	}

	public TranslocationSV(MappedSequenceRead left, MappedSequenceRead right,
			int tot_reads, double perc_var_reads, int deviation) throws InvalidRegionException, InvalidRegionTypeException {
		// Size is the left read's end minus its start, and the id is always the literal "ID".
		super(left.getChromosome(), left.getStartPosition(), left.getEndPosition(), left.getEndPosition()-left.getStartPosition(), left.getGenomeBuild(), Definitions.SV_TYPE_TRANSLOCATION, "ID");
		this.left_region = left;
		this.right_region = right;
		this.tot_reads = tot_reads;
		this.deviation_length = deviation;
		this.percentage_var_reads = perc_var_reads;
		// The cast truncates, so 37 total reads at 40 percent give 14.8, stored as 14.
		var_reads = (int) ((tot_reads * perc_var_reads) / 100.0);
	}

	@Override
	public String toString() {
		// Prints only the read statistics and the deviation, not the coordinates.
		return this.tot_reads + "\t" + var_reads + "\t"+ percentage_var_reads + "\t" + deviation_length;
	}
	
	public Vector<MappedSequenceRead> getReads() {
		Vector<MappedSequenceRead> r = new Vector<MappedSequenceRead>();
		r.add(left_region);
		// With the one-read constructor this second element is null.
		r.add(right_region);
		return r;
	}

}
