package org.elvania.gen.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

public class ArrayConversions {

	/*
	 * Add a String to the end of the array
	 */
	public static String[] addStringToEndOfArray(String[] strA, String s){	
		// Appending passes index strA.length, the one position past the end that
		// addStringToStringArray accepts.
		return addStringToStringArray(strA, s, strA.length);
	}
	
	/*
	 * Add a String to the beginning of the array
	 */
	public static String[] addStringToBeginOfArray(String[] strA, String s){	
		return addStringToStringArray(strA, s, 0);
	}
	
	/*
	 * Add a String s to string array strA at index i
	 */
	public static String[] addStringToStringArray(String[] strA, String s, int i){	
		
		// valid insertion index?
		if(i < 0 || i > strA.length){
			// An index outside 0..strA.length gives null rather than an exception, so callers must
			// check the result.
			return null;
		}
		
		String[] newArray = new String[strA.length + 1];
		// nr indexes strA and falls one behind j after the insertion slot, e.g. ["a","b"] with "x"
		// at i=1 gives ["a","x","b"]; i equal to strA.length appends.
		for(int j = 0, nr = 0 ; j < strA.length + 1 ; j++){			
			if(j == i){
				newArray[j] = s;
			}
			else{
				newArray[j] = strA[nr];
				nr++;
			}
		}
		
		return newArray;
	}
	
	/**
	 * Returns 0..n-1, e.g. n=3 gives [0,1,2]; n=0 gives an empty array and a negative n throws
	 * NegativeArraySizeException.
	 */
	public static int[] conseqNrArray(int n){
		int[] nrs = new int[n];
		for(int i = 0 ; i<n ; i++){
			nrs[i] = i;
		}
		return nrs;
	}

	public static String[] objectArrayListToStringArray(ArrayList<? extends Object> a){
		String[] b = new String[a.size()];
		for(int i = 0;i<a.size();i++){			
			// A null element throws NullPointerException here.
			b[i] = a.get(i).toString();
		}		
		return b;
	}	
	
    public static int[] integerVectorToIntArray(Vector<Integer> vector) {
        int[] arr = new int[vector.size()]; 
        for(int i=0; i<vector.size(); i++) {
           // A null element cannot be unboxed and throws NullPointerException.
           arr[i] = (int) vector.get(i);  // unbox
        }
        return arr;
    }

	
	public static Vector<String> doubleArrayToStringVector(double[] da){
		Vector<String> vs = new Vector<String>();
		for(double dd:da){vs.add(String.valueOf(dd));}
		return vs;
	}
	
	public static String vectorToTabString(Vector<String> vector ){
		// The empty check is needed because substring(0, -1) would throw; each element adds one
		// tab, so cutting the last character removes only the trailing separator.
		if(vector.isEmpty()){return "";}
		String dumstr = "";
		for(String cs : vector){
			dumstr += cs + "\t";
		}
		return dumstr.substring(0, dumstr.length() - 1);
	}	
	
	/**
	 * Concatenate an ArrayList of Strings, separated by tabs
	 * @param v: the ArrayList of Strings, e.g., column headers 
	 * @return: a tabseparated String, which can be written as header in an output-file
	 */
	public static String ArrayListToTabString(ArrayList<String> v ){
		if(v.isEmpty()){return "";}
		String dumstr = "";
		for(String cs : v){
			dumstr += cs + "\t";
		}
		return dumstr.substring(0, dumstr.length() - 1);
	}
	
	/**
	 * Concatenate an ArrayList of Strings, separated by spaces
	 * @param v: the ArrayList of Strings, e.g., column headers 
	 * @return: a space-separated String
	 */
	public static String ArrayListToSpaceString(ArrayList<String> v ){
		if(v.isEmpty()){return "";}
		String dumstr = "";
		for(String cs : v){
			dumstr += cs + " ";
		}
		return dumstr.substring(0, dumstr.length() - 1);
	}
	
	
	/**
	 * Concatenate a Vector of Strings, separated by spaces
	 * @param v: the Vector of Strings, e.g., column headers 
	 * @return: a space-separated String
	 */
	public static String vectorToSpaceString(Vector<String> v ){
		if(v.isEmpty()){return "";}
		String dumstr = "";
		for(String cs : v){
			dumstr += cs + " ";
		}
		return dumstr.substring(0, dumstr.length() - 1);
	}
	
