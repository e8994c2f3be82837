package org.elvania.gen.annotation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import org.elvania.gen.definitions.AnnotationDefinitions;
import org.elvania.gen.region.RegionInterface;
import org.elvania.gen.util.ArrayConversions;

/**
 * Helpers that compare, merge and split AnnotatedSets keyed by sample name. T is the concrete set
 * type and S is the region type of its entries.
 */
public class AnnotatedSetFunctions<T extends AnnotatedSet<S>, S extends RegionInterface> {

	/**
	 * Remove all annotations that are not shared among the variants sets
	 * 
	 * @param sets
	 */
	public void retainAllSharedAnnotations(Hashtable<String, T> sets) {
		// Start by identifying the annotations that are shared among all sets
		Vector<String> shared = getSharedAnnotationNames(sets);
		
		// Each set loses every column that is missing from the shared list. An empty set gets
		// nothing to remove, so removeAnnotations receives an empty list.
		for(String key : sets.keySet()) {
			ArrayList<String> remove = new ArrayList<String>();
			if(sets.get(key).size() > 0) {
				for(String col: sets.get(key).getAnnotationNames()) {
					if(!shared.contains(col)) {
						remove.add(col);
					}
				}
			}
			sets.get(key).removeAnnotations(remove);
		}
		
		// Sorting happens only after the removal, and every set is sorted by the same default
		// annotation order.
		for(AnnotatedSet<S> set: sets.values()) {
			set.sortAnnotations(AnnotationDefinitions.getDefaultAnnotationOrder());
		}
	}
	
	
	/**
	 * Get the names of the annotation columns that all sets share
	 * 
	 * @param sets
	 * @return
	 */
	protected Vector<String> getSharedAnnotationNames(Hashtable<String, T> sets) 
	{
		Vector<String> shared = new Vector<>();
		
		// Empty sets are skipped, as in the removal above, so they narrow nothing. If every set is
		// empty, the result is empty. Example: {A,B,C} then {A,C} gives {A,C}.
		boolean first = true;
		
		for(String key1 : sets.keySet()) {
			// First let's retrieve the annotation names
			AnnotatedSet<S> set1 = sets.get(key1);
			
			if(first && set1.size() > 0) {
				shared.addAll(set1.getAnnotationNames());
				first = false;
			} else if(set1.size() > 0) {
				// Columns to drop are collected first and removed afterwards, because removing
				// from shared while iterating it would throw ConcurrentModificationException.
				Vector<String> exclude = new Vector<>();
				for(String s: shared) {
					if(!set1.getAnnotationNames().contains(s)) {
						exclude.add(s);
					}
				}
				shared.removeAll(exclude);
			}
		}
		
		return shared;
	}
	
	

	/**
	 * This function gets all corresponding variants and outputs a list of
	 * variants that have overlap
	 * 
	 * @param sets
	 * @param minOverlap
	 * @return
	 * @throws Exception
	 */
	public AnnotatedSet<S> getOverlap(Hashtable<String, T> sets, int minOverlap) throws Exception {
		// We simply want to find the mutations that overlap in different experiments
		// So first loop over all mutations and build a map containing all
		// locations for each mutation
		
		
		// Object that will keep track of the samples for every mutations
		Hashtable<S, Vector<String>> regionSamples = new Hashtable<>();
		
		// After the loop, set1 is the last set visited, and its header is used for the output.
		// With an empty table it stays null and getHeader throws NullPointerException.
		AnnotatedSet<S> set1 = null;
		
		for(String key1: sets.keySet()) {
			set1 = sets.get(key1);
			for(S variant: set1) {
				// Variants are grouped by the equals and hashCode of S, not by getKey as in
				// getOverlapAsAnnotation.
				if (regionSamples.containsKey(variant)) {
					regionSamples.get(variant).add(key1);
				} else {
					Vector<String> samples = new Vector<String>();
					samples.add(key1);
					regionSamples.put(variant, samples);
				}
			}
		}
		
		// We need an header for the generic overlap object. Just use that of any of the sets
		ArrayList<String> header = set1.getHeader();
		// These two columns match the two values appended to each annotation row below.
		header.add("Number of overlaps");
		header.add("Samples");
		AnnotatedSet<S> overlapSet = new AnnotatedSet<S>(header);

		// Loop over mutations to print output
		for (S variant : regionSamples.keySet()) {
			// Checking only mutations occurring at least minOverlap times
			if (regionSamples.get(variant).size() >= minOverlap) {
				
				// try to get the annotation for a single mutation

				ArrayList<String> annotations = null;
				// The annotation row comes from the first set in iteration order that holds the
				// variant. Hashtable order is unspecified, so which sample supplies it is not
				// fixed.
				for(AnnotatedSet<S> set: sets.values()) {
					annotations = set.getAnnotation(variant);
					if(annotations != null) {
						break;
					}
				}
				
				if(annotations == null) {
					throw new Exception("Could not find annotation for mutation " + variant.toString());
				}
				
				// add some more columns to the output, to a copy of the sample's own row
				annotations = new ArrayList<String>(annotations);
				annotations.add(String.valueOf(regionSamples.get(variant).size()));
				annotations.add(ArrayConversions.vectorToSpaceString(regionSamples.get(variant)));
				
				overlapSet.addAnnotatedVariant(variant, annotations);
			}
		}
		return overlapSet;
	}
	
	/**
	 * Group the variants of a set by the value of a single annotation
	 * 
	 * @param set
	 * @param annotationName
	 * @return
	 * @throws FeatureNotAvailableException 
	 */
	public Hashtable<String, AnnotatedSet<S>> groupVariantsByAnnotation(T set, String annotationName) throws FeatureNotAvailableException {
		// A minimum of 0 keeps every group, since no size is below 0.
		return groupVariantsByAnnotation(set, annotationName, 0);
	}
	
