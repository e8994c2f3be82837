/*
 * Represents a translocation as the breakpoint region inherited from the base class plus a second,
 * alternative region, with its structural type fixed to translocation. It can be built from
 * coordinates or parsed from a text line. The balanced or unbalanced flag is not set by any
 * constructor and is supplied afterwards through setTlType.
 */
package org.elvania.gen.sv;

import org.elvania.gen.definitions.Definitions;
import org.elvania.gen.region.BasicRegion;
import org.elvania.gen.region.InvalidRegionException;

/**
 * Class for Translocations
 */

public class Translocation extends StructuralVariation {

	private BasicRegion alt_region;

	/**
	 * 0 = balanced
	 * 1 = unbalanced
	 */
	private int transloc_type = -1;

	public Translocation(String chrom, int start_pos, int end_pos, String id,
			String alt_chrom, int alt_start, int alt_end)
			throws InvalidRegionException {
		// Size is fixed at 0 here, while the other coordinate constructors take it as an argument.
		super(chrom, start_pos, end_pos, 0, Definitions.SV_TYPE_TRANSLOCATION, id);
		alt_region = new BasicRegion(alt_chrom, alt_start, alt_end);
	}

	public Translocation(String chrom, int start_pos, int end_pos,
			int genomeBuild, int size, String id, String alt_chrom,
			int alt_start, int alt_end) throws InvalidRegionException {
		super(chrom, start_pos, end_pos, size, genomeBuild, Definitions.SV_TYPE_TRANSLOCATION, id);
		alt_region = new BasicRegion(alt_chrom, alt_start, alt_end, genomeBuild);
	}

	public Translocation(String chrom, int start_pos, int end_pos,
			int size, String id, String alt_chrom,
			int alt_start, int alt_end) throws InvalidRegionException {
		super(chrom, start_pos, end_pos, size, Definitions.SV_TYPE_TRANSLOCATION, id);
		alt_region = new BasicRegion(alt_chrom, alt_start, alt_end);
	}
/**
 * Parses a whitespace-separated line of chrom, start, end, alt chrom,
 * alt start and alt end, with chromosomes given without the "chr" prefix.
 * @param line
 * @throws InvalidRegionException
 */

	public Translocation(String line)
			throws InvalidRegionException {
		// Splits on single whitespace characters, so fields must be separated by exactly one. The
		// line "1 1000 2000 5 300 400" gives chr1:1000-2000 with alt region chr5:300-400, id "-1"
		// and size 0. Fewer than six fields or a non-numeric position throws a runtime exception.
		super("chr"+line.split("\\s")[0], Integer.parseInt(line.split("\\s")[1]), Integer.parseInt(line.split("\\s")[2]), 
				0, Definitions.SV_TYPE_TRANSLOCATION, "-1" );
		alt_region = new BasicRegion("chr"+line.split("\\s")[3], Integer.parseInt(line.split("\\s")[4]), Integer.parseInt(line.split("\\s")[5]));
	}	

	
	public boolean isInterChromosomal(){
		//check if chromosomal location is the same
		if(!super.getChromosome().equals(alt_region.getChromosome())){
			return true;
		}
		else{
			return false;
		}
	}

	public boolean isBalanced() {

		// Stays false until setTlType supplies the balanced constant, since the field starts at
		// -1.
		switch (transloc_type) {
		case Definitions.TRANSLOCATION_TYPE_BALANCED:
			return true;
		case Definitions.TRANSLOCATION_TYPE_UNBALANCED:
			return false;
		default:
			return false;
		}
	}

	public void setTlType(int tl_type) {

		// The type is part of hashCode and equals, so changing it alters how an instance already
		// stored in a hash-based collection is found.
		this.transloc_type = tl_type;
	}

	public int getTlType() {

		return transloc_type;
	}

	public BasicRegion getAltRegion() {
		return alt_region;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result
				+ ((alt_region == null) ? 0 : alt_region.hashCode());
		result = prime * result + transloc_type;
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
		Translocation other = (Translocation) obj;
		if (alt_region == null) {
			if (other.alt_region != null)
				return false;
		} else if (!alt_region.equals(other.alt_region))
			return false;
		if (transloc_type != other.transloc_type)
			return false;
		return true;
	}

}