	/**
	 * Concatenate a Vector of Strings, separated by semicolons
	 * @param v: the Vector of Strings
	 * @return: a semicolon-separated String
	 */ 
	public static String vectorToSemicolumnString(Vector<String> v ){
		if(v.isEmpty()){return "";}
		String dumstr = "";
		for(String cs : v){
			dumstr += cs + ";";
		}
		return dumstr.substring(0, dumstr.length() - 1);
	}
	
	/**
	 * Splits a string by spaces, and returns a vector containing all substrings
	 * @param s: the string that will be split
	 * @return: a Vector containing the substrings
	 */
	public static Vector<String> spaceStringToVector(String s ){
		Vector<String> outvec = new Vector<String>();
		// split takes a regex and drops trailing empty strings; consecutive spaces give empty
		// elements between them, e.g. "a  b " gives ["a","","b"].
		String[] substr = s.split(" ");
		for(String si : substr){
			outvec.add(si);
		}
		return outvec;
	}
	
	/**
	 * Splits a string by tabs, and returns a vector containing all substrings
	 * @param s: the string that will be split
	 * @return: a Vector containing the substrings (at most 500)
	 */
	public static Vector<String> tabStringToVector(String s ){
		Vector<String> outvec = new Vector<String>();
		// The positive limit keeps trailing empty fields ("a\t\t" gives ["a","",""]) and leaves
		// text after the 499th tab unsplit in the last element.
		String[] substr = s.split("\t",500);
		for(String si : substr){
			outvec.add(si);
		}
		return outvec;
	}
	
	/**
	 * Splits a string by tabs, and returns a string[] containing all substrings
	 * @param s: the string that will be split
	 * @return: a String array containing the substrings
	 */
	public static String[] tabStringToStringArray(String s ){
		// Without a limit trailing empty fields are dropped, so "a\t\t" gives ["a"], unlike
		// tabStringToVector.
		String[] substr = s.split("\t");
		String[] outvec = new String[substr.length];
		int i = 0;
		for(String si : substr){
			outvec[i++] = si;
		}
		return outvec;
	}
	
	
	/**
	 * Converts a Vector<String> of numerical string values into a double array 
	 * @param vector the numerical strings
	 * @return the parsed values
	 */
	public static double[] vectorToDoubleArray(Vector<String> vector){		
		final double[] array =  new double[vector.size()]; 
		for(int i=0;i<vector.size();i++){
			// The first non-numeric string throws NumberFormatException; nothing is skipped.
			array[i] = Double.parseDouble(vector.get(i));		
		}
		return array;
	}
	
	public static int[] vectorToIntArray(Vector<String> vector){		
		final int[] array =  new int[vector.size()]; 
		for(int i=0;i<vector.size();i++){array[i] = Integer.parseInt(vector.get(i)); }
		return array;
	}	
	
	public static String[] vectorToStringArray(Vector<String> vector){		
		final String[] array =  new String[vector.size()]; 
		for(int i=0;i<vector.size();i++){array[i] = vector.get(i) ;}
		return array;
	}
	
	public static Vector<String> stringArrayToVector(String[] array ){
		final Vector<String> vector = new Vector<String>();
		for(String s : array){
			vector.add(s);
		}
		return vector;
	}
	
	public static String stringArrayToTabString(String[] strArray){
		String s = "";
		for(String sv : strArray){
			s+=sv + "\t";
		}
		// Expects at least one element: for an empty array s is "" and substring(0, -1) throws.
		return s.substring(0,s.length()-1);
	}
	
	public static double[] stringArrayToDoubleArray(String[] array ){
		final double[] darray = new double[array.length];
		int i = 0;
		for(String s : array){
			try{
				// i only advances on a successful parse, so later values move forward and the tail
				// stays 0.0, e.g. ["1","x","3"] gives [1.0, 3.0, 0.0].
				darray[i] = Double.parseDouble(s);
				i++;
			}catch(java.lang.NumberFormatException nfe){
				System.out.println("Could not parse double from " +s);
			}
		}
		return darray;
	}
	
