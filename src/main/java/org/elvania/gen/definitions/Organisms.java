/*
 * Maps each organism's chromosome names to 1-based numbers and back through one ordered array
 * built in the enum constructor. Name lookup is an exact, case-sensitive linear search, so "Chr1"
 * or "1" is rejected, while number lookup checks the range first. Both directions throw
 * InvalidChromosomeException rather than returning a sentinel value.
 */
package org.elvania.gen.definitions;

import org.elvania.gen.region.InvalidChromosomeException;

/**
 * The organisms whose chromosomes can be numbered. Chromosome numbers are 1-based positions in
 * the organism's chromosome list: for human chr1..chr22 are 1..22, chrX 23, chrY 24 and chrM 25,
 * as in {@link Definitions#chrs}.
 */
public enum Organisms {

	HUMAN(22, "chrX", "chrY", "chrM");

	/**
	 * Index i holds chromosome number i + 1.
	 */
	private final String[] chromosomes;

	/**
	 * Builds the list itself rather than reading Definitions.chrs, which is not yet set while
	 * Definitions initialises its default organism.
	 */
	private Organisms(int autosomes, String... others) {
		chromosomes = new String[autosomes + others.length];
		for (int i = 0; i < autosomes; i++) {
			chromosomes[i] = "chr" + (i + 1);
		}
		System.arraycopy(others, 0, chromosomes, autosomes, others.length);
	}

	/**
	 * Returns the organism for a name such as "human", ignoring case.
	 * 
	 * @throws IllegalArgumentException
	 *             for an unknown name
	 */
	public static Organisms getOrganism(String name) {
		// A null name fails on toUpperCase with a NullPointerException.
		return valueOf(name.toUpperCase());
	}

	public String[] getChromosomes() {
		// Returns a copy, so callers cannot reorder the array that every caller of this enum
		// shares.
		return chromosomes.clone();
	}

	public int getChromosomeNumber(String chromosomeName) throws InvalidChromosomeException {
		for (int i = 0; i < chromosomes.length; i++) {
			if (chromosomes[i].equals(chromosomeName)) {
				// chrY sits at index 23, so it gives 24.
				return i + 1;
			}
		}
		throw new InvalidChromosomeException("Unknown chromosome " + chromosomeName + " for " + name());
	}

	public String getChromosomeText(int chromosomeNumber) throws InvalidChromosomeException {
		if (chromosomeNumber < 1 || chromosomeNumber > chromosomes.length) {
			throw new InvalidChromosomeException("Unknown chromosome number " + chromosomeNumber + " for " + name());
		}
		return chromosomes[chromosomeNumber - 1];
	}

	public String getChromosomeText(String chromosomeName) throws InvalidChromosomeException {
		// Returns the name unchanged when it is known, so it works as a check that throws for an
		// unknown name.
		return getChromosomeText(getChromosomeNumber(chromosomeName));
	}

}
