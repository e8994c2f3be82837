package org.elvania.gen.annotation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.elvania.gen.snv.GenomicSNV;
import org.elvania.gen.util.ArrayConversions;

/**
 * Applies FilterFeature rules to an AnnotatedSet. It either records codes in "Filter information",
 * builds a new set of kept variants, or prunes the input set.
 */
public class AnnotationFilter <T extends AnnotatedSet<S>, S> {

	/**
	 * Definitions for known SNP and not exonic codes
	 */
	protected final static String KNOWN_SNP_CODE = "P";
	protected final static String NOT_EXONIC_CODE = "O";
	protected final static String SYNONYMOUS_CODE = "S";
	protected final static String BAD_QUALITY_CODE = "Q";
	protected final static String KNOWN_VARIANT = "V";
	protected final static String HIGH_CONSERVATION_CODE = "HC";
	protected final static String STOP_MUTATION_CODE = "M";
	protected final static String HOMOZYGOUS_CODE = "HO";
	protected final static String HETEROZYGOUS_CODE = "HE";
	
	/**
	 * Definitions for filter cutoffs
	 */
	protected final static double HOMOZYGOUS_CUTOFF = 85;
	protected final static double HETEROZYGOUS_MAX_CUTOFF = 85;
	protected final static double HETEROZYGOUS_MIN_CUTOFF = 15;
	
	protected final static String blanc_string = "blanc";

	public static Logger logger = Logger.getLogger("FilterAnnotater");

	/**
	 * ANNOTATION FILTERING
	 * 
	 * This class takes a table and configurations for filters
	 * Based on these filter settings, the tables rows can be filtered based on the annotated feature values of each row
	 * 
	 */
	
	public AnnotationFilter() {
		
	}
	
	/********* Some default filter functions *********/

	public static void filterHomozygous(AnnotatedGenomicVariantsSet<GenomicSNV> set) throws Exception {
		Vector<String> values = new Vector<>();
		values.add(String.valueOf(HOMOZYGOUS_CUTOFF));
		// Adds "HO" to "Filter information" for variants above 85. Nothing is removed.
		FilterFeature<AnnotatedGenomicVariantsSet<GenomicSNV>, GenomicSNV> homozygousFilter = new FilterFeature<>("% variation", values, HOMOZYGOUS_CODE, FilterFeature.FEATURE_GREATER_THAN);
		homozygousFilter.filter(set);
	}
	
	public void filterHeterozygous(AnnotatedGenomicVariantsSet<GenomicSNV> set) throws Exception {
		Vector<String> values = new Vector<>();
		values.add(String.valueOf(HETEROZYGOUS_MIN_CUTOFF));
		// Adds "HE" to "Filter information" for variants between 15 and 85. Nothing is removed.
		values.add(String.valueOf(HETEROZYGOUS_MAX_CUTOFF));
		FilterFeature<AnnotatedGenomicVariantsSet<GenomicSNV>, GenomicSNV> heterozygousFilter = new FilterFeature<>("% variation", values, HETEROZYGOUS_CODE, FilterFeature.FEATURE_BETWEEN);
		heterozygousFilter.filter(set);
	}
		
	/*
	 * Filtering
	 */
	public void initialize(AnnotatedSet<S> set) {
		// Add a filter information annotation layer
		set.initializeAnnotation("Filter information");
	}

	public AnnotatedSet<S> applyFilters(T set, Vector<FilterFeature<T, S>> filters) {
		return applyFilters(set, filters, false, false, true);
	}

	public AnnotatedSet<S> applyFilters(T set, Vector<FilterFeature<T, S>> filters, boolean exclusiveFilters, boolean requiredToPassFiltersResult) {
		return applyFilters(set, filters, exclusiveFilters, requiredToPassFiltersResult, true);
	}

	/**
	 * Returns a new set. With exclusiveFilters false, every variant is kept and the filters only
	 * annotate. With it true, a variant is dropped once the running AND of filter results equals
	 * requiredToPassFiltersResult after any filter, and mismatch never resets.
	 */
	public AnnotatedSet<S> applyFilters(T set, Vector<FilterFeature<T, S>> filters, boolean exclusiveFilters, boolean requiredToPassFiltersResult, boolean applyToResult) {
		AnnotatedSet<S> annotatedset = new AnnotatedSet<S>(set.getHeader());
		initialize(annotatedset);
		
		/* check if anything needs filtering at all */
		if (filters == null) {
			logger.fatal("Filters are null?");
			// With null filters, the input set itself is returned rather than the new set.
			return set;
		}

		// Rows of the new set need the column, also when no filter runs.
		set.initializeAnnotation("Filter information", false);

		/* filter the table line by line */
		for (S variant : set) {
			/* check if variant passes the filter tests by looping over all the filters */
			boolean mismatch = false;
			boolean result = true;
			for (FilterFeature<T, S> filter : filters) {
				// parseFilterFeatureFromString gives null for a blank or bad line.
				if (filter == null) continue;
				// A filter that throws is logged and skipped. result and mismatch keep their
				// values from the previous filter.
				try {
					// We need to apply the filter
					// Every filter runs, so each writes its code whatever the earlier results.
					result = (filter.filter(variant, set, applyToResult) && result);
					
					// Some filters may require to not pass filters and others should always pass them
					mismatch = (exclusiveFilters && mismatch) || (exclusiveFilters && !logicalXOR(requiredToPassFiltersResult, result));
				} catch (FeatureNotAvailableException e) {
					logger.error(e.getMessage());
				} catch (Exception e) {
					logger.error(filter.toString() + ": " + e.getMessage());
				}
			}
			if (!mismatch) { // this line passes all filter tests
				annotatedset.addAnnotatedVariant(variant, set.getAnnotation(variant));
			}
		}
		return annotatedset;
	}

