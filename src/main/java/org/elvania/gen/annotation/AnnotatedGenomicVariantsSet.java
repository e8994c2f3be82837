/*
 * Holds genomic variants with per-variant annotation columns looked up by column name, and reads
 * those columns to classify each variant as coding, missense, synonymous, frameshift, nonsense or
 * homozygous. Each check first asks whether the needed column exists in the header and throws
 * FeatureNotAvailableException if not; values that fail to parse are printed and turned into false
 * or null. The same annotations drive conversion of coding variants into an AminoAcidChangeSet and
 * the merge of such a set back in by variant key. The inherited variants list and its annotation
 * rows are the shared state that every method reads or updates.
 */
package org.elvania.gen.annotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;

import org.elvania.gen.protein.AminoAcidChange;
import org.elvania.gen.protein.AminoAcidChangeSet;
import org.elvania.gen.protein.AminoAcidSequence;
import org.elvania.gen.protein.InvalidAminoAcidException;
import org.elvania.gen.protein.UnconvertableAminoAcidChangeSet;
import org.elvania.gen.region.InvalidRegionException;
import org.elvania.gen.sequence.InvalidSequenceException;
import org.elvania.gen.sequence.Sequence;
import org.elvania.gen.snv.GenomicSNV;
import org.elvania.gen.snv.LabeledSNV;
import org.elvania.gen.util.ArrayConversions;

/**
 * @param <T> an implementation class of GenomicSNV
 */
