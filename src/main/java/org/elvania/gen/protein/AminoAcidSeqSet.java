/*
 * An AnnotatedSet limited to amino-acid sequences, with constructors that pass straight to the
 * parent.
 */
package org.elvania.gen.protein;

import org.elvania.gen.annotation.AnnotatedSet;

public class AminoAcidSeqSet<T extends AminoAcidSequence> extends AnnotatedSet<T>{
	
	public AminoAcidSeqSet() {
		super();
	}
	
	public AminoAcidSeqSet(String[] annotation_headers) {
		super(annotation_headers);
	}
}