	protected static boolean logicalXOR(boolean b1, boolean b2) {
		// True when exactly one argument is true.
		return ((b1 || b2) && (!b1 || !b2));
	}
	
	
	/**
	 * Takes a single filter and removes all variants in the input set that do not satisfy the filter
	 * 
	 * @param set
	 * @param filter
	 */
	public void applyFilter(T set, FilterFeature<T, S> filter) {
		applyFilter(set, filter, true);
	}
	
	public void applyFilter(T set, FilterFeature<T, S> filter, boolean removeNonMatching) {
		AnnotatedSet<S> removeset = new AnnotatedSet<>();
		for(S item: set) {
			try {
				// With removeNonMatching false, the set is left unchanged, but the filter still
				// writes its codes.
				if(!filter.filter(item, set) && removeNonMatching) {
					removeset.add(item);
				}				
			} catch (FeatureNotAvailableException e) {
				logger.error(e.getMessage());
			} catch (Exception e) {
				logger.error(e.getMessage());
			}
		}
		
		// Next remove all the variants that did not meet the filter
		set.removeAll(removeset);
	}
	

	/*
	 * Filter tools
	 */
	public Vector<FilterFeature<T, S>> parseFilterFeatures(String filter_file_name) throws IOException {
		Vector<FilterFeature<T, S>> filters = new Vector<FilterFeature<T, S>>();
		
		if (filter_file_name == null) {
			logger.fatal("[DP] Could not open filter file that is null");
			return filters;
		}

		File filterfile = new File(filter_file_name);
		if (!filterfile.exists()) {
			logger.fatal("[DP] Could not open filter file: " + filter_file_name);
			return filters;
		}

		FileReader filter_file_reader = new FileReader(filterfile);
		BufferedReader filter_buffered_reader = new BufferedReader(filter_file_reader);

		String line = null;
		// while we still get actual lines
		while ((line = filter_buffered_reader.readLine()) != null) {
			// Lines starting with "#" are skipped, and so are blank or unparseable lines, which
			// yield null.
			if (!line.startsWith("#")) {
				FilterFeature<T, S> filter = parseFilterFeatureFromString(line);
				if (filter != null) filters.add(filter);
			}
		}

		filter_buffered_reader.close();

		return filters;
	}
	
	public FilterFeature<T, S> parseFilterFeatureFromString(String line) {
		if (line.startsWith("#")) {
			return null;
		}
		
		// The -1 limit keeps trailing empty fields. Columns: name, feature, comma-separated
		// values, comparison, positive code, then an optional negative code.
		String[] parts = line.split("\t", -1);
		if (parts.length < 5) {
			logger.error("Can't parse filter from " + line);
			return null;
		}

		/* add an empty string for all string matches to parts[2].split(",") */
		Vector<String> cols = ArrayConversions.stringArrayToVector(parts[2].split(","));
		int size = cols.size();
		for(int i = 0; i < size; i++)
		{
			// "blanc" in any case stands for an empty string, so an empty annotation can be
			// matched. Replacement is by index, so the size stays the same.
			if(cols.get(i).equalsIgnoreCase(blanc_string))
			{
				cols.remove(i);
				cols.add(i, "");
			}
		}

		/* parse comparison */
		int comparison_value = FilterFeature.getComparisonValue(parts[3]);
		if (comparison_value == -1) {
			logger.error("Can't parse comparison from " + parts[3]);
			return null;
		}
		
		FilterFeature<T, S> filter = null;

		// Lengths 5 and 7 or more use only the positive code, and extra columns are ignored.
		if(parts.length == 6)	// only 2 filter codes specified
		{
			filter = new FilterFeature<T, S>(parts[0], parts[1], cols, parts[4], parts[5], comparison_value);
		}
		else
		{
			filter = new FilterFeature<T, S>(parts[0], parts[1], cols, parts[4], comparison_value);
		}
		
		return filter;
	}	
}
