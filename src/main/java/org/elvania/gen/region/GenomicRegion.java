/*
 * Adds a strand character and an integer type to a basic region, and uses them in keys, text,
 * equality and hashing. It also converts genome positions to 1-based offsets inside the region,
 * counted from either end or along the strand.
 */
package org.elvania.gen.region;

import org.elvania.gen.definitions.Definitions;
import org.elvania.gen.definitions.InvalidRegionTypeException;

public class GenomicRegion extends BasicRegion implements RegionInterface {

	protected int type;
	protected char strand;
		
	public GenomicRegion(String chrom, int start, int end, char str, int ty)
			throws InvalidRegionException {
		// Always takes the default genome build of the three-argument parent constructor.
		super(chrom, start, end);
		strand = str;
		type = ty;
	}

	public String toString() {

		return super.toString()+"\t"+strand+"\t"+type;
	}

	
	public String getHeader() {
		return super.getHeader()+"\t"+"Strand"+"\t"+"Type";
	}	
	
	public int getType() {
		return type;
	}

	public String getKey() {
		try {
			// The key is the position string, an underscore, the type name and the strand in
			// brackets. An unknown type drops the type part.
			return super.getKey() + "_" + getTypeAsString() + "(" + getStrand() + ")";
		} catch (InvalidRegionTypeException e) {
			return super.getKey() + "(" + getStrand() + ")";
		}
	}

	public String getTypeAsString() throws InvalidRegionTypeException {
		return Definitions.regionTypeAsString(type);
	}

	public char getStrand() {
		return strand;
	}

	public int hashCode() {
		
		int result=super.hashCode();
		result=31*result + strand;
		result=31*result + type;
		return result;
	}
	
	public boolean equals(Object o) {
		
		if (this==o) return true;
		if (!super.equals(o)) return false;
		
		if (getClass()!=o.getClass()) return false;
		
		GenomicRegion gr=(GenomicRegion) o;
		if (strand !=gr.strand) {
			return false;
		}
		if (type !=gr.type) {
			return false;
		}
		
		return true;
		
	}
	
	public int getLocalPosition(int pos) {
		return (pos - getStartPosition()+1);
	}
	
	/**
	 * Near the start it gives the positive local position, otherwise minus end-pos+1; for 100-200,
	 * pos 110 gives 11, pos 195 gives -6 and pos 200 gives -1.
	 */
	public int getRelativeLocalPosition(int pos) {
		int local_pos=this.getLocalPosition(pos);
		int pos_from_end=(getEndPosition()-pos+1);
		if (local_pos<=pos_from_end) {
			return local_pos;
		} else {
			return (-1)*pos_from_end;
		}
	}
	
	public int getLocalPositionInStrandDirection(int pos) {
		// Any strand other than '+' counts back from the end, where the end gives 0; for 100-200,
		// position 190 gives -10. On '+', position 110 gives 11.
		if (strand=='+') {
			return this.getLocalPosition(pos);
		} else {
			return (pos-end_pos);
		}			
	}
}
