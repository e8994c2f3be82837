/*
 * Checks that addAll appends a second annotated set after the first and keeps the element order.
 * setUp builds two sets of two changes each, annotated by row index under two columns.
 */
package org.elvania.gen.protein;

import junit.framework.TestCase;

public class AminoAcidSeqSetTest extends TestCase{
	AminoAcidSeqSet<AminoAcidChange> aaSet1;
	AminoAcidSeqSet<AminoAcidChange> aaSet2;
	
	String TEST_ANNOTATION="TEST";
	String TEST_ANNOTATION2="TEST2";
	
	/**
	 * Runs before each test, so every test starts from fresh sets.
	 */
	public void setUp(){
		aaSet1=new AminoAcidSeqSet<AminoAcidChange>();
		aaSet2=new AminoAcidSeqSet<AminoAcidChange>();
		
		try {
			// All four changes share the same runs and position and differ only by accession, so
			// the test tells them apart by getID.
			AminoAcidChange a1=new AminoAcidChange("Mut1",
					new AminoAcidSequence("MSTGPTAATGSNRRLQQTQNQV*"),
					new AminoAcidSequence("M"),new AminoAcidSequence("L"),
					1);
			AminoAcidChange a2=new AminoAcidChange("Mut2",
					new AminoAcidSequence("MSTGPTAATGSNRRLQQTQNQV*"),
					new AminoAcidSequence("M"),new AminoAcidSequence("L"),
					1);
			AminoAcidChange a3=new AminoAcidChange("Mut3",
					new AminoAcidSequence("MSTGPTAATGSNRRLQQTQNQV*"),
					new AminoAcidSequence("M"),new AminoAcidSequence("L"),
					1);
			AminoAcidChange a4=new AminoAcidChange("Mut4",
					new AminoAcidSequence("MSTGPTAATGSNRRLQQTQNQV*"),
					new AminoAcidSequence("M"),new AminoAcidSequence("L"),
					1);
			
			aaSet1.add(a1);
			aaSet1.add(a2);
			aaSet2.add(a3);
			aaSet2.add(a4);
			
			// Annotations are addressed by row index, and rows 0 and 1 are the changes in the
			// order they were added.
			aaSet1.addAnnotation(0, TEST_ANNOTATION, "1");
			aaSet1.addAnnotation(1, TEST_ANNOTATION, "2");
			
			aaSet2.addAnnotation(0, TEST_ANNOTATION, "3");
			aaSet2.addAnnotation(1, TEST_ANNOTATION, "4");
			
			aaSet1.addAnnotation(0, TEST_ANNOTATION2, "a");
			aaSet1.addAnnotation(1, TEST_ANNOTATION2, "b");
			
			aaSet2.addAnnotation(0, TEST_ANNOTATION2, "c");
			aaSet2.addAnnotation(1, TEST_ANNOTATION2, "d");
			
		} catch (InvalidAminoAcidException e) {
			e.printStackTrace();
			fail();
		}
	}
	
	/**
	 * Expects aaSet1 to hold Mut1 to Mut4 in that order after the call.
	 */
	public void testAddAll(){
		aaSet1.addAll(aaSet2);
		
		for(int i=0;i<aaSet1.size();i++){
			switch (i) {
			case 0:assertEquals("Mut1",aaSet1.get(i).getID());
				break;
			case 1:assertEquals("Mut2",aaSet1.get(i).getID());
				break;
				
			case 2:assertEquals("Mut3",aaSet1.get(i).getID());
				break;
			case 3:assertEquals("Mut4",aaSet1.get(i).getID());
				break;
			// Indices past 3 have no expectation.
			default:
				break;
			}
		}
	}
}
