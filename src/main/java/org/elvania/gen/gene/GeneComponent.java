/*
 * Stores a piece's place in its transcript (number out of count), its coding frame and the
 * transcript id, on top of what GenomicRegion keeps. The shorter constructor fixes the frame at 0
 * and forwards to the full one.
 */
package org.elvania.gen.gene;

import org.elvania.gen.region.GenomicRegion;
import org.elvania.gen.region.InvalidRegionException;

/**
 * One exon, intron or splice-site piece of a {@link Transcript}. The type follows the region types
 * of {@link org.elvania.gen.definitions.Definitions}: 0 marks a coding exon, 1 to 4 splice sites
 * and 10 an intron.
 */
public class GeneComponent extends GenomicRegion {

	protected int number;
	protected int count;
	protected int codingFrame;
	protected String id;

	/**
	 * A piece with coding frame 0.
	 * 
	 * @param number
	 *            the number of the piece in its transcript
	 * @param count
	 *            the number of pieces in the transcript
	 * @param type
	 *            the region type
	 * @param id
	 *            the transcript id
	 */
	public GeneComponent(String chr, int start, int end, char strand, int number, int count, int type, String id)
			throws InvalidRegionException {
		// codingFrame and type are both int, so swapping them in this call would still compile but
		// would store the type as the frame.
		this(chr, start, end, strand, number, count, 0, id, type);
	}

	/**
	 * @param codingFrame
	 *            the offset of the first whole codon in an exon, or -1 for an exon without a
	 *            coding part
	 * @param type
	 *            the region type
	 */
	public GeneComponent(String chr, int start, int end, char strand, int number, int count, int codingFrame, String id,
			int type) throws InvalidRegionException {
		super(chr, start, end, strand, type);
		this.number = number;
		this.count = count;
		this.codingFrame = codingFrame;
		this.id = id;
	}

	public int getCodingFrame() {
		return codingFrame;
	}

}
