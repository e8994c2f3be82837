package org.elvania.gen.annotation;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.elvania.gen.util.ArrayConversions;
import org.elvania.gen.util.NumberFunctions;

/** This class wraps a List and has functionality for adding Annotation/format data to the variants in the 
 * 	wrapped list. To be able to do so in a flexible way, adding of Annotation values has to be done as 
 *  String. Conversion functionality is handled by <code>ArrayConversions</code> anyway.
 *  
 * NOTE: It is possible to invalidate the instance, so that index 'HashMap' and the 'annotations' are not 
 * 		synchronized.
 *  
 *  This does mean that if annotations are requested by the index they might not correspond...
 *  However, for specific functions the annotations do have the correct index with respect
 *  to the header. 
 * 
 */
public class AnnotatedSet<T> implements Iterable<T> {
	
	/**
	 * Each variant's row is a single ArrayList held in both index and annotations, at the same
	 * position as the variant in variants. annotation_header maps a column name to its position in
	 * every row.
	 */
	protected List<T> variants = null;
	protected HashMap<T, ArrayList<String>> index = null;
	protected ArrayList<ArrayList<String>> annotations = null;
	
	protected LinkedHashMap<String, Integer> annotation_header = null;
	protected LinkedHashMap<String,String> meta_info = null; 
	
	/** Checks the consistency of index and annotations variables
	 * 
	 * @return whether AnnotatedVariantSet is consistent
	 */
	public boolean checkConsistency() {
		// The set is consistent when there is one row per variant and every row has exactly one
		// value per header column.
		return (	this.index.keySet().size() == this.variants.size() && 
				this.index.keySet().size() == this.annotations.size() && checkAnnotations());
	}	

	
	/** Add the annotations from aAs to the current one.
	 * 
	 * @param aAS
	 * @return true if addition was succesful
	 */
	public boolean addAll( AnnotatedSet<T> aAS ) {
		if (isConsist(aAS)) {
			if (aAS.size() == 0) {
				return true;
			} else if (this.size() == 0) {
				// The header map is taken by reference, not copied, so a later change to either
				// set's header shows in the other.
				this.annotation_header = aAS.annotation_header;
			}
			for (T t : aAS ) {
				// Variants already present are skipped. Added rows are the same list objects that
				// aAS holds, so later edits to a value show in both sets.
				if (!this.variants.contains(t)) {
					this.variants.add(t);
					this.annotations.add( aAS.getAnnotation(t) );
					this.index.put(t, aAS.getAnnotation(t) );				
				}
			}
			this.meta_info.putAll( aAS.meta_info );
			return true;
		}
		return false;
	}
	
	
	/** Add the annotations from aAS to the current one by inserting at position i.
	 * 
	 * @param i the position in the variant list
	 * @param aAS the annotated set to be added
	 * @return true if the header and content are the same as in the current set
	 */
	public boolean addAll(int i, AnnotatedSet<T> aAS) {
		// Unlike addAll(aAS), this does not skip duplicates. aAS's rows are inserted in aAS's
		// order, so variant i+k gets aAS row k.
		if (aAS.size() == 0) {
			return true;
		}
		
		if ( isConsist(aAS) ) {
			
			if (this.size() == 0) {
				this.annotation_header = aAS.annotation_header;
			}	
		
			this.variants.addAll(i, aAS.getVariants());
			this.annotations.addAll(i, aAS.annotations);
			this.index.putAll( aAS.index);
			this.meta_info.putAll( aAS.meta_info );

			return true;
		} 
		return false;
	}
	