	public static String charArrayToString(char[] strarray){
		String str = "";		
		for (char c: strarray ){
			str += c;
		}
		return str; 
	}
	
	public static String charArrayToTabString(char[] strarray){
		String str = "";		
		for (char c: strarray ){
			str += c + "\t";
		}
		// Expects at least one char, for the same substring reason as stringArrayToTabString.
		return str.substring(0, str.length()-1); 
	}

	/*
	 * Convert a String Array to an ArrayList of String
	 */
	public static ArrayList<String> StringArrayToArrayList(String s[]){
		return StringArrayToArrayList(s, false);
	}
	
	/*
	 * Convert a String Array to an ArrayList of String
	 */
	public static ArrayList<String> StringArrayToArrayList(String s[], boolean trim){	
		final ArrayList<String> a = new ArrayList<String>(s.length);
		for(String string: s){
			if(trim){
				a.add(string.trim() );
			}else{
				a.add(string);
			}
		}
		return a;
	}

	public static String[] arrayListToStringArray(ArrayList<String> a){
		String[] strArray = new String[a.size()];
		for(int i=0;i<a.size();i++){
			strArray[i] = a.get(i);
		}
		return strArray;
	}
	
	/*
	 * Convert string array to int array. If not a number is encountered, throw exception.
	 */
	public static int[] stringArrayToIntArray(String[] strarray) throws IllegalArgumentException {
		int[] intarray = new int[strarray.length];
		int index = 0;
		
		for (String s : strarray){
			try {
				intarray[index] = Integer.parseInt(s.trim());
				index++;
			}
			catch (NumberFormatException e) {
				// index only advances after a successful parse, so it is the position of the
				// failing element; values are trimmed first, so " 7 " parses.
				throw new IllegalArgumentException("Not a number: " + s + " at index " + index, e);
			}
		}
		return intarray;
	}
	
	/*
	 * Split a string by a separator into a list of integers. If not a number is encountered, skip
	 */
	public static List<Integer> stringToIntegerListSkipUnparseable(String strarray, String sep){
		// sep is a regular expression, so "." or "|" must be escaped; trailing empty pieces are
		// dropped.
		final String[] arr = strarray.split(sep);
		final List<Integer> intlist = new ArrayList<Integer>();
		
		for (String s : arr){
			try {
				intlist.add(Integer.parseInt(s.trim()));
			}
			catch (NumberFormatException e) {
				// unparseable values are skipped
			}
		}
		return intlist;
	}
	
	public static List<String> stringToList(String inputString, String separator) {
		return stringToList(inputString, separator, false);		
	}
	/*
	 * takes a string and splits it into a list of strings
	 */

	public static List<String> stringToList(String inputString, String separator, boolean trim) {
		// Limit -1 keeps trailing empty strings, e.g. "a,," split on "," gives ["a","",""]; the
		// separator is also a regex.
		String[] splitResult = inputString.split(separator, -1);
		return StringArrayToArrayList(splitResult, trim);		
	}
	
	public static List<String> createStringList(int size, String file) {
		final List<String> returnlist = new ArrayList<String>();
		for (int i = 0; i < size; i++){
			// A size of zero or less gives an empty list; every entry is the same reference.
			returnlist.add(file);
		}
		return returnlist;

		
	}
	public static <T> String collectionToString(Collection<T> coll, char seperator) {
		final StringBuilder sb = new StringBuilder();
		if(coll.size() == 0){
			return "";
		}
		for (T elem: coll) {
			sb.append(elem.toString() );
			sb.append(seperator);
		}
		// Each element adds exactly one separator char, so dropping the last character removes
		// only the trailing one.
		return sb.substring(0, sb.length() -1);
	}	
	
	/**
	 * Concatenate an HashSet of Strings, separated by spaces
	 */ 
	public static String HashSetToSpaceString(HashSet<String> hash){
		final StringBuilder sb = new StringBuilder();
		if(hash.size() == 0){return "";}
		// Order follows HashSet iteration, not insertion order.
		for(String s : hash){
			sb.append(s);
			sb.append(" ");			
		}
		return sb.substring(0,sb.length()-1); 
	}

}
