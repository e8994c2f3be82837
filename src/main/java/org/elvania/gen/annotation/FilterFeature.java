package org.elvania.gen.annotation;

import java.text.ParseException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Vector;

import org.elvania.gen.util.ArrayConversions;

/**
 * A single rule. It compares one annotation column against values and records a positive or
 * negative code in "Filter information", optionally only when given codes are already present.
 */
public class FilterFeature<T extends AnnotatedSet<S>, S> {

	/* Different filter cases - true for a match and false for not a match */
	public static final int FEATURE_EQUALS = 0;
	public static final int FEATURE_NOT_EQUALS = 1;
	public static final int FEATURE_GREATER_THAN = 2;
	public static final int FEATURE_SMALLER_THAN = 3;
	public static final int FEATURE_BETWEEN = 4;
	public static final int FEATURE_CONTAINS = 5;
	
	// name of the filter
	protected String filter_name = "";
	
	/* the feature and the possible values that match */
	protected String feature = "";
	/**
	 * Values are kept as strings, and numeric comparisons parse them on every call. Conditions are
	 * codes that must already be present before the filter applies.
	 */
	protected Vector<String> values = null;
	protected Vector<String> conditions = null;
	
	/* the type of comparison used */
	protected int comparison = FEATURE_EQUALS;
	
	// codes for what can be put in the 'filter' column in the annotation object and how filter results added
	protected String filter_code_positive = "";
	protected String filter_code_negative = "";
	
	/* a string representing a blanc string (for matching) */
	protected final static String blanc_string = "blanc";

	
	/*
	 * Constructors
	 */
	
	public FilterFeature() {
		
	}
		
	public FilterFeature(String feature, Vector<String> values, String filter_code_positive, int comparison) {
		this("No name", feature, values, filter_code_positive, "", comparison);
	}
	
	public FilterFeature(String filter_name, String feature, Vector<String> values, int comparison) {
		this(filter_name, feature, values, "", "", comparison);
	}
	
	public FilterFeature(String filter_name, String feature, Vector<String> values, String filter_code_positive, int comparison) {
		this(filter_name, feature, values, filter_code_positive, "", comparison);
	}
	
	public FilterFeature(String filter_name, String feature, Vector<String> values, String filter_code_positive, String filter_code_negative, int comparison) {
		this(filter_name, feature, values, filter_code_positive, filter_code_negative, comparison, null);
	}

	public FilterFeature(String filter_name, String feature, Vector<String> values, String filter_code_positive, String filter_code_negative, int comparison, Vector<String> conditions) {
		this.filter_name = filter_name;
		this.feature = feature;
		this.values = values;
		this.filter_code_positive = filter_code_positive;
		this.filter_code_negative = filter_code_negative;
		this.comparison = comparison;

		// This only prints a warning. The object is still built, and with BETWEEN it then never
		// matches.
		if (this.comparison == FEATURE_BETWEEN && this.values.size() != 2) {
			System.out.println("The BETWEEN comparison requires precisely 2 values");
		}
		
		// Null becomes an empty list, so matchFilterCodes always passes.
		if (conditions == null) {
			this.conditions = new Vector<String>();
		} else {
			this.conditions = conditions;
		}
	}
	
	public FilterFeature(String feature, Vector<String> values, String filter_code_positive) {
		this(feature, values, filter_code_positive, FEATURE_EQUALS);
	}

	public FilterFeature(String feature, Vector<String> values, int comparison) {
		this(feature, values, "", comparison);
	}

	public String getFeatureName() {
		return this.feature;
	}
	
	public String getFilterName() {
		return this.filter_name;
	}
	
	/**
	 * Check which of the previously assigned classifications for this variant
	 * apply
	 */
	public HashSet<String> getClassifications(String classificationString) throws FeatureNotAvailableException {
		HashSet<String> classifications = new HashSet<String>();
		
		if (classificationString == null) {
			throw new FeatureNotAvailableException("No classification annotation ");
		}

		// Empty pieces are dropped, so "" gives an empty set and ",A," gives {A}.
		for (String classification : classificationString.split(",")) {
			if(!classification.equals("")) {
				classifications.add(classification);
			}
		}

		return classifications;
	}
	
	public String classificationsToString(HashSet<String> classifications) {
		String classificationsString = "";
		
		// Code order follows HashSet iteration, so {A,B} may print as "B,A".
		if(classifications.size() == 0) {
			return "";
		}
		
		for(String str: classifications) {
			classificationsString += str + ",";
		}
		
		// remove the trailing comma
		return classificationsString.substring(0, classificationsString.length() - 1);
	}
	
	
	/*
	 * Filter functions
	 */
	
	public void filter(final T set) throws Exception {
		// We will loop over all variants, check if they meet the filter requirements
		// and annotate them with the filter codes
		for(S variant : set) {
			// Results are always written back to the set.
			filter(variant, set, true);
		}
	}
	
