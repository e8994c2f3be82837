/*
 * Tests path helpers that act only on a file's own name and leave directories alone. It also runs
 * a copy-and-read round trip through temporary files, and checks array and list conversions from
 * text plus rounding, median and interpolation helpers. assertEquals with two doubles here
 * compares boxed Double objects, because JUnit 3 has no two-double overload, so those results must
 * match exactly.
 */
package org.elvania.gen.util;

import java.awt.geom.Point2D;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import junit.framework.TestCase;

/**
 * File names and files, array conversions and number helpers.
 */
public class UtilitiesTest extends TestCase {

	public void testFileFunctions() throws Exception {
		String sep = File.separator;
		// The suffix goes before the extension, so a.txt becomes a_x.txt.
		assertEquals(sep + "tmp" + sep + "a_x.txt", FileFunctions.appendToFileName(sep + "tmp" + sep + "a.txt", "_x"));
		assertEquals("a.txt", FileFunctions.getFilenameFromPath(sep + "tmp" + sep + "a.txt"));
		// The directory comes back without a trailing separator.
		assertEquals(sep + "tmp", FileFunctions.getPathFromFilename(sep + "tmp" + sep + "a.txt"));
		assertEquals(sep + "tmp" + sep + "old_a.txt", FileFunctions.prefixToFileName(sep + "tmp" + sep + "a.txt", "old_"));
		assertEquals("a.csv", FileFunctions.changeExtension("a.txt", "csv"));
		// Only a dot in the file's own name counts.
		assertEquals("tmp.AbC" + sep + "calls", FileFunctions.changeExtension("tmp.AbC" + sep + "calls", "bed"));
		// A file name without a dot gets no suffix, and the dot in run.v2 is ignored.
		assertEquals("run.v2" + sep + "calls", FileFunctions.appendToFileName("run.v2" + sep + "calls", "_x"));

		File from = File.createTempFile("lines", ".txt");
		File to = File.createTempFile("copy", ".txt");
		from.deleteOnExit();
		to.deleteOnExit();
		// readLines drops the line starting with # and the empty line.
		Files.write(from.toPath(), Arrays.asList("# comment", "first", "", "second"));
		FileFunctions.copyFile(from.getPath(), to.getPath());
		assertEquals(Arrays.asList("first", "second"), FileFunctions.readLines(to.getPath()));
	}

	public void testConversionsAndNumbers() {
		// The unparseable x is skipped and the later numbers move up, so the array keeps its
		// length with 0.0 at the end.
		assertTrue(Arrays.equals(new double[] { 1.0, 3.0, 0.0 }, ArrayConversions.stringArrayToDoubleArray(new String[] { "1", "x", "3" })));
		assertEquals("a\tb", ArrayConversions.stringArrayToTabString(new String[] { "a", "b" }));
		assertEquals(Arrays.asList(1, 3), ArrayConversions.stringToIntegerListSkipUnparseable("1,x,3", ","));
		assertEquals(3.14, NumberFunctions.roundTwoDecimals(3.14159));
		assertEquals("2.500", NumberFunctions.roundThreeDecimalsString(2.5));
		// With an even count, the median is the mean of the two middle values, 2 and 3.
		assertEquals(2.5, NumberFunctions.getMedian(new double[] { 4, 1, 3, 2 }));
		assertFalse(NumberFunctions.isInteger("3.0"));
		// Halfway from y 10 to y 20, at x 5, gives 15.
		assertEquals(15.0, NumberFunctions.interpolateLinear(new Point2D.Double(0, 10), new Point2D.Double(10, 20), 5).getY());
		try {
			// x must not lie beyond the second point's x of 10.
			NumberFunctions.interpolateLinear(new Point2D.Double(0, 10), new Point2D.Double(10, 20), 11);
			fail("x beyond the second point");
		} catch (IllegalArgumentException e) {
		}
	}
}
