/*
 * Checks the Definitions lookups: genome build names, chromosome sizes, region, SV, copy-number,
 * feature and method type names, strands and aberration types. It also checks that unknown inputs
 * raise the typed exceptions instead of returning a default.
 */
package org.elvania.gen.definitions;

import junit.framework.TestCase;

import org.elvania.gen.region.InvalidGenomeBuildException;

/**
 * Genome builds, chromosome sizes and type names.
 */
public class DefinitionsTest extends TestCase {

	public void testLookups() throws Exception {
		assertEquals(Definitions.UCSC_HG19, Definitions.getGenomeBuild("hg19"));
		assertEquals("hg17", Definitions.genomeBuildAsString(Definitions.UCSC_HG17));
		// hg19 chr1 is 249250621 bases and hg18 chrM is 16571 bases.
		assertEquals(Integer.valueOf(249250621), Definitions.getChromosomeSizeMap("hg19").get("chr1"));
		assertEquals(Integer.valueOf(16571), Definitions.getChromosomeSizeMap("hg18").get("chrM"));
		assertEquals("INTRON_REGION", Definitions.regionTypeAsString(Definitions.INTRON_REGION));
		assertEquals(Definitions.SD_SITE, Definitions.regionStringToType("sd_site"));
		assertEquals("SV_TYPE_TRANSLOCATION", Definitions.svTypeAsString(Definitions.SV_TYPE_TRANSLOCATION));
		// Copy number 2 counts as a Gain on male chrX but as Neutral elsewhere.
		assertEquals("HIGH_COPY_GAIN", Definitions.copyNumberAsString(7));
		assertEquals("Gain", Definitions.copyNumberDirectionForChrXOnMales(2));
		assertEquals("Neutral", Definitions.copyNumberDirection(2));
		// Feature letters are case-sensitive: 'D' maps to DOUBLE_FEATURE while 's' is rejected
		// further down.
		assertEquals(Definitions.DOUBLE_FEATURE, Definitions.featureTypeAsInt('D'));
		assertEquals("METHOD_CHAS", Definitions.methodTypeAsString(Definitions.METHOD_CHAS));
		assertTrue(Definitions.isValidStrand('*'));
		assertTrue(Definitions.isValidAberrationType("LOSS"));
	}

	public void testUnknownNames() throws Exception {
		try {
			// Only UCSC build names such as "hg19" are accepted, so "GRCh37" raises
			// InvalidGenomeBuildException.
			Definitions.getChromosomeSizeMap("GRCh37");
			fail("unknown build");
		} catch (InvalidGenomeBuildException e) {
		}
		try {
			// SV_TYPE_UNKNOWN has no name and raises InvalidRegionTypeException.
			Definitions.svTypeAsString(Definitions.SV_TYPE_UNKNOWN);
			fail("unknown SV type");
		} catch (InvalidRegionTypeException e) {
		}
		try {
			Definitions.copyNumberDirection(-1);
			fail("negative copy number");
		} catch (InvalidRegionTypeException e) {
		}
		try {
			Definitions.featureTypeAsInt('s');
			fail("lower-case feature type");
		} catch (InvalidFeatureTypeException e) {
		}
	}
}