public class AnnotatedGenomicVariantsSet<T extends GenomicSNV> extends
		AnnotatedRegionSet<T> {
	/**
	 * Compared with the parsed "% variation" value using strict greater-than, so 95 itself is not
	 * homozygous while 95.1 is.
	 */
	private final static int HOMOZYGOUS_THRESHOLD = 95; // larger than this is considered homozygous

	public AnnotatedGenomicVariantsSet(){
		super();
	}
	public AnnotatedGenomicVariantsSet(AnnotatedRegionSet<T> regionSet) {
		super(regionSet);
	}
	public AnnotatedGenomicVariantsSet(ArrayList<String> header) {
		super(header);
	}

	public AnnotatedGenomicVariantsSet(String[] header) {
		super(header);
	}

	public AnnotatedGenomicVariantsSet(String[] header, int variantColumn) {
		super(header, variantColumn);
	}
	/**
	 * Starts empty through this() and then adds each element in the collection's iteration order.
	 */
	public AnnotatedGenomicVariantsSet(Collection<T> variants){
		this();
		for(GenomicSNV v : variants){
			add((T) v);
		}
	}

	public AnnotatedGenomicVariantsSet(int annotationColumn,
			int numberAnnotationColumns) {
		super(annotationColumn, numberAnnotationColumns);
	}

	public AnnotatedGenomicVariantsSet(String[] annotationNames,
			LinkedHashMap<String, String> hash) {
		super(annotationNames, hash);
	}

	public AnnotatedGenomicVariantsSet(AnnotatedSet<T> amplicons) {
		super(amplicons);
	}

	/**
	 * True only when the "Gene component" annotation is exactly EXON_REGION; a missing column
	 * throws instead of returning false, so callers such as determineVarType pass that exception
	 * on.
	 */
	public boolean isCoding(T v) throws FeatureNotAvailableException {
		if (hasAnnotation("Gene component")) {
			return (getAnnotation(v, "Gene component").equals("EXON_REGION"));
		}
		throw new FeatureNotAvailableException("Gene component");
	}

	/**
	 * Parses both amino-acid annotations into sequences and reports missense when they differ and
	 * the reference is not empty, e.g. reference "A" and mutation "V" give true while an empty
	 * reference gives false; text that fails to parse is printed and gives false.
	 */
	public boolean isMissense(T v) throws FeatureNotAvailableException {
		if (!hasAnnotation("Mutation Amino Acid")
				|| !hasAnnotation("Reference Amino Acid"))
			throw new FeatureNotAvailableException("Reference Amino Acid");
		AminoAcidSequence wtAA = null;
		AminoAcidSequence mutAA = null;
		try {
			wtAA = new AminoAcidSequence(getAnnotation(v, "Reference Amino Acid"));
			mutAA = new AminoAcidSequence(getAnnotation(v, "Mutation Amino Acid"));
		} catch (InvalidAminoAcidException e) {
			System.out.println(e.getMessage());
			return false;
		}
		return (!wtAA.equals(mutAA) && wtAA.size()!=0);
	}

	/**
	 * Compares the raw annotation strings rather than parsed sequences: true when the reference is
	 * non-empty and textually equal to the mutation, so any difference in spelling or case counts
	 * as a change.
	 */
	public boolean isSynonymous(T v) throws FeatureNotAvailableException {
		if (!hasAnnotation("Mutation Amino Acid")
				|| !hasAnnotation("Reference Amino Acid"))
			throw new FeatureNotAvailableException("Reference Amino Acid");
		return (!getAnnotation(v, "Reference Amino Acid").equals("") && getAnnotation(v,
				"Reference Amino Acid").equals(
				getAnnotation(v, "Mutation Amino Acid")));
	}
	
	/**
	 * Decided only by the mutation amino-acid text ending in X; no length or reading-frame
	 * arithmetic is done here.
	 */
	public boolean isFrameShift(T v) throws FeatureNotAvailableException {
		if (!hasAnnotation("Mutation Amino Acid")
				|| !hasAnnotation("Reference Amino Acid"))
			throw new FeatureNotAvailableException("Reference Amino Acid");
		return getAnnotation(v, "Mutation Amino Acid").endsWith("X");
	}

	/**
	 * Parses only the mutation column and defers to the sequence's own stop-residue check;
	 * unparsable text is printed and gives false.
	 */
	public boolean isNonSense(T v) throws FeatureNotAvailableException {
		if (!hasAnnotation("Mutation Amino Acid")
				|| !hasAnnotation("Reference Amino Acid"))
			throw new FeatureNotAvailableException("Reference Amino Acid");
		AminoAcidSequence mutAA = null;
		try {
			mutAA = new AminoAcidSequence(getAnnotation(v, "Mutation Amino Acid"));
		} catch (InvalidAminoAcidException e) {
			System.out.println(e.getMessage());
			return false;
		}
		return mutAA.containsStopAminoAcid();
	}
	
	/**
	 * Parses "% variation" as a double, so "96.5" gives true and "95" gives false; a non-numeric
	 * value prints the parser message and gives false.
	 */
	public boolean isHomozygous(T v) throws FeatureNotAvailableException {
		if (!hasAnnotation("% variation"))
			throw new FeatureNotAvailableException("% variation");
		try {
			return (Double.parseDouble(
					getAnnotation(v, "% variation"))>HOMOZYGOUS_THRESHOLD);
		} catch (NumberFormatException e) {
			System.out.println(e.getMessage());
			return false;
		}	
	}
	
	/**
	 * All five amino-acid columns must exist up front. A non-coding variant returns null without
	 * any parsing, and a bad position number or bad amino-acid text also returns null after
	 * printing, so a null result alone does not tell these cases apart.
	 */
	public AminoAcidChange getMutationAsAminoAcidChange(T v) throws FeatureNotAvailableException{
		if(!hasAnnotation("Reference Amino Acid")
				|| !hasAnnotation("Mutation Amino Acid")
				|| !hasAnnotation("AA Sequence")
				|| !hasAnnotation("Gene id")
				|| !hasAnnotation("AminoAcid position"))
			throw new FeatureNotAvailableException("AminoAcid annotation");
		AminoAcidChange aaChange = null;
		if(isCoding(v)){
			try {
				aaChange = new AminoAcidChange(getAnnotation(v, "Gene id"), 
					new AminoAcidSequence(getAnnotation(v, "AA Sequence")), 
					new AminoAcidSequence(getAnnotation(v,"Reference Amino Acid")),
					new AminoAcidSequence(getAnnotation(v,"Mutation Amino Acid")), 
					Integer.parseInt(getAnnotation(v, "AminoAcid position")));
			} catch (NumberFormatException e) {
				System.out.println(e.getMessage());
				return null;
			} catch (InvalidAminoAcidException e) {
				System.out.println(e.getMessage());
				return null;
			}
		}
		return aaChange;
	}
	
	/**
	 * Makes two passes over variants. The first adds one AminoAcidChange per coding variant, with
	 * all of its annotation values. The second fills genomic coordinate columns using a running
	 * index that follows the order of the first pass. Finally, the five columns already folded
	 * into each change are dropped.
	 */
	public AminoAcidChangeSet<AminoAcidChange> toAminoAcidChangeSet() throws Exception{
		if(!hasAnnotation("Reference Amino Acid")
				|| !hasAnnotation("Mutation Amino Acid")
				|| !hasAnnotation("AA Sequence")
				|| !hasAnnotation("Gene id")
				|| !hasAnnotation("AminoAcid position")){
			throw new FeatureNotAvailableException("AminoAcid annotation");
		}
		String[] annotationNames = getHeader().toArray(
				new String[getHeader().size()]);
		// The new set gets this set's full header, so the annotation values copied for each
		// variant line up with its columns.
		AminoAcidChangeSet<AminoAcidChange> changes = 
				new AminoAcidChangeSet<AminoAcidChange>(annotationNames);
		int codingCount = 0;
		for(int i = 0; i < variants.size();i++){
			T v = variants.get(i);
			AminoAcidChange aaChange = null;
			if(isCoding(v)){
				codingCount++;
				try {
					aaChange = new AminoAcidChange(getAnnotation(i, "Gene id"), 
						new AminoAcidSequence(getAnnotation(i, "AA Sequence")), 
						new AminoAcidSequence(getAnnotation(i,"Reference Amino Acid")),
						new AminoAcidSequence(getAnnotation(i,"Mutation Amino Acid")), 
						Integer.parseInt(getAnnotation(i, "AminoAcid position")));
				} catch (NumberFormatException e) {
					// One unparsable coding variant abandons the whole conversion with null
					// instead of skipping that entry.
					System.out.println(e.getMessage());
					return null;
				} catch (InvalidAminoAcidException e) {
					System.out.println(e.getMessage());
					return null;
				}
				ArrayList<String> annotationValues = new ArrayList<String>();
				for(String a : getAnnotation(v)){
					annotationValues.add(a);
				}
				// A refused add raises a checked exception that names the change.
				if(!changes.addAnnotatedVariant(aaChange, annotationValues)){
					throw new Exception("Can't add variant " + aaChange.toString());
				}
			}
		}
		// Each coding variant was counted in the first pass, so a size mismatch means the set does
		// not hold exactly one entry per coding variant, which would misalign the index-based
		// second pass below.
		if(codingCount!=changes.size()){
			throw new Exception("There were variants not added to the list? Due to duplicates?");
		}
		// Creates the five coordinate columns that the second pass fills.
		changes.initializeAnnotation("Chromosome");
		changes.initializeAnnotation("Start position");
		changes.initializeAnnotation("End position");
		changes.initializeAnnotation("Reference");
		changes.initializeAnnotation("Mutation");
		// Counts only coding variants, so the third coding variant in variants writes to entry 2
		// of changes; this relies on changes keeping entries in the order they were added in the
		// first pass.
		int addedIndex=0;
		for(int i = 0; i < variants.size();i++){
			T v = variants.get(i);
			if(isCoding(v)){
				changes.addAnnotation(addedIndex, "Chromosome", v.getChromosome());
				changes.addAnnotation(addedIndex, "Start position", String.valueOf(v.getStartPosition()));
				changes.addAnnotation(addedIndex, "End position", String.valueOf(v.getEndPosition()));
				changes.addAnnotation(addedIndex, "Reference", String.valueOf(v.getReferenceSequence()));
				changes.addAnnotation(addedIndex, "Mutation", String.valueOf(v.getVariantSequence()));
				addedIndex++;
			}
		}
		// These values already went into each AminoAcidChange's constructor, so their columns are
		// removed from the returned set.
		String[] removeAnnotations = {"Gene id","AA Sequence","Reference Amino Acid","Mutation Amino Acid","AminoAcid position"};
		changes.removeAnnotations(ArrayConversions.StringArrayToArrayList(removeAnnotations));
		return changes;
		
	}
	
	/**
	 * Update this set's annotations with another ACA set by finding corresponding variants and 
	 * updating the annotation with the same name between those variants. If an annotation update
	 * fails, the method stops and returns false.
	 * @param newAnnotations
	 * @return true if the merge went without problems
	 * @throws FeatureNotAvailableException 
	 * @throws UnconvertableAminoAcidChangeSet 
	 * @throws InvalidSequenceException 
	 * @throws InvalidRegionException 
	 */
	public boolean mergeAminoAcidChangeSet(AminoAcidChangeSet<AminoAcidChange> newAnnotations) 
			throws FeatureNotAvailableException, UnconvertableAminoAcidChangeSet, InvalidRegionException, InvalidSequenceException{
		
		// Converts the incoming changes back into genomic variants so they can be matched to this
		// set's entries by key; the nested loops compare every pair, so the cost is the product of
		// the two sizes.
		AnnotatedGenomicVariantsSet<GenomicSNV> asSNVs = newAnnotations.toAnnotatedGenomicVariantsSet();
		for(GenomicSNV aaSNV : asSNVs){
			for(GenomicSNV v : this){
				if(v.getKey().equals(aaSNV.getKey())){ // found corresponding entries
					// Every annotation name of the incoming set is copied, and the first failed
					// update returns false with the earlier updates already applied.
					for(String a : asSNVs.getAnnotationNames()){
						if(!this.updateAnnotation((T) v, a, asSNVs.getAnnotation(aaSNV,a)))
							return false;
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Parses the "reads" annotation as an int; a non-numeric value throws NumberFormatException to
	 * the caller, as does a FeatureNotAvailableException from the retry.
	 */
	public int getNumberReads(T v) throws NumberFormatException, FeatureNotAvailableException{
		int readsNumber = 0;
		// the lookup is retried once when the annotation is reported as unavailable
		try {
			readsNumber = Integer.parseInt(getAnnotation(v,"reads"));
		} catch (FeatureNotAvailableException e) {
			readsNumber = Integer.parseInt(getAnnotation(v,"reads"));
		}
		return readsNumber;
	}
	
	/**
	 * Same pattern as getNumberReads, for the "variation reads" column.
	 */
	public int getNumberVariationReads(T v) throws NumberFormatException, FeatureNotAvailableException{
		int readsNumber = 0;
		// the lookup is retried once when the annotation is reported as unavailable
		try {
			readsNumber = Integer.parseInt(getAnnotation(v,"variation reads"));
		} catch (FeatureNotAvailableException e) {
			readsNumber = Integer.parseInt(getAnnotation(v,"variation reads"));
		}
		return readsNumber;
	}
	
	/**
	 * Same pattern, for the "% variation" column, but parsed as a double so fractional percentages
	 * are kept.
	 */
	public double getPercentage_variation_reads(T v) throws NumberFormatException, FeatureNotAvailableException{
		double readsNumber = 0;
		// the lookup is retried once when the annotation is reported as unavailable
		try {
			readsNumber = Double.parseDouble(getAnnotation(v,"% variation"));
		} catch (FeatureNotAvailableException e) {
			readsNumber = Double.parseDouble(getAnnotation(v,"% variation"));
		}
		return readsNumber;
	}

	/**
	 * Returns a fresh instance built with the no-argument constructor, sharing nothing with this
	 * set.
	 */
	public AnnotatedGenomicVariantsSet<T> createNew() {
		return new AnnotatedGenomicVariantsSet<T>();
	}
	
	/**
	 * Splits one tab-separated line: fields 0 to 4 are chromosome, start, end, reference and
	 * variant sequence, and every field from index 5 on becomes an annotation value. The -1 limit
	 * keeps trailing empty fields, so "chr1\t100\t100\tA\tG\t\t" yields two empty annotations. A
	 * line with fewer than five fields fails with an index exception before anything is added.
	 */
	public static boolean  addAnnotatedVariant(String line, AnnotatedGenomicVariantsSet<GenomicSNV> variants) throws Exception {
		String[] cols = line.split("\t", -1);
		GenomicSNV v = null;
		v = new GenomicSNV(cols[0], Integer.parseInt(cols[1]),
				Integer.parseInt(cols[2]), new Sequence(cols[3]),
				new Sequence(cols[4]));
		return variants.addAnnotatedVariant(v,Arrays.copyOfRange(cols, 5, cols.length));
	}
	
	/**
	 * Uses "Sample ID" as the label column.
	 */
	public AnnotatedGenomicVariantsSet<LabeledSNV> toLabeledSNVs(){
		return this.toLabeledSNVs("Sample ID");
	}
	
	/**
	 * Copies each variant into a LabeledSNV that carries its label-column value, coordinates and
	 * sequences, and keeps all of its annotations. If the label column is absent, the result is an
	 * empty set with this header. A failed lookup or an invalid region prints the message and
	 * returns null, discarding the partial result.
	 */
	public AnnotatedGenomicVariantsSet<LabeledSNV> toLabeledSNVs(String labelColumnName){
		AnnotatedGenomicVariantsSet<LabeledSNV> labeledSNVs = 
			new AnnotatedGenomicVariantsSet<LabeledSNV>(this.getHeader());
		if(hasAnnotation(labelColumnName)){
			
			for(T snv : this){
				String label = null;
				try {
					label = getAnnotation(snv, labelColumnName);
				} catch (FeatureNotAvailableException e) {
					System.out.println(e.getMessage());
					return null;
				}
				LabeledSNV newVar = null;
				try {
					newVar = new LabeledSNV(label, snv.getChromosome(), snv.getStartPosition(), snv.getEndPosition(),
							snv.getReferenceSequence(), snv.getVariantSequence());
				} catch (InvalidRegionException e) {
					System.out.println(e.getMessage());
					return null;
				}
				labeledSNVs.addAnnotatedVariant(newVar, this.getAnnotation(snv));
			}
		}
		
		return labeledSNVs;
	}
	
	/**
	 * Non-coding variants get a bare structural type, and later checks override earlier ones, so a
	 * variant that is both an insertion and complex ends as Complex. Coding variants are tested as
	 * insertion, deletion, then complex, and each of these is split by frameshift. Plain
	 * substitutions are tried as nonsense before synonymous before nonsynonymous. The coding
	 * branch needs the amino-acid columns and throws if they are missing.
	 */
	public String determineVarType(T variant) throws FeatureNotAvailableException{
		String type = "Substitution";

		if (!isCoding(variant)) {
			if (variant.isInsertion())
				type = "Insertion";
			if (variant.isDeletion())
				type = "Deletion";
			if (variant.isComplex())
				type = "Complex";
		} else {
			if (variant.isInsertion()) {
				if (isFrameShift(variant))
					type = "Insertion - frameshift";
				else
					type = "Insertion - in-frame";
			} else if (variant.isDeletion()) {
				if (isFrameShift(variant))
					type = "Deletion - frameshift";
				else
					type = "Deletion - in-frame";
			} else if (variant.isComplex()) {
				if (isFrameShift(variant))
					type = "Complex - frameshift";
				else
					type = "Complex - in-frame";
			} else if (isNonSense(variant)) {
				type = "Substitution - nonsense";
			} else if (isSynonymous(variant)) {
				type = "Substitution - synonymous";
			} else {
				type = "Substitution - nonsynonymous";
			}
		}	
		return type;
	}
}