	public boolean filter(final S variant, T set) throws Exception {
		return filter(variant, set, true);
	}

	public boolean filter(final S variant, T set, boolean applyResult)
			throws Exception {
		String value;

		// Make sure this annotationset has the columns for filtering
		if(!set.hasAnnotation("Filter information")) {
			// Creates the column on first use before any lookup.
			set.initializeAnnotation("Filter information");
		}
		
		value = set.getAnnotation(variant, feature);

		// Now check if we already categorized this variant
		HashSet<String> classifications = getClassifications(set.getAnnotation(variant, "Filter information"));
		
		// When conditions are unmet, it returns false without checking the feature and without
		// adding either code.
		if (!matchFilterCodes(classifications, this.conditions))
		{
			return false;
		}
		
		// Throws FeatureNotAvailableException when the variant has no value for the feature.
		if (filterFeature(variant, value)) {
			// The variant matched the filter, so add the filter code to the array of codes for this variant
			if (!filter_code_positive.equals("")) {
				classifications.add(filter_code_positive);
			}
			
			if (applyResult) {
				// Writes the whole code list, including codes read earlier, not just the new one.
				set.addAnnotation(variant, "Filter information", classificationsToString(classifications));
			}
			return true;
		} else {
			// The variant didn't match, so add the negative filter code if it isn't empty
			if (!filter_code_negative.equals("")) {
				classifications.add(filter_code_negative);
				
				if (applyResult) {
					set.addAnnotation(variant, "Filter information", classificationsToString(classifications));
				}
			}
			
			return false;
		}
	}

	/**
	 * Check whether all conditions of this filter are present among the codes
	 * 
	 * @param codes
	 * @param conditions
	 * @return
	 */
	public boolean matchFilterCodes(HashSet<String> codes, Vector<String> conditions) {
		// Loop over all filter requirements
		for(String condition: conditions) {
			// First check if the condition existed in the classifications
			boolean found = false;
			
			for (String classification: codes) {
				// Matching is case-insensitive. An empty conditions list always matches.
				if (condition.equalsIgnoreCase(classification)) {
					found = true;
					break;
				}
			}
			
			if (!found) {
				// If a requirement is not present in the codes, return false - the filter cannot run
				return false;
			}
		}
		
		// All conditions were met
		return true;
	}
	
	public boolean filterFeature(final S variant, String s) throws FeatureNotAvailableException, NumberFormatException {
		if (s == null) {
			throw new FeatureNotAvailableException("No feature " + getFeatureName() + " in " + variant.toString());
		}
		
		/* what did this feature annotate? */
		boolean result = false;
		
		switch (comparison) {
		case FEATURE_EQUALS:
			for (String str : values) {
				if (s.toString().equalsIgnoreCase(str)) {
					result = true;
					break;
				}
			}
			break;
		case FEATURE_NOT_EQUALS:
			// True only if s equals none of the listed values. With values {A,B}, s "A" gives
			// false.
			result = true;
			for (String str : values) {
				if (s.toString().equalsIgnoreCase(str)) {
					result = false;
					break;
				}
			}
			break;
		case FEATURE_GREATER_THAN:
			for (String str : values) {
				double value = Double.parseDouble(str);
				double svalue = 0;
				// An empty annotation counts as 0. Non-numeric text throws NumberFormatException.
				if(!s.equals("")) {
					svalue = Double.parseDouble(s.toString());
				}
				
				// Matches when s exceeds any listed value, which is the same as exceeding the
				// smallest.
				if (svalue > value) {
					result = true;
					break;
				}
			}
			break;
		case FEATURE_SMALLER_THAN:
			for (String str : values) {
				double value = Double.parseDouble(str);
				double svalue = 0;
				if(!s.equals("")) {
					svalue = Double.parseDouble(s.toString());
				}
				
				if (svalue < value) {
					result = true;
					break;
				}
			}
			break;
		case FEATURE_BETWEEN:
			if (values.size() == 2) {				
				double lower_boundary = Double.parseDouble(values.get(0));
				double upper_boundary = Double.parseDouble(values.get(1));
				double svalue = 0;
				if(!s.equals("")) {
					svalue = Double.parseDouble(s.toString());
				}
				
				// Bounds are exclusive: with 15 and 85, neither 15 nor 85 matches.
				if (svalue > lower_boundary && svalue < upper_boundary) {
					result = true;
				}
			}
			break;
		case FEATURE_CONTAINS:
			for (String str : values) {
				// Case-insensitive substring match.
				if (s.toString().toLowerCase().contains(str.toLowerCase())) {
					result = true;
					break;
				}
			}
			break;
		}
		return result;
	}
	
