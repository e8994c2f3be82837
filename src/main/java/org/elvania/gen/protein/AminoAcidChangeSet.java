package org.elvania.gen.protein;

import java.util.ArrayList;
import java.util.Vector;

import org.elvania.gen.annotation.AnnotatedGenomicVariantsSet;
import org.elvania.gen.annotation.FeatureNotAvailableException;
import org.elvania.gen.region.InvalidRegionException;
import org.elvania.gen.sequence.InvalidSequenceException;
import org.elvania.gen.sequence.Sequence;
import org.elvania.gen.snv.GenomicSNV;
import org.elvania.gen.util.ArrayConversions;

public class AminoAcidChangeSet<T extends AminoAcidChange> extends AminoAcidSeqSet<T>{

	public AminoAcidChangeSet() {
		super();
	}

	public AminoAcidChangeSet(String[] annotation_headers) {
		super(annotation_headers);
	}

	/**
	 * All five genomic columns must be present, or FeatureNotAvailableException is thrown before
	 * any row is converted.
	 */
	public AnnotatedGenomicVariantsSet<GenomicSNV> toAnnotatedGenomicVariantsSet()throws UnconvertableAminoAcidChangeSet, InvalidRegionException, InvalidSequenceException, FeatureNotAvailableException{

		//first test if the annotations can be converted to a annotated genomic variant set
		if (!(this.hasAnnotation("Chromosome")
				&&this.hasAnnotation("Start position")
				&&this.hasAnnotation("End position")
				&&this.hasAnnotation("Reference")
				&&this.hasAnnotation("Mutation")))
			throw new FeatureNotAvailableException("Genomic annotation");

		// The five genomic columns are copied along with the others and removed only after every
		// variant has been built from them.
		String[] headers=this.getHeader().toArray(new String[this.getHeader().size()]);

		AnnotatedGenomicVariantsSet<GenomicSNV> ags=new AnnotatedGenomicVariantsSet<GenomicSNV>(headers);
		// The changes that became a row of ags, in the order of its rows.
		Vector<T> converted=new Vector<T>();

		for(T aac:this){
			String chromosome=this.getAnnotation(aac, "Chromosome");
			String s_pos=this.getAnnotation(aac, "Start position");
			String e_pos=this.getAnnotation(aac, "End position");
			String ref=this.getAnnotation(aac, "Reference");
			String mut=this.getAnnotation(aac, "Mutation");

			GenomicSNV gsnv=null;
			// A row whose positions don't parse, or whose variant can't be built, stops the
			// conversion. A variant that is already in ags gives no second row.
			try{
			gsnv=new GenomicSNV(chromosome,Integer.parseInt(s_pos),Integer.parseInt(e_pos),
					new Sequence(ref),new Sequence(mut));
			if (ags.addAnnotatedVariant(gsnv, new ArrayList<String>(this.getAnnotation(aac))))
				converted.add(aac);
			}
			catch(Exception e){
				throw new UnconvertableAminoAcidChangeSet("Could not convert "+aac+": "+e.getMessage());
			}

		}
		// Columns are removed only after the loop, because each row reads them through
		// getAnnotation above.
		ags.removeAnnotations(ArrayConversions.StringArrayToArrayList(new String[]{"Chromosome","Start position","End position","Reference","Mutation"}));

		//add the amino acid change annotations of each variant
		for(int i=0;i<converted.size(); i++){
			ags.addAnnotation(i, "Gene id", converted.get(i).getID());
			// String.valueOf uses each sequence's toString.
			ags.addAnnotation(i, "AA Sequence", String.valueOf(converted.get(i).getSequenceAsString()));
			ags.addAnnotation(i, "Reference Amino Acid", String.valueOf(converted.get(i).getReferenceAminoAcidSequence()));
			ags.addAnnotation(i, "Mutation Amino Acid", String.valueOf(converted.get(i).getMutatedAminoAcidSequence()));
			ags.addAnnotation(i, "AminoAcid position", String.valueOf(converted.get(i).getMutatedAminoAcidPosition()));
		}

		return ags;
	}

}
