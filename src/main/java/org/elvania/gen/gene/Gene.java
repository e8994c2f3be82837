/*
 * Passes every constructor argument unchanged to Transcript and adds no fields or methods, so it
 * behaves exactly as a Transcript.
 */
package org.elvania.gen.gene;

import org.elvania.gen.region.InvalidRegionException;

/**
 * A gene, read as the transcript whose coding exons give its coding DNA.
 */
public class Gene extends Transcript {

	public Gene(String chr, int startPos, int endPos, char strand, int line_number, String id)
			throws InvalidRegionException {
		super(chr, startPos, endPos, strand, line_number, id);
	}

}
