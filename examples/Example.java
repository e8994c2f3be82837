/*
 * Runs three independent demonstrations from main: the overlap in bases of two regions parsed from
 * chr:start-end text, a two-row annotated set written to a temporary file and printed back, and
 * the translation of a short DNA string. Any checked exception from parsing, file access or
 * translation ends the program.
 */
import org.elvania.gen.annotation.AnnotatedRegionSet;
import org.elvania.gen.region.BasicRegion;
import org.elvania.gen.region.RegionComparator;
import org.elvania.gen.sequence.Sequence;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Parses two regions and prints their overlap, writes a small annotated set and translates DNA.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		BasicRegion a = BasicRegion.parseBasicRegionString("chr1:100-200");
		BasicRegion b = BasicRegion.parseBasicRegionString("chr1:150-300");
		System.out.println("Overlap of " + a.getKey() + " and " + b.getKey() + ": "
				+ RegionComparator.getOverlapInBP(a, b) + " bp");

		AnnotatedRegionSet<BasicRegion> set = new AnnotatedRegionSet<BasicRegion>(new String[] { "Gene", "Score" });
		AnnotatedRegionSet.addAnnotatedRegion("chr1\t100\t200\tTP53\t0.9", set);
		AnnotatedRegionSet.addAnnotatedRegion("chr2\t500\t800\tKRAS\t0.2", set);
		Path out = Files.createTempFile("example", ".txt");
		set.dumpToFile(out.toString());
		System.out.print(Files.readString(out));

		// Nine bases in frame 0 give exactly three codons to translate.
		System.out.println("ATGGCCTAA translates to " + new Sequence("ATGGCCTAA").getAminoAcidTranslation());
	}

}
