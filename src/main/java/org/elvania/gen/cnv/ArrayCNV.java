/*
 * Represents a CNV called from array data, adding a marker count, first and last probe names and a
 * tab-separated string of extra columns to the base CNV. parseGTCSegmentLine turns one
 * tab-separated segment line into an instance. It normalises the chromosome, maps the called state
 * through calculateCopyNumber and reads markers, positions and probes. It then packs the remaining
 * columns into the additional data, whose column count setAdditionalData checks against a fixed
 * header. equals and hashCode add probe names and marker count to the base identity.
 */
package org.elvania.gen.cnv;

import java.text.ParseException;

import org.elvania.gen.definitions.Definitions;
import org.elvania.gen.definitions.InvalidMethodException;
import org.elvania.gen.region.InvalidRegionException;

public class ArrayCNV extends CNV {
    /**
     * -1 marks an unknown marker count; the parser also stores it for "#N/A" or empty input.
     */
    protected int markerCount = -1;
    protected String firstProbe = "Undefined";
    protected String lastProbe = "Undefined";
    protected String additionalData = "";
    /**
     * Only the column count of this header, eight, is used: setAdditionalData accepts a string
     * with the same number of tab-separated fields.
     */
    protected static String additinonalDataHeader = "type\tcytobandStart\tcytobandEnd\tsize\tavgDist\tcnvOverlap\tcnvAnnotation\tsampleId";
    
    public ArrayCNV(String chr, int start, int end, String id) throws InvalidRegionException {
	super(chr, start, end, id);
    }
    
    public ArrayCNV(String chr, int start, int end, String id, int CN) throws InvalidRegionException {
	super(chr, start, end, id, CN);
    }
    
    public ArrayCNV(String chr, int start, int end, String id, int CN, double logr) throws InvalidRegionException {
	super(chr, start, end, id, CN, logr);
    }
        
    public ArrayCNV(String chr, int start, int end, String id, int CN, double logr, int markerCount) throws InvalidRegionException {
	super(chr, start, end, id, CN, logr);
	this.markerCount = markerCount;
    }
    
    public ArrayCNV(String chr, int start, int end, String id, int CN, double logr, int markerCount, String firstProbe, String lastProbe)
	    throws InvalidRegionException {
	super(chr, start, end, id, CN, logr);
	this.markerCount = markerCount;
	this.firstProbe = firstProbe;
	this.lastProbe = lastProbe;
    }
    
    /**
     * Copies coordinates, copy number, log ratio, marker count and probe names under the new id;
     * additionalData starts empty again.
     */
    public ArrayCNV(ArrayCNV cnv, String id) throws InvalidRegionException {
	super(cnv.getChromosome(), cnv.getStartPosition(), cnv.getEndPosition(), id, cnv.copyNumber, cnv.logratio);
	
	this.markerCount = cnv.markerCount;
	this.firstProbe = cnv.firstProbe;
	this.lastProbe = cnv.lastProbe;
    }
    
    @Override
    public String toString() {
	return super.toString() + "\t" + this.markerCount + "\t" + firstProbe + "\t" + lastProbe;
    }
    
    
    public String getAdditionalData() {
	return additionalData;
    }
    
    public String getFirstProbe() {
	return firstProbe;
    }
    
    public String getLastProbe() {
	return lastProbe;
    }
    
    public void setProbeNames(String start, String end) {
	this.firstProbe = start;
	this.lastProbe = end;
    }
    public boolean setAdditionalData(String data) {
	// Data fields are counted with a -1 limit so trailing empty fields count: a string of seven
	// tabs has eight fields and is accepted, while a two-field string returns false and keeps the
	// previous value.
	if (data.split("\t", -1).length == additinonalDataHeader.split("\t").length) {
	    additionalData = data;
	    return true;
	} else {
	    return false;
	}
    }
    
