/*
 * Models a structural variant as a region with a numeric variant type, a size and an id, and
 * checks the type against Definitions at construction. The type is rendered as a trailing column
 * in toString and getHeader. The sequence and coding-effect queries give fixed null or false
 * answers that subclasses such as SequenceSV override. Equality and hashing extend the region's
 * with id, size and type.
 */
package org.elvania.gen.sv;

import java.text.ParseException;

import org.elvania.gen.annotation.FeatureNotAvailableException;
import org.elvania.gen.definitions.Definitions;
import org.elvania.gen.definitions.InvalidRegionTypeException;
import org.elvania.gen.region.BasicRegion;
import org.elvania.gen.region.InvalidRegionException;
import org.elvania.gen.region.RegionInterface;
import org.elvania.gen.sequence.Sequence;

/**
 * Class used to manage Structural Variations
 * 
 */
public class StructuralVariation extends BasicRegion implements
		RegionInterface {

	protected String id;
	protected int type;
	/**
	 * Stored as given and not checked against the coordinates.
	 */
	protected int size;

	public StructuralVariation(String chrom, int start_pos, int end_pos,
			int size, int type, String id) throws InvalidRegionException,
			InvalidRegionTypeException {

		super(chrom, start_pos, end_pos);
		// Runs after the region constructor, so bad coordinates are reported before an unknown
		// type.
		if (!Definitions.isValidStructuralVariant(type)) {
			throw new InvalidRegionTypeException(
					"Unknown StructuralVariant type: " + String.valueOf(type));
		}
		this.size = size;
		this.type = type;
		this.id = id;

	}

	public StructuralVariation(String chrom, int start_pos, int end_pos,
			int size, int genomeBuild, int type, String id)
			throws InvalidRegionException, InvalidRegionTypeException {
		super(chrom, start_pos, end_pos, genomeBuild);
		if (!Definitions.isValidStructuralVariant(type)) {
			throw new InvalidRegionTypeException(
					"Unknown StructuralVariant type: " + String.valueOf(type));
		}
		this.size = size;
		this.type = type;
		this.id = id;
	}

	/**
	 * VCF parsing is not supported by this class; always returns null.
	 */
	public static StructuralVariation parseVCFLine(String data)
			throws ParseException {
		return null;
	}

	public String getTypeAsString() {

		try {
			// On failure the stack trace is printed and null is returned, unlike toString, which
			// falls back to NONE.
			return Definitions.svTypeAsString(type);
		} catch (InvalidRegionException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public String toString() {
		String type_str = "NONE";
		try {
			type_str = Definitions.svTypeAsString(type);
		} catch (final InvalidRegionTypeException e) {
			e.printStackTrace();
		}
		// Gives one column more than the region row, matching the SV_TYPE header.
		return super.toString() + "\t" + type_str;
	}

	@Override
	public String getHeader() {
		return super.getHeader() + "\tSV_TYPE";
	}

	public boolean isMisSense() throws FeatureNotAvailableException {
		return false;
	}

	public boolean isNonSense() throws FeatureNotAvailableException {
		return false;
	}

	public boolean isSynonymous() throws FeatureNotAvailableException {
		return false;

	}

	public boolean isInDel() {

		return false;
	}

	public Sequence getMutationSequence() {
		return null;
	}
	
	public Sequence getReferenceSequence(){
		return null;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Uses the same fields as equals, with a null id hashing as 0.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + size;
		result = prime * result + type;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// Exact class comparison keeps a subclass instance from equaling a base instance with the
		// same fields, so the relation stays symmetric.
		if (getClass() != obj.getClass())
			return false;
		StructuralVariation other = (StructuralVariation) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (size != other.size)
			return false;
		if (type != other.type)
			return false;
		return true;
	}

}
