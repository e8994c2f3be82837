/*
 * Filters an annotated CNV set into new sets of losses, gains or complete no-calls. Each method
 * builds an empty set with the input's header, walks every CNV once and copies each match together
 * with its whole annotation row. The input set is left unchanged.
 */
package org.elvania.gen.cnv;

import org.elvania.gen.annotation.AnnotatedRegionSet;
import org.elvania.gen.annotation.AnnotatedSet;
import org.elvania.gen.annotation.FeatureNotAvailableException;
import org.elvania.gen.region.InvalidRegionException;
import org.elvania.gen.util.ArrayConversions;

public class AnnotatedCNVSetFunctions<T extends AnnotatedSet<S>, S extends CNV> {

	
	public AnnotatedCNVSetFunctions() {

		
	}
	
	public AnnotatedRegionSet<S> getCNVLosses(AnnotatedRegionSet<S> CNVs) throws InvalidRegionException {
		AnnotatedRegionSet<S>  losses = new AnnotatedRegionSet<S>(ArrayConversions.arrayListToStringArray(CNVs.getHeader()));
		for (S cnv : CNVs) {
			// The direction must equal "Loss" exactly, case included, so a value such as "loss" is
			// skipped.
			if (cnv.getCNVdirection().equals("Loss")) losses.addAnnotatedVariant(cnv, CNVs.getAnnotation(cnv));
		}
		return losses;
	}
	
	public AnnotatedRegionSet<S> getCNVGains(AnnotatedRegionSet<S> CNVs) throws InvalidRegionException {
		AnnotatedRegionSet<S>  gains = new AnnotatedRegionSet<S>(ArrayConversions.arrayListToStringArray(CNVs.getHeader()));
		for (S cnv : CNVs) {
			// Same exact match as for losses, here against "Gain".
			if (cnv.getCNVdirection().equals("Gain")) gains.addAnnotatedVariant(cnv, CNVs.getAnnotation(cnv));
		}
		return gains;
	}
	
	/**
	 * Return all CNVs whose "calledPloidy" annotation is "N" (complete genomic no-calls), regardless of length.
	 * @throws FeatureNotAvailableException 
	 */
	public AnnotatedRegionSet<S> getCompleteGenomicNocalls(AnnotatedRegionSet<S> CNVs) throws FeatureNotAvailableException{
		AnnotatedRegionSet<S>  nocalls = new AnnotatedRegionSet<S>(ArrayConversions.arrayListToStringArray(CNVs.getHeader()));
		for (S cnv : CNVs) {
			// Matching is exact and case-sensitive, so "n" or " N" is not counted as a no-call.
			if (CNVs.getAnnotation(cnv, "calledPloidy").equals("N")) nocalls.addAnnotatedVariant(cnv, CNVs.getAnnotation(cnv));
		}
		return nocalls;
		
	}

}