    public static ArrayCNV parseGTCSegmentLine(String line) throws InvalidRegionException, NumberFormatException, ParseException, InvalidMethodException {
	
	// At least 14 columns are needed, since indices up to 13 are read unconditionally; column 14
	// is optional.
	String[] columns = line.split("\t", -1);
	
	/*
	 * Tab-separated columns: [0] sample id, [1] called copy state, [2] type,
	 * [3] chromosome, [4] cytoband, [5] size, [6] average log R ratio,
	 * [7] marker count, [8] CNV overlap, [9] CNV annotation, [10-11] start and
	 * end, [12-13] first and last probe, [14] copy number call (optional)
	 */
	int copy_number = 0;
	String sample_id = columns[0];
	String chromosome;
	
	// A leading "chr" is kept as is, so "7" becomes "chr7" and "chrX" stays "chrX".
	if (columns[3].indexOf("chr") == 0) {
	    chromosome = columns[3];
	} else {
	    chromosome = "chr" + columns[3];
	}
	
	copy_number = ArrayCNV.calculateCopyNumber(Integer.parseInt(columns[1]), Definitions.METHOD_GTC);
	
	// The average log R ratio in column 6 only goes into the additional data; the region itself
	// gets 0.0.
	double logratio = 0.0;
	
	int markerCount;
	if (columns[7].equals("#N/A") || columns[7].equals("")) {
	    markerCount = -1;
	} else {
	    // A leading ">" marks a lower bound and is dropped, so ">500" yields 500.
	    if (columns[7].substring(0, 1).equals(">")) {
		markerCount = Integer.parseInt(columns[7].substring(1));
	    } else {
		markerCount = Integer.parseInt(columns[7]);
	    }
	}
	
	// Non-numeric positions make Integer.parseInt throw NumberFormatException, which propagates to
	// the caller.
	int start = Integer.parseInt(columns[10]);
	int end = Integer.parseInt(columns[11]);
	String firstProbe, lastProbe;

	// Empty probe columns get the placeholder "UNKNOW".
	if (!columns[12].equalsIgnoreCase("")) {
	    firstProbe = columns[12];
	} else {
	    firstProbe = "UNKNOW";
	}

	if (!columns[13].equalsIgnoreCase("")) {
	    lastProbe = columns[13];
	} else {
	    lastProbe = "UNKNOW";
	}
	
	/*
	 * Additional data
	 */
	
	String type = columns[2];
	String cytoband = columns[4];
	String size = columns[5];
	String avg_lar = columns[6];
	String cnv_overlap = columns[8];
	String cnv_annotation = columns[9];
	String cnvdata = "";
	String copy_number_call = (columns.length > 14) ? columns[14] : "Empty";
	
	// These eight values come from tab-split columns or the "Empty" default, so none contains a
	// tab and setAdditionalData below always accepts the string.
	cnvdata = type + "\t" + cytoband + "\t" + size + "\t" + avg_lar + "\t" + cnv_overlap + "\t" + cnv_annotation + "\t" + copy_number_call + "\t" + sample_id;
	ArrayCNV a = new ArrayCNV(chromosome, start, end, sample_id, copy_number, logratio, markerCount, firstProbe, lastProbe);
	a.setAdditionalData(cnvdata);
	return a;
    }
    
    /**
     * Any type other than the three method constants throws InvalidMethodException, so the -1
     * start value is never returned.
     */
    public static int calculateCopyNumber(int calledState, int type) throws InvalidMethodException {
	int copyNumber = -1;
	// Every supported method (0, 1, 2) uses the called state as the copy number
	switch (type) {
	case Definitions.METHOD_GTC:
	    copyNumber = calledState;
	    break;
	    
	case Definitions.METHOD_CHAS:
	    copyNumber = calledState;
	    break;
	    
	case Definitions.METHOD_PT:
	    copyNumber = calledState;
	    break;
	    
	default:
	    throw new InvalidMethodException("Invalid method " + type);
	    
	}
	
	return copyNumber;
    }
    
    
    @Override
    public int hashCode() {
	final int prime = 31;
	int result = super.hashCode();
	result = prime * result + ((firstProbe == null) ? 0 : firstProbe.hashCode());
	result = prime * result + ((lastProbe == null) ? 0 : lastProbe.hashCode());
	result = prime * result + markerCount;
	return result;
    }
    
    /**
     * additionalData takes no part in equality or hashing, so two CNVs that differ only there are
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
	if (this == obj)
	    return true;
	if (!super.equals(obj))
	    return false;
	// The exact-class check means an ArrayCNV never equals an instance of a subclass such as
	// CNRegion, even with matching fields.
	if (getClass() != obj.getClass())
	    return false;
	ArrayCNV other = (ArrayCNV) obj;
	if (firstProbe == null) {
	    if (other.firstProbe != null)
		return false;
	} else if (!firstProbe.equals(other.firstProbe))
	    return false;
	if (lastProbe == null) {
	    if (other.lastProbe != null)
		return false;
	} else if (!lastProbe.equals(other.lastProbe))
	    return false;
	if (markerCount != other.markerCount)
	    return false;
	return true;
    }
}
