/*
 * Gathers RegionComparatorTest into one JUnit TestSuite named for BioInfoBase, which runners load
 * through suite().
 */
package org.elvania.gen.region;

import junit.framework.Test;
import junit.framework.TestSuite;

public class BioInfoBaseTests extends TestSuite {

	public static Test suite() {
		TestSuite suite = new TestSuite("Test for BioInfoBase");

		suite.addTestSuite(RegionComparatorTest.class);
		return suite;
	}

}
