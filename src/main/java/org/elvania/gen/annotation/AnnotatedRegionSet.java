/*
 * Adds operations to the annotated set that depend on each element being a genomic region:
 * relabelling, parsing tab-separated region lines, collapsing regions to their start points, and
 * sorting, searching and deduplicating the inherited variants list. Sorting changes that list in
 * place, and both binarySearch and duplicate detection rely on its natural ordering.
 */
package org.elvania.gen.annotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

import org.elvania.gen.region.BasicRegion;
import org.elvania.gen.region.InvalidRegionException;
import org.elvania.gen.region.LabeledRegion;
import org.elvania.gen.region.RegionInterface;
import org.elvania.gen.util.ArrayConversions;

/**
 * @param <T> an implementation class of RegionInterface
 */
public class AnnotatedRegionSet<T extends RegionInterface> extends AnnotatedSet<T> {

	public AnnotatedRegionSet(){
		super();
	}
	public AnnotatedRegionSet(String[] annotationNames,
			LinkedHashMap<String, String> hash) {
		super(annotationNames, hash);
	}
	
	
	public AnnotatedRegionSet(AnnotatedSet<T> amplicons) {
		super(amplicons);
	}

	public AnnotatedRegionSet(ArrayList<String> header){
		super(header);
	}
	

	/**
	 * Starts empty and adds each region in iteration order.
	 */
	public AnnotatedRegionSet(Collection<T> regions){
		this();
		for(RegionInterface r : regions){
			add((T) r);
		}
	}
	

	public AnnotatedRegionSet(String[] header, int lineNumber){
		super(header, lineNumber);
	}
	
	

	public AnnotatedRegionSet(int annotationColumn, int numberAnnotationColumns) {
		super(annotationColumn, numberAnnotationColumns);
	}
	
	public AnnotatedRegionSet(String[] header){
		super(header);
	}
	
	public AnnotatedRegionSet<LabeledRegion> toLabeledRegions(){
		return this.toLabeledRegions("Sample ID");
	}
	
	/**
	 * Works like toLabeledSNVs for plain regions: an absent label column gives an empty set with
	 * this header, and any lookup or region error prints the message and returns null.
	 */
	public AnnotatedRegionSet<LabeledRegion> toLabeledRegions(String labelColumnName){
		AnnotatedRegionSet<LabeledRegion> labeledRegions = 
			new AnnotatedRegionSet<LabeledRegion>(this.getHeader());
		if(hasAnnotation(labelColumnName)){
			
			for(T snv : this){
				String label = null;
				try {
					label = getAnnotation(snv, labelColumnName);
				} catch (FeatureNotAvailableException e) {
					System.out.println(e.getMessage());
					return null;
				}
				LabeledRegion newVar = null;
				try {
					newVar = new LabeledRegion(label, snv.getChromosome(), snv.getStartPosition(), snv.getEndPosition());
				} catch (InvalidRegionException e) {
					System.out.println(e.getMessage());
					return null;
				}
				labeledRegions.addAnnotatedVariant(newVar, this.getAnnotation(snv));
			}
		}
		
		return labeledRegions;
	}

	/**
	 * Fields 0 to 2 are chromosome, start and end; the rest, including trailing empty fields kept
	 * by the -1 limit, become annotations.
	 */
	public static boolean addAnnotatedRegion(String line, AnnotatedRegionSet<BasicRegion> amplicons) throws Exception {
		String[] cols = line.split("\t", -1);
		BasicRegion a = null;
		a = new BasicRegion(cols[0], Integer.parseInt(cols[1]),
				Integer.parseInt(cols[2]));

		return amplicons.addAnnotatedVariant(a, Arrays.copyOfRange(cols, 3, cols.length));
			
	}
	
	/**
	 * Each region becomes a one-base region at its start position, e.g. chr2 500 to 800 becomes
	 * chr2 500 to 500, with all of its annotations kept.
	 */
	public AnnotatedRegionSet<BasicRegion> getStartPositionsAsAnnotatedSet() throws InvalidRegionException{
		AnnotatedRegionSet<BasicRegion> annotatedVariants = 
			new AnnotatedRegionSet<BasicRegion>(ArrayConversions.arrayListToStringArray(this.getHeader()));
		for(RegionInterface region : this){
			BasicRegion r = new BasicRegion(region.getChromosome(),region.getStartPosition(),region.getStartPosition());
			annotatedVariants.addAnnotatedVariant(r, this.getAnnotation((T)region));
		}
		return annotatedVariants;
	}
	
	public void sort(){
		Collections.sort(variants);
	}
	
	public void sort(Comparator<T> comparator){
		Collections.sort(variants, comparator);
	}
	
	/**
	 * Meaningful only after sort(), since Collections.binarySearch needs the list in natural
	 * order; a negative result encodes the insertion point.
	 */
	public int binarySearch(T value){
		return Collections.binarySearch(variants, value);
	}
	
	/**
	 * Sorts first so equal entries sit next to each other, then collects each element equal to its
	 * predecessor, so three equal entries contribute two. Nulls are skipped and do not reset the
	 * comparison.
	 */
	public ArrayList<T> checkDuplicateEntries() {
		sort();
		ArrayList<T> duplicates = new ArrayList<T>();
		T lastVariant = null;
		for(T variant : this){
			if(variant!=null){
				if(variant.equals(lastVariant)){
					duplicates.add(variant);
				}
				lastVariant = variant;
			}
		}
		return duplicates;
	}
	
	/**
	 * Calls remove once per reported duplicate and returns how many duplicates were found.
	 */
	public int removeDuplicateEntries() {
		ArrayList<T> duplicates = checkDuplicateEntries();
		for(T dup : duplicates){
			remove(dup);
		}
		return(duplicates.size());
	}
}