	/** Checks whether this set has the same set of annotations as <code>aAS</code>. By definition, 
	 * an empty set is always consistent.
	 */
	private boolean isConsist(AnnotatedSet<T> aAS) {
		// Headers are compared as tab-joined names in order, so the same names in a different
		// order count as different.
		return (aAS.size() == 0 || this.size() == 0 || ArrayConversions.ArrayListToTabString( this.getHeader() ).equals( 
				ArrayConversions.ArrayListToTabString( aAS.getHeader() )));
	}
	
	
	protected boolean checkAnnotations() {
		int expectedSize = this.annotation_header.size();
		for ( ArrayList<String> annotationList : annotations) {
			if (annotationList.size() != expectedSize) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A set starts with empty variants, rows, header and meta info. meta_info starts empty here
	 * rather than null, because addAll and addMetaInfo write into it without checking.
	 */
	public AnnotatedSet() {
		this.variants = new ArrayList<T>();
		this.index = new HashMap<T, ArrayList<String>>();
		this.annotations = new ArrayList<ArrayList<String>>();
		this.annotation_header = new LinkedHashMap<String,Integer>();
		this.meta_info = new LinkedHashMap<String, String>();
	}
	
	/**
	 * NOTE: does not copy variants themselves
	 */
	public AnnotatedSet(AnnotatedSet<T> clone) {
		// The lists and maps are new, but the row lists inside them are shared with clone. Editing
		// a value in one set changes the other.
		this.variants = new ArrayList<T>( clone.variants ) ;
		this.annotations = new ArrayList<ArrayList<String>>( clone.annotations );
		this.index = new HashMap<T, ArrayList<String>>( clone.index );
		this.annotation_header = new LinkedHashMap<String,Integer>( clone.annotation_header );
		this.meta_info = new LinkedHashMap<String, String>( clone.meta_info );
	}

	
	/**
	 * size and cols are initial capacities only; the header starts empty.
	 */
	public AnnotatedSet(int size, int cols) {
		this.variants = new ArrayList<T>( size );
		this.index = new HashMap<T, ArrayList<String>>( size );
		this.annotations = new ArrayList<ArrayList<String>>( size );
		this.annotation_header = new LinkedHashMap<String,Integer>(cols);
		this.meta_info = new LinkedHashMap<String, String>();
	}
	
	/** Construct an AnnotatedSet from metainfo and the header 
	 * @param header
	 * @param meta_info
	 */
	public AnnotatedSet( String[] header, LinkedHashMap<String,String> meta_info ) {
		this();
		int pos = 0;
		for ( String col: header ) {
			// Positions follow array order. A repeated name keeps the position of its last
			// occurrence, e.g. {"a","b","a"} gives a=2, b=1, leaving position 0 unused.
			this.annotation_header.put(new String(col), pos++);
		}
		this.meta_info = new LinkedHashMap<String, String>( meta_info );
	}
	
	/** Construct an AnnotatedSet from just the header.
	 * @param header
	 */
	public AnnotatedSet( String[] header ) {
		this();
		int pos = 0;
		for ( String col: header ) {
			this.annotation_header.put( col, pos++);
		}
	}
	
	public AnnotatedSet( String[] header , int size) {
		this(size, header.length );
		int pos = 0;
		for ( String col: header ) {
			this.annotation_header.put( col, pos++);
		}
	}
	
	public AnnotatedSet( ArrayList<String> header) {
		this();
		int pos = 0;
		for ( String col: header ) {
			this.annotation_header.put( col, pos++);
		}
	}

	/** Annotated set for variants
	 * 
	 * @param c
	 */
	public AnnotatedSet(Collection<T> c) {
		this();
		for ( T var: c ) {
			this.add(var);
		}
	}

	/** Add variant
	 * @param var
	 * @return
	 */
	public boolean add(T var) {
		if ( index.containsKey(var) ) {
			return false;
		}
		// The row starts with length zero; only its capacity is sized to the header. Until the row
		// holds one value per column, checkConsistency fails and per-variant setters return false.
		ArrayList<String> fields = new ArrayList<String>( this.annotation_header.size() );
		index.put(var ,  fields );
		this.annotations.add( fields );
		return variants.add(var);
	}
	
	/** Annotate variant
	 * @param var
	 * @return
	 */
	public boolean addAnnotation(T var, String anno_name, String anno_value) {
		if ( !index.containsKey(var) ) {
			return false;
		}
		if ( !this.annotation_header.containsKey(anno_name)) {
			// An unknown column is appended at the end, and "" is added to every existing row.
			initializeAnnotation(anno_name);
		}
		List<String> varAnno = this.getAnnotation(var);
		int index = this.annotation_header.get(anno_name);
		
		// The row is too short to hold this column, for example a variant added after the column
		// was created.
		if ( varAnno.size() <= index) {
			return false;
		}
		// This writes into the shared row, so index and annotations both see the new value.
		varAnno.set(index, anno_value);		
		return true;
	}
	
	/** Change the annotation name format 
	 * @param current_name
	 * @param new_name
	 * @return
	 */
	public boolean changeAnnotationName(String current_name, String new_name) {
		if (!this.annotation_header.containsKey(current_name)) {
			return false;
		}
		if ( this.annotation_header.containsKey(new_name)) {
			return false;
		}
		
		// The header is rebuilt so that the renamed column keeps its place in iteration order. The
		// new name goes just before the entry at position index+1, or at the end if none follows.
		// Example: a=0, b=1, c=2 renaming b to x gives a=0, x=1, c=2.
		int index = this.annotation_header.get(current_name);
		this.annotation_header.remove(current_name);
		
		LinkedHashMap<String, Integer> updated = new LinkedHashMap<String, Integer>();
		for ( String annotation_name: this.annotation_header.keySet() ) {
			if ( index == this.annotation_header.get(annotation_name) - 1 ) {
				updated.put(new_name, index);
			}
			updated.put(annotation_name, this.annotation_header.get(annotation_name));
		}
		
		if ( !updated.containsKey(new_name)) {
			updated.put(new_name, index);
		}
		
		this.annotation_header.clear();
		this.annotation_header.putAll( updated );

		return true;
	}
	
	/** Updates an annotation for a given variant. 
	 * 
	 * (Note: requires the annotation for this variant to be initialized by @initializeAnnotation)
	 * 
	 * @param var
	 * @param anno_name
	 * @param anno_value
	 * @return
	 */
	public boolean updateAnnotation(T var, String anno_name, String anno_value ) {
		if ( !index.containsKey(var) || !this.annotation_header.containsKey(anno_name)) {
			return false;
		} 
		try { 
			// List.set throws when the row is shorter than the column position; that case returns
			// false here.
			index.get(var).set(this.annotation_header.get(anno_name), anno_value);
			return true;
		} catch (IndexOutOfBoundsException e) {
			return false;
		}
	}

	/** Annotation functions specific for different types
	 */
	public void addAnnotation(T var, String anno_name, int anno_value){
		this.addAnnotation(var, anno_name, String.valueOf(anno_value));
	}
	
	public void addAnnotation(T var, String anno_name, double anno_value){
		// Per-variant doubles are rounded to three decimals; the column-wide double overload below
		// uses String.valueOf and is not rounded.
		this.addAnnotation(var, anno_name, NumberFunctions.roundThreeDecimalsString(anno_value) );
	}

	
	/** Initialize the annotation with empty values, overwriting existing values.
	 * @param anno_name
	 */
	public void initializeAnnotation(String anno_name) {
		this.addAnnotation(anno_name, "", true);
	}
	
	
	/** Initialize the annotation, and define whether annotations can be overwritten
	 * 
	 * @param anno_name
	 * @param allow_overwriting
	 */
	public void initializeAnnotation(String anno_name, boolean allow_overwriting) {
		this.addAnnotation(anno_name, "", allow_overwriting);
	}

	
	public void initializeAnnotations(Collection<String> anno_names) {
		this.initializeAnnotations(anno_names, true);
	}
	
	public void initializeAnnotations(Collection<String> anno_names, boolean allow_overwriting) {
		for ( String anno: anno_names ) {
			this.initializeAnnotation(anno, allow_overwriting);
		}
	}
	
	/** 
	 * @param anno_name
	 * @param anno_value
	 */
	public void addAnnotation(String anno_name, String anno_value) {
		this.addAnnotation(anno_name, anno_value, true);
	}
		
	/** Sets anno_value for all variants; the last parameter decides whether an existing annotation is overwritten.
	 * @param anno_name
	 * @param anno_value
	 * @param allow_overwriting
	 */
	public void addAnnotation(String anno_name, String anno_value, boolean allow_overwriting) {
		if ( !this.hasAnnotation(anno_name) ) {	
			// The new column's position is the current header size, which relies on every row
			// already holding exactly that many values.
			this.annotation_header.put(anno_name, this.annotation_header.size() );
			for ( ArrayList<String> fields: this.index.values() ) {
				fields.add(anno_value);
			}	
		} else if ( allow_overwriting ) {
			// this field is already present, so update it with the new annotation
			int index = this.annotation_header.get(anno_name);
			// annotations holds the same row lists as index.values(), so either can be iterated to
			// update all rows.
			for ( ArrayList<String> fields: this.annotations ) {
				fields.set(index, anno_value);
			}	
		}
	}

	
	public void addAnnotation(String anno_name, int anno_value) {
		this.addAnnotation(anno_name, String.valueOf(anno_value) );
	}
	
	public void addAnnotation(String anno_name, double anno_value) {
		this.addAnnotation(anno_name, String.valueOf(anno_value) );
	}
	
	/** Annotate the variant at position var_index
	 */
	public boolean addAnnotation(int var_index, String anno_name, String anno_value) {
		return this.addAnnotation(variants.get(var_index), anno_name, anno_value);
	}
	
	/** Add annotatedVariant
	 * @param var
	 * @param anno
	 * @return
	 */
	public boolean addAnnotatedVariant(T var, String[] anno) {
		return this.addAnnotatedVariant(var, ArrayConversions.StringArrayToArrayList(anno));
	}
	
	/** Add variant with annotation. Be aware of the right order as the 
	 * variants are stored as ArrayList of strings
	 * @param var
	 * @param anno
	 * @return 
	 */
	public boolean addAnnotatedVariant(T var, ArrayList<String> anno) {
		if ( anno.size() != this.annotation_header.size() ) {
			System.out.println("The number of headercolumns is not equal to the number of annotationcolumns!");
			return false;
		}
		if ( index.containsKey(var) ) {
			return false;
		}
		
		// The given list is stored as-is, so later changes the caller makes to it change this
		// variant's row.
		ArrayList<String> fields = anno;
		index.put(var ,  fields );
		this.annotations.add( fields );
		return variants.add(var);
	}
	
	public static ArrayList<String> StringArrayToArrayList(String[] in) {
		ArrayList<String> out = new ArrayList<String>(in.length); 
		for ( String s: in ) {
			out.add(s);
		}
		return out;
	} 
	
	/** Add meta info
	 * @param info_string
	 * @param information
	 */
	public void addMetaInfo(String info_string, String information) {
		this.meta_info.put(info_string, information);
	}
	
	/** Replaces annotations by new_anno, but only when not empty. 
	 * @param anno_name
	 * @param new_anno
	 */
	public void replaceNonEmptyAnnotationValues(String anno_name, String new_anno) throws FeatureNotAvailableException {
		for ( T var: this) {
			if (  !"".equals( this.getAnnotation(var, anno_name) ) ) {
				this.addAnnotation(var, anno_name, new_anno);
			}
		}
	}
	
	/** Replaces emptyvalue for annotations by new_anno
	 * @param anno_name
	 * @param new_anno
	 */
	public void replaceEmptyAnnotationValues(String anno_name, String new_anno) throws FeatureNotAvailableException {
		for ( T var: this ) {
			if (  "".equals( this.getAnnotation(var, anno_name) ) ) {
				this.addAnnotation(var, anno_name, new_anno);
			}
		}
	}

	public String getAnnotation(T var, String anno_name) throws FeatureNotAvailableException {
		// This throws for an unknown variant, an unknown column, or a row too short to reach the
		// column.
		if ( !index.containsKey(var) || !this.annotation_header.containsKey(anno_name) || !(index.get(var).size() > this.annotation_header.get(anno_name) ) ) {	
			throw new FeatureNotAvailableException("Requested Feature does not exist!: " + anno_name);
		}
		return index.get(var).get( this.annotation_header.get(anno_name) );
	}
	
	public String[] getAnnotations(T var)
	{
		ArrayList<String> header = getHeader();
		String[] annotations = new String[header.size()];
		for(int i = 0; i < getHeader().size(); i++)
		{
			try 
			{
				annotations[i] = getAnnotation(var, header.get(i));
			}
			catch (FeatureNotAvailableException e)
			{
				// A missing value becomes an "[ERROR] ..." text in the result instead of failing
				// the whole array.
				annotations[i] = "[ERROR] " + e.getMessage();
			}
		}
		return annotations;
	}
	
	/**
	 * This returns the live row, so edits to it change the set. It returns null for an unknown
	 * variant.
	 */
	public ArrayList<String> getAnnotation(T var) {
		if (!index.containsKey(var)) {
			return null;
		}
		return index.get(var);
	}
	
	public String getAnnotationsAsString(T var) {
		if (index.containsKey(var)) {
			ArrayList<String> header = getHeader();
			ArrayList<String> annotation = new ArrayList<String>();
			
			int currentPos = 0;
			while (currentPos < header.size()) {
				String currentHeaderName = header.get(currentPos);
				try {
					annotation.add(currentPos, getAnnotation(var, currentHeaderName));
					currentPos ++;
				} catch (FeatureNotAvailableException e) {
					System.out.println("Annotation that is in header is not available for variant?");
					return null;
				}
			}
			
			return ArrayConversions.collectionToString(annotation, '\t');
		} 
		return null;
	}
	
	public boolean hasAnnotation(String annoName) {
		return this.annotation_header.containsKey(annoName);
	}
	
	
	public String getAnnotation(int i, String key) throws FeatureNotAvailableException {
		return this.getAnnotation(this.variants.get(i), key);
	}


	public ArrayList<String> getAnnotationNames() {
		return new ArrayList<String>(this.annotation_header.keySet());
	}


	public LinkedHashMap<String,String> getInfo() {
		return this.meta_info;
	}

	
	public void remove(T var) {
		this.variants.remove(var);
		removeRow( index.remove(var) );
	}

	public void remove(int position) {
		removeRow( index.remove( this.variants.remove(position) ) );
	}

	/**
	 * Removes this very row: another variant's row may hold the same values.
	 */
	private void removeRow(ArrayList<String> row) {
		for ( int i = 0; i < this.annotations.size(); i++ ) {
			if ( this.annotations.get(i) == row ) {
				this.annotations.remove(i);
				return;
			}
		}
	}
	
	/** Reference to original list which contains the variants
	 * @return
	 */
	public List<T> getVariants() {
		return this.variants;
	}
	
	
	/** Sort_preference gives the preference order for sorting. The 
	 * 	AnnotatedSet is sorted by this order.
	 * @param sort_preference
	 * @return Boolean that indicates whether the set is still consistent
	 */
	public boolean sortAnnotations( ArrayList<String> sort_preference ) {
		// sort_map maps each column's old position to its new one. Example: header a=0, b=1, c=2
		// with preference [c, x, a] gives {2->0, 0->1}. Row [A,B,C] becomes [C,A,B] and the header
		// becomes c=0, a=1, b=2.
		HashMap<Integer, Integer> sort_map = makeSortMap(sort_preference);
		
		for ( int i = 0; i < this.annotations.size(); i++ ) {
			T var = this.variants.get(i);
			// A row shorter than the header can't be reordered: it is kept as it is, and the set
			// is reported inconsistent.
			if ( this.index.get(var).size() < this.annotation_header.size() ) continue;
			ArrayList<String> alt_anno = resortAnnotation( this.index.get(var) , sort_map );
			this.index.put(var, alt_anno);
			this.annotations.set(i, alt_anno);
		}
		this.annotation_header = resortHeader(sort_preference);
		return this.checkConsistency();
	}
	
	protected LinkedHashMap<String, Integer> resortHeader(ArrayList<String> header) {
		// get the order of the columns according to a user supplied list.
		LinkedHashMap<String, Integer> temp_annotation_header = new LinkedHashMap<String, Integer>();
		int index_counter = 0;
		ArrayList<String> sorted_names = new ArrayList<String>();
		for ( String annotation_name: header ) {
			// Preference names not in the header are ignored; the remaining columns keep their
			// relative order after the preferred ones.
			if ( this.annotation_header.containsKey(annotation_name) ){
				temp_annotation_header.put(annotation_name, new Integer(index_counter++) );
				sorted_names.add( annotation_name );
			}
		}
		index_counter = temp_annotation_header.size();
		
		for ( String annotation_name: this.annotation_header.keySet() ) {
			if (! sorted_names.contains(annotation_name) ) {
				temp_annotation_header.put( annotation_name , index_counter++ );
			}
		}
		
		return temp_annotation_header;
	}
	

	/** reorders the array as specified in the map.
	 * 
	 * @param old_anno
	 * @param sort_map
	 * @return
	 */
	protected ArrayList<String> resortAnnotation( ArrayList<String> old_anno , HashMap<Integer, Integer> sort_map ) {
		String[] temp_anno = new String[old_anno.size()];
		ArrayList<Integer> altered = new ArrayList<Integer>();
		
		// make temp_anno
		for ( Integer ind: sort_map.keySet() ) {
			Integer new_ind = sort_map.get(ind);
			// The target position lies beyond this row's length, so the row cannot be reordered
			// and null is returned.
			if ( new_ind >= temp_anno.length ) {
				System.err.println("Accessing annotation at position " + new_ind + " for " + ArrayConversions.stringArrayToTabString( temp_anno ) );
				return null;
			}
			temp_anno[ new_ind ] = old_anno.get(ind);
			altered.add( ind);
		}
		
		ArrayList<String> new_anno = StringArrayToArrayList( temp_anno );
		// fill with not altered annotations
		
		int index_counter = altered.size();
		// Columns not named in the preference list fill the slots after the preferred ones, in
		// their old order.
		for ( int i = 0; i < old_anno.size(); i ++ ) {
			if (! altered.contains( new Integer(i) ) ) {
				new_anno.set( index_counter++, old_anno.get(i) );
			}
		}
		return new_anno;
	}
	

	/** Creates a map that translates the current index/positions of the annotations to the new 
	 * preference list
	 * 
	 * @param sort_preference
	 * @return
	 */
	protected HashMap<Integer, Integer> makeSortMap(ArrayList<String> sort_preference) {
		HashMap<Integer, Integer> imap = new HashMap<Integer, Integer>() ;
		// imap will contain old_index -> position in the preference list
		for ( String name: this.annotation_header.keySet() ) {
			
			// The position in the preference list is recorded, not the rank. Those positions can
			// have gaps, e.g. 0 and 2, so they are turned into consecutive ranks below.
			int index = sort_preference.indexOf(name);
			if ( index != -1 ) {
				imap.put( this.annotation_header.get(name) , index );
			}
		}
		// now use the sort function in Vector to sort the values only;
		List<Integer> indices = new Vector<Integer>( imap.values() );
		Collections.sort( indices );
		
		HashMap<Integer, Integer> count_map = new HashMap<Integer, Integer>();
		// count_map maps each preference position to its rank (0 to n) so we know where to put the annotation
		
		for ( int i = 0; i < imap.size() ;i++ ) {
			count_map.put( indices.get(i), new Integer(i) );
		}
		HashMap<Integer, Integer> sort_map = new HashMap<Integer, Integer>();
		// the sort_map contains from old index to new index
		for ( Integer old_index : imap.keySet() ) {
			sort_map.put(old_index, count_map.get( imap.get(old_index) ) );
		}
		return sort_map;
	}	
	
	
	/** Groups a set of variants by one annotation field
	 * 
	 * @param annoName
	 * @return
	 * @throws FeatureNotAvailableException 
	 */
	public Hashtable<String,AnnotatedSet<T>>  groupByAnnotation(String annoName) throws FeatureNotAvailableException {
		Hashtable<String,AnnotatedSet<T>> grouped_anno_set = new Hashtable<String,AnnotatedSet<T>>();
		
		for ( int i = 0 ; i< this.size() ; i++ ) {
			// This throws FeatureNotAvailableException if any variant lacks the column, ending the
			// grouping.
			String anno_value = this.getAnnotation(i, annoName);
			// add the set if not yet present
			if ( !grouped_anno_set.containsKey(anno_value) ) {
				// Each group gets the column names, but variants are added with empty rows; their
				// annotation values are not copied into the group.
				grouped_anno_set.put(anno_value, new AnnotatedSet<T>( this.getAnnotationNames() ) );
			}
			grouped_anno_set.get(anno_value).add( this.get(i) );
		}
		return grouped_anno_set;
	}

	/** Remove the annotations not present in the retain list
	 * @param retain_anno_header
	 */
	public void retainAnnotations(ArrayList<String> retain_anno_header) {

		ArrayList<String> rem_list = new ArrayList<String>();
		for ( String anno_name: this.getAnnotationNames() ) {
			if ( !retain_anno_header.contains(anno_name) ) {
				rem_list.add(anno_name);
			}
		}
		removeAnnotations(rem_list);
	}

	/** Remove the annotations in 'remove annotation header list' from each variants.
	 * @param rem_anno_header
	 */
	public void removeAnnotations(ArrayList<String> rem_anno_header) {
		// get the current annotation numbers
		
		int[] anno_remh = new int[rem_anno_header.size()];
		for ( int i = 0; i < rem_anno_header.size(); i++ ) {
			// Every name must be in the header; an unknown name gives a null that fails on
			// unboxing to int.
			anno_remh[i] = this.annotation_header.get( rem_anno_header.get(i) );
		}		
		// sort ascending, so the columns can be removed from the highest index down
		Arrays.sort( anno_remh );
		
		// remove the anno from the variants
		for ( int i = 0; i < this.variants.size(); i ++ ) {
			for ( int a = (anno_remh.length - 1); a >= 0; a-- ){	
				// Removing the highest position first keeps the lower positions valid. Example:
				// removing columns 1 and 3 from [a,b,c,d,e] removes d, then b, giving [a,c,e].
				this.getAnnotation( variants.get(i) ).remove( anno_remh[a] );
			}
		}
		// now remove the name from the annotation_header
		for ( String anno_header: rem_anno_header) {
			// The position is read after earlier removals have been re-indexed, so it always
			// matches the current header.
			int rem_col = this.annotation_header.get(anno_header);
			this.annotation_header.remove( anno_header );
			this.reIndexHeaders( rem_col );
		}
	}
	
	
	public void removeAnnotation(String anno_header) {
		int annoPos = this.annotation_header.get( anno_header );
		for (int i = 0; i < variants.size(); i++) {
			this.getAnnotation( variants.get( i )).remove( annoPos );
		}
		this.annotation_header.remove( anno_header );
		this.reIndexHeaders(annoPos);
	}

	/** Shifts the header indices behind a removed column one position down.
	 * @param rem_col
	 */
	private void reIndexHeaders(int rem_col) {
		// correct the column header indices
		for ( String anno_header: this.annotation_header.keySet() ) {
			Integer anno_col = this.annotation_header.get(anno_header);
			// Replacing the value of an existing key is not a structural change to a
			// LinkedHashMap, so updating while iterating its keySet is allowed.
			if (anno_col > rem_col) {
				this.annotation_header.put(anno_header, new Integer(anno_col.intValue() - 1) );
			} 
		}
	}

	public ArrayList<String> getHeader() {
		return new ArrayList<String>( this.annotation_header.keySet() );
	}


	/** gets the size of the varaints
	 * @return
	 */
	public int size() {
		return this.variants.size();
	}

	public T get(int index) {
		return this.variants.get(index);
	}


	public boolean isEmpty() {
		return this.variants.isEmpty();
	}


	public T firstElement() {
		return this.variants.get(0);
	}


	public T lastElement() {
		// This uses the index size, which equals the variant count only while the set is
		// consistent.
		return this.variants.get( this.index.size() - 1);
	}


	
	public void removeAll(Collection<T> list) {
		for ( T var: list ) {
			this.remove(var);
		}
	}


	public Vector<T> toVector() {
		return new Vector<T>(this.variants);

	}


	@Override
	public Iterator<T> iterator() {
		
		return new Iterator<T>() {
							
			private int currentIndex = 0;
			@Override
			public boolean hasNext() {
				// Iteration is bounded by the index size, not the variant list. remove() below
				// does nothing.
				return currentIndex < AnnotatedSet.this.index.size() && AnnotatedSet.this.index != null;
			}

			@Override
			public T next() {	
				return AnnotatedSet.this.variants.get(currentIndex++);
			}

			@Override
			public void remove() {
			}
		};
	}

	
	public void clear() {
		this.variants.clear();
		this.index.clear();
		this.annotations.clear();
		// meta_info is kept.
		this.annotation_header.clear();
	}
	
	public void removeAll(AnnotatedSet<T> annotatedSet) {
		for ( T t: annotatedSet ) {
			this.remove(t);
		}
	}
	
	/**
	 * @param fromIndex
	 * @param toIndex
	 */
	public void removeRange(int fromIndex, int toIndex) {
		// each removal shifts the following variants one position down
		for (int i = fromIndex; i < toIndex; i++)
			this.remove(this.get(fromIndex));
	}
	
	public void addProperties(Properties props) {
		for (Iterator<Object> ks = props.keySet().iterator(); ks.hasNext();) {
			
			// A non-String key throws ClassCastException. getProperty returns null for a
			// non-String value, which is then skipped.
			String k = (String) ks.next();
			String v = props.getProperty(k);
			
			if (v != null)
				this.meta_info.put(k, v);
		}
	}

	
	public boolean contains(T obj) {
		return this.variants.contains(obj);
	}
	
	public void filterSetByFilterStrings(List<String> filterString,
			boolean invert) throws NumberFormatException,
			FeatureNotAvailableException {
		AnnotationFilter<AnnotatedSet<T>, T> f = new AnnotationFilter<AnnotatedSet<T>, T>();
		Vector<FilterFeature<AnnotatedSet<T>, T>> features = new Vector<FilterFeature<AnnotatedSet<T>, T>>();
		for (String f_string : filterString) {
			FilterFeature<AnnotatedSet<T>, T> f_feature = f.parseFilterFeatureFromString(f_string);
			features.add(f_feature);
		}
		// An empty filter list leaves the set unchanged.
		if (features.size()>0) {
			this.filterSet(features, invert);
		}
	}
	
	public void filterSet(String file) throws IOException,
			NumberFormatException, FeatureNotAvailableException 
	{
		filterSet(file, false);
	}
	
	/** Filter set by filterfile given a path and invert option
	 * 
	 * @param file
	 * @param invert
	 * @throws IOException
	 * @throws NumberFormatException
	 * @throws FeatureNotAvailableException
	 */
	public void filterSet(String file, boolean invert) throws IOException,
			NumberFormatException, FeatureNotAvailableException {
		AnnotationFilter<AnnotatedSet<T>, T> f = new AnnotationFilter<AnnotatedSet<T>, T>();
		Vector<FilterFeature<AnnotatedSet<T>, T>> feature = f
				.parseFilterFeatures(file);
		this.filterSet(feature, invert);
	}
	
	public void filterSet(Vector<FilterFeature<AnnotatedSet<T>, T>> feature,
			boolean invert) throws NumberFormatException,
			FeatureNotAvailableException {
		
		// Variants are collected first and removed after the loop, because removing while
		// iterating would shift positions under the iterator. If getAnnotation throws, nothing has
		// been removed yet.
		ArrayList<T> remover = new ArrayList<T>();

		for (T t : this) {
			boolean doRemove = false;

			filter: for (FilterFeature<AnnotatedSet<T>, T> f : feature) {
				
				if (f == null) continue;
				
				// Without invert, a variant is removed as soon as any feature returns true. With
				// invert, it is removed as soon as any feature returns false. Null features are
				// skipped.
				if (f.filterFeature(t, this.getAnnotation(t, f.getFeatureName()))) {
					if (!invert) {
						remover.add(t); // variant is removed
						break filter;
					}
				} else {
					doRemove = true;
					if (invert) {
						break filter;
					}
				}
				
			}

			if (invert && doRemove) {
				remover.add(t);
			}
		}
		this.removeAll(remover);
	}
	
	public void keepAll(Collection<T> variants2) {
		ArrayList<T> remover = new ArrayList<T>();
		for (T var : this.variants) {
			if (!variants2.contains(var)) {
				remover.add(var);
			}
		}
		this.removeAll(remover);
	}


	public void dumpToFile(String outPath) throws IOException {
		
		//Create and set up output:
		File out = new File(outPath);
		FileWriter fw = new FileWriter(out);
		BufferedWriter bw = new BufferedWriter(fw);
		
		// An empty set writes only the text "Empty set!".
		if(this.size() == 0)
		{
			bw.write("Empty set!");
			bw.close();
			fw.close();
			return;
		}
		
		//Get sizes of variants and annotations
		int varsize = this.variants.get(0).toString().split("\t").length;
		
		//Write header
		for (int i = 0; i < varsize; i++)
			bw.write("\t");
		for (String key : this.annotation_header.keySet())
			bw.write(key + "=" + this.annotation_header.get(key) + "\t");
		bw.write("\n");
		
		for (int i = 0; i < this.size(); i++) {
			
			T t = this.get(i);
			ArrayList<String> annotation = this.getAnnotation(t);
			bw.write(t.toString() + "\t"
					+ (ArrayConversions.ArrayListToTabString(annotation)) + "\n");
		}
		
		//Add meta info
		bw.write("\n");
		for (String key : this.getInfo().keySet()) {
			String info = this.getInfo().get(key);
			bw.write(key + "\t" + info + "\n");
		}
		
		bw.close();
		fw.close();
		System.out.println("Finished dumping to " + outPath);
	}
	
	
}