	public Hashtable<String, AnnotatedSet<S>> groupVariantsByAnnotation(T set, String annotationName, int minSize) throws FeatureNotAvailableException {
		// Fails before any group is built.
		if(!set.hasAnnotation(annotationName)) {
			throw new FeatureNotAvailableException(annotationName);
		}
		
		Hashtable<String, AnnotatedSet<S>> sets = new Hashtable<String, AnnotatedSet<S>>();
		for (S variant: set) {
			String grpname = set.getAnnotation(variant, annotationName);
			if(!sets.containsKey(grpname)) {
				// Each group takes the source set's header, so rows keep the same column layout.
				sets.put(grpname, new AnnotatedSet<S>(set.getHeader()));				
			}
			
			sets.get(grpname).addAnnotatedVariant(variant, set.getAnnotation(variant));
		}
		
		// Remove the groups that do not meet the minimum required nr of variants
		sets = filterVariantsByMinOverlap(sets, minSize);

		// return the sets
		return sets;
	}

	/**
	 * Drops groups with fewer than minOverlap variants from the given table and returns that same
	 * table. Keys are collected first so the table is not modified while its key set is iterated.
	 */
	public Hashtable<String, AnnotatedSet<S>> filterVariantsByMinOverlap(Hashtable<String, AnnotatedSet<S>> sets, int minOverlap) {
		ArrayList<String> toRemove = new ArrayList<>();
		for(String grp: sets.keySet()) {
			if(sets.get(grp).size() < minOverlap) {
				toRemove.add(grp);
			}
		}
		
		for(String g: toRemove) {
			sets.remove(g);
		}
		
		return sets;
	}
	
	/**
	 * This function gets all corresponding variants and outputs a list of
	 * variants that have overlap
	 * 
	 * @param sets
	 * @param minOverlap
	 * @return
	 */
	public AnnotatedSet<S> getOverlapAsAnnotation(Hashtable<String, T> sets, int minOverlap) {
		// We simply want to find the mutations that overlap in different experiments
		// So first loop over all mutations and build a map containing all
		// locations for each mutation
		Hashtable<String, Vector<S>> regionSets = new Hashtable<String, Vector<S>>();
		for (String key : sets.keySet()) {
			for (S variant : sets.get(key)) {
				String regionKey = variant.getKey();
				if (regionSets.containsKey(regionKey)) {
					regionSets.get(regionKey).add(variant);
				} else {
					Vector<S> set = new Vector<S>();
					set.add(variant);
					regionSets.put(regionKey, set);
				}
			}
		}

		AnnotatedSet<S> set = new AnnotatedSet<S>();
		// counts is sized for all keys, but only the first counterIndex slots are filled. They are
		// filled in the same order that set receives variants, so counts[k] belongs to set.get(k).
		int[] counts = new int[regionSets.size()];
		int counterIndex = 0;

		for (String key : regionSets.keySet()) {
			if (regionSets.get(key).size() >= minOverlap) {
				// The first variant stored under a key stands for all variants sharing it.
				set.add(regionSets.get(key).firstElement());
				counts[counterIndex++] = regionSets.get(key).size();
			}
		}
				
		for (int k = 0; k < set.size(); k++) {
			set.addAnnotation(set.get(k), "Overlap count", counts[k]);
		}

		return set;
	}
	
	/**
	 * Overlap between a set of variants and a table of other sets.
	 * Not implemented; always returns null.
	 * 
	 * @param annotatedSet
	 * @param sets
	 * @return
	 */
	public AnnotatedSet<S> getOverlapAsAnnotation(T annotatedSet, Hashtable<String, T> sets) {
		return null;
	}

	
	
	/**
	 * This function gets all corresponding variants and outputs a list of
	 * variants
	 * 
	 * @param sets
	 * @return
	 */
	public AnnotatedSet<S> createAggregate(Hashtable<String, T> sets) {
		// We simply want to find the mutations that overlap in different experiments
		// So first loop over all mutations and build a map containing all
		// locations for each mutation
		Hashtable<String, Vector<S>> regionSets = new Hashtable<String, Vector<S>>();
		// Sample names are joined with a trailing space, e.g. "a b ".
		String samples = "";
		for (String key : sets.keySet()) {
			samples += key + " ";
			
			for (S variant : sets.get(key)) {
				String regionKey = variant.getKey();
				if (regionSets.containsKey(regionKey)) {
					regionSets.get(regionKey).add(variant);
				} else {
					Vector<S> set = new Vector<>();
					set.add(variant);
					regionSets.put(regionKey, set);
				}
			}
		}

		AnnotatedSet<S> aggregate = new AnnotatedSet<S>();
		int[] counts = new int[regionSets.size()];
		int counterIndex = 0;
		
		for (String key : regionSets.keySet()) {
			aggregate.add(regionSets.get(key).firstElement());
			// counts[k] is filled in the same order as aggregate.get(k).
			counts[counterIndex++] = regionSets.get(key).size();
		}
	
		// Add the counts of each mutation to two annotation tables
		for (int k = 0; k < aggregate.size(); k++) {
			aggregate.addAnnotation(aggregate.get(k), "Count", counts[k]);
			// The count is divided by the number of input sets: a count of 3 over 4 sets gives
			// "0.75". With no sets there are no keys, so no division runs.
			aggregate.addAnnotation(aggregate.get(k), "Frequency", String.valueOf((double)counts[k] / (double)sets.size()));
		}
		
		// Add some information as to which samples were used to create the aggregate
		aggregate.getInfo().put("Samples used for aggregate", samples);

		return aggregate;
	}
}
