/*
 * Declares what every region type exposes: coordinates, length, chromosome number, genome build,
 * organism and a key. It also makes regions comparable to one another. Only the chromosome number
 * lookup may throw, for a name the organism lacks.
 */
package org.elvania.gen.region;

import org.elvania.gen.definitions.Organisms;

/**
 * A chromosome interval with inclusive start and end. Regions sort by chromosome number, then
 * position.
 */
public interface RegionInterface extends Comparable<RegionInterface> {

	public String getChromosome();

	public int getStartPosition();

	public int getEndPosition();

	public int getLength();

	public int getChromosomeNumber() throws InvalidChromosomeException;

	public int getGenomeBuild();

	public Organisms getOrganism();

	/**
	 * A text that identifies the region, e.g. "chr1:100-200".
	 */
	public String getKey();

}