	@Override
	public String toString() {
		String values_str = "";
		for(String s: this.values)
		{
			values_str += s + ",";
		}
		
		// Values keep a trailing comma, e.g. "AF GREATER_THAN 0.5,".
		return this.feature + " " + getComparisonValueAsString(this.comparison) + " " + values_str;
	}
	
	/**
	 * Static functions to get converted/retrieve comparison string values
	 * 
	 * @param s
	 * @return
	 */
	public static int getComparisonValue(String s) {
		// Unknown names give -1.
		int comparison_value = -1;
		
		/* parse comparison */
		if (s.equalsIgnoreCase("EQUALS")) {
			comparison_value = FilterFeature.FEATURE_EQUALS;
		} else if (s.equalsIgnoreCase("NOT_EQUALS")) {
			comparison_value = FilterFeature.FEATURE_NOT_EQUALS;
		} else if (s.equalsIgnoreCase("GREATER_THAN")) {
			comparison_value = FilterFeature.FEATURE_GREATER_THAN;
		} else if (s.equalsIgnoreCase("SMALLER_THAN")) {
			comparison_value = FilterFeature.FEATURE_SMALLER_THAN;
		} else if (s.equalsIgnoreCase("BETWEEN")) {
			comparison_value = FilterFeature.FEATURE_BETWEEN;
		} else if (s.equalsIgnoreCase("CONTAINS")) {
			comparison_value = FilterFeature.FEATURE_CONTAINS;
		}
		
		return comparison_value;
	}
	
	public static String getComparisonValueAsString(int comparison_value) {
		String s = "";
		switch(comparison_value)
		{
		case FilterFeature.FEATURE_EQUALS:
			s = "EQUALS";
			break;
		case FilterFeature.FEATURE_NOT_EQUALS:
			s = "NOT_EQUALS";
			break;
		case FilterFeature.FEATURE_GREATER_THAN:
			s = "GREATER_THAN";
			break;
		case FilterFeature.FEATURE_SMALLER_THAN:
			s = "SMALLER_THAN";
			break;
		case FilterFeature.FEATURE_BETWEEN:
			s = "BETWEEN";
			break;
		case FilterFeature.FEATURE_CONTAINS:
			s = "CONTAINS";
			break;
		}
		return s;
	}
	
	public FilterFeature<T, S> parseFilter(String filter_code) throws ParseException {
		// Columns: name, feature, values, comparison, then an optional positive code, negative
		// code and comma-separated condition codes.
		String[] parts = filter_code.split("\t", -1);
		if (parts.length < 4) {
			throw new ParseException("Can't parse filter from " + filter_code, 0);
		}

		/* add an empty string for all string matches to parts[2].split(",") */
		Vector<String> cols = ArrayConversions.stringArrayToVector(parts[2].split(","));
		int size = cols.size();
		for(int i = 0; i < size; i++)
		{
			if(cols.get(i).equalsIgnoreCase(blanc_string))
			{
				cols.remove(i);
				cols.add(i, "");
			}
		}

		/* parse comparison */
		int comparison_value = getComparisonValue(parts[3]);
		if (comparison_value == -1) {
			throw new ParseException("Can't parse comparison from " + parts[3], 0);
		}
				
		FilterFeature<T, S> filter = null;
		// If the line has 7 columns, we are dealing with a classification-conditional filter here
		// Otherwise we create a normal filter, with or without positive/negative codes
		switch (parts.length) {
			case 4: filter = new FilterFeature<T, S>(parts[0], parts[1], cols, comparison_value);
				break;
				
			case 5: filter = new FilterFeature<T, S>(parts[0], parts[1], cols, parts[4], comparison_value);
	        	break;
	        	
			case 6: filter = new FilterFeature<T, S>(parts[0], parts[1], cols, parts[4], parts[5], comparison_value);
				break;
				
			// The seventh column lists codes that must already be in "Filter information" before
			// this filter runs.
			case 7: Vector<String> conditions = parseFilterCodes(parts[6]);
					filter = new FilterFeature<T, S>(parts[0], parts[1], cols, parts[4], parts[5], comparison_value, conditions);
					break;
					
			// Fewer than 4 columns was rejected above, so this only catches more than 7.
			default: throw new ParseException("Not enough of too many columns for line " + filter_code, 0);									
		}
		
		return filter;
	}

	/**
	 * Empty pieces are dropped, as in getClassifications: "A,,B" gives A and B, and "" gives no
	 * code.
	 */
	public static Vector<String> parseFilterCodes(String code) {
		Vector<String> codes = ArrayConversions.stringArrayToVector(code.split(","));
		codes.removeAll(Collections.singleton(""));
		return codes;
	}

	/*
	 * Getters and setters
	 */
	public String getFilterCodePositive() {
		return filter_code_positive;
	}
	
	public String getFilterCodeNegative() {
		return filter_code_negative;
	}
}
