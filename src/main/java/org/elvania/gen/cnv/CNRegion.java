/*
 * Extends the array CNV with a region-level copy number, frequency counts, overlap score and
 * length, and a free-text full_data string. Regions are identified by "chromosome-start-end" keys:
 * getKey builds them, splitKey takes them apart, and isSpanned compares two keys by coordinates
 * alone. Several static parsers turn one tab-separated line of different caller outputs into a
 * region, each adding a "chr" prefix to the chromosome column. equals and hashCode cover all the
 * added fields on top of the inherited ones.
 */
package org.elvania.gen.cnv;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.elvania.gen.region.InvalidRegionException;

public class CNRegion extends ArrayCNV implements CNRegionInterface {
    public final static String ABBERATION_TYPE_LOSS		= "loss";
    public final static String ABBERATION_TYPE_GAIN		= "gain";
    protected String full_data;
    protected double overlap_score = 0;
    protected double overlap_length = 0;
    protected int frequency = 0;
    protected int down_frequency = 0;
    protected int up_frequency = 0;
    /**
     * Kept apart from the copy number passed to the parent; getCopyNumber returns this field, so
     * it stays -1 for regions built without one.
     */
    protected int copynumber = -1;
    
    public CNRegion(String chromosome, int start_pos, int end_pos, String full_data) throws InvalidRegionException {
	super(chromosome, start_pos, end_pos, "Undefined");
	this.full_data = full_data;
    }
    
    public CNRegion(String chromosome, int start_pos, int end_pos, String id, int copynumber) throws InvalidRegionException {
	super(chromosome, start_pos, end_pos, id);
	this.copynumber = copynumber;
    }
    
    public CNRegion(String chromosome, int start_pos, int end_pos, int copynumber, String id, String full_data) throws InvalidRegionException {
	super(chromosome, start_pos, end_pos, id);
	this.copynumber = copynumber;
	this.full_data = full_data;
    }
    
    /**
     * The copy keeps probes, full data, overlap and frequencies, but takes the id "Undefined" and
     * leaves both copynumber and markerCount at -1.
     */
    public CNRegion(CNRegion cnregion) throws InvalidRegionException {
	super(cnregion.getChromosome(), cnregion.getStartPosition(), cnregion.getEndPosition(), "Undefined");
	this.firstProbe = cnregion.firstProbe;
	this.lastProbe = cnregion.lastProbe;
	this.full_data = cnregion.full_data;
	this.overlap_score = cnregion.overlap_score;
	this.overlap_length = cnregion.overlap_length;
	this.frequency = cnregion.frequency;
	this.down_frequency = cnregion.down_frequency;
	this.up_frequency = cnregion.up_frequency;
    }
    
    public String getID() {
	return this.id;
    }
    
    public void setFrequency(int freq){
	this.frequency = freq;
    }
    
    public void setFrequency(int freq, int down_freq, int up_freq){
	// Prints a note to standard error when the old or new up frequency exceeds 1, then overwrites
	// all three counts.
	if (this.up_frequency > 1 || up_freq > 1){
	    System.err.println("Processing the gain ");
	}
	this.down_frequency = down_freq;
	this.up_frequency = up_freq;
	this.frequency = freq;
	
    }
    
    public int getFrequency(){
	return this.frequency;
    }
    
    public int getDownFrequency(){
	return this.down_frequency;
    }
    
    public int getUpFrequency(){
	return this.up_frequency;
    }
    
    public String getLabel() {
	return id;
    }
    
    public String getKey() {
	// For example, chr1 from 100 to 200 gives "chr1-100-200"; splitKey and isSpanned rely on this
	// layout.
	return chromosome + "-" + start_pos + "-" + end_pos;
    }
    
    /**
     * Splits at the first two hyphens, so "chr1-100-200" yields {"chr1", "100", "200"}; the
     * chromosome name must contain no hyphen. A key with fewer than two hyphens throws
     * StringIndexOutOfBoundsException, and a non-String key fails the cast.
     */
    public static String[] splitKey(Object key) throws StringIndexOutOfBoundsException {
	String[] splitted = new String[3];
	int one = ((String) key).indexOf("-");
	int two = ((String) key).indexOf("-", one + 1);
	
	splitted[0] = ((String) key).substring(0, one);
	splitted[1] = ((String) key).substring(one + 1, two);
	splitted[2] = ((String) key).substring(two + 1);
	
	return splitted;
	
    }
    
    public String getFullData() {
	return full_data;
    }
    
    public void setFullData(String full_data) {
	this.full_data = full_data;
    }
    
    /**
     * Appends with no separator; a null full_data is simply replaced.
     */
    public void concatData(String full_data) {
	if (this.full_data == null) {
	    this.full_data = full_data;
	} else {
	    this.full_data = this.full_data.concat(full_data);
	}
    }
    
    public void setOverlap(double overlap_score, double overlap_length, double overlap_percentage) {
	this.overlap_score = overlap_score;
	this.overlap_length = overlap_length;
    }
    
    /**
     * UK symbols give a '.' decimal separator whatever the default locale, with one to four
     * fraction digits: 2 becomes "2.0" and 0.123456 becomes "0.1235".
     */
    public static String formatDouble(double value) {
	DecimalFormat df = new DecimalFormat();
	df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.UK));
	df.setMaximumFractionDigits(4);
	df.setDecimalSeparatorAlwaysShown(true);
	df.setMinimumFractionDigits(1);
	return df.format(value);
    }
    
    public String getOverlapScore() {
	return getOverlapScore(false);
    }
    
    /**
     * Unlike formatDouble, this sets no minimum fraction digits while always showing the
     * separator. Unformatted output uses Double.toString, for example "0.5".
     */
    public String getOverlapScore(boolean format) {
	if (format) {
	    DecimalFormat df = new DecimalFormat();
	    df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.UK));
	    df.setMaximumFractionDigits(4);
	    df.setDecimalSeparatorAlwaysShown(true);
	    return df.format(overlap_score);
	} else {
	    return Double.toString(overlap_score);
	}
    }
    
    public String getOverlapRegion() {
	return Double.toString(overlap_length);
    }
    
    public void setRegionIdentifier(String id) {
	this.id = id;
    }
    
    public String getRegionIdentifier() {
	return this.id;
    }
    
    @Override
    public int getCopyNumber() {
	return this.copynumber;
    }
    
    /**
     * Only the key text is compared; coordinates are parsed as doubles, and malformed keys throw
     * from splitKey or parseDouble.
     */
    public static boolean isSpanned(String key1, String key2) throws Exception {
	String[] split1 = splitKey(key1);
	String[] split2 = splitKey(key2);
	double start1 = Double.parseDouble(split1[1]);
	double end1 = Double.parseDouble(split1[2]);
	double start2 = Double.parseDouble(split2[1]);
	double end2 = Double.parseDouble(split2[2]);
	// key2 spans key1 if it starts no later and ends at most half its own length before key1 ends
	double length = end2 - start2;
	if (!split1[0].equals(split2[0])) {
	    return false;
	}
	
	// Example: key1 "chr1-100-200", key2 "chr1-50-180" gives length 130 and threshold 200 - 65 =
	// 135; 180 passes, so true. key2 "chr1-150-300" starts after key1 and gives false.
	if ((start2 > start1)) {
	    return false;
	} else {
	    if (end2 >= end1) {
		return true;
	    } else {
		if (end2 >= (end1 - (length / 2))) {
		    return true;
		} else {
		    return false;
		}
	    }
	}
    }
    
    public String toString() {
	// Without full_data this matches ArrayCNV's output; otherwise probe names and full_data are
	// appended after it, tab-separated.
	if (full_data == null) {
	    return super.toString();
	} else {
	    return super.toString() + "\t" + this.firstProbe + "\t" + this.lastProbe + "\t" + full_data;
	}
    }
    
    public static CNRegion parseSegmentLine(String line, String a) throws InvalidRegionException {
	// Null or empty lines return null rather than throwing.
	if ((line == null) || (line.equals(""))) {
	    return null;
	}
	int copynumber;
	// Split without a limit drops trailing empty fields, so the line needs a non-empty seventh
	// column (index 6) or indexing fails.
	String[] tab = line.split("\t");
	// The id is the third "_"-separated piece of column 0, so "x_y_z" gives "z"; fewer than three
	// pieces fail with an index error.
	String id = tab[0].split("_")[2];
	String chr = "chr" + tab[1];
	int start_pos = Integer.parseInt(tab[2]);
	int end_pos = Integer.parseInt(tab[3]);
	double ratio = Double.parseDouble(tab[4]);
	String full_data = null;
	// Each half-open bin from thresholds[i] up to thresholds[i+1] maps to copy number i: -0.5
	// gives 1, 0.4 gives 2 and 2.5 gives 4. Ratios below -5, or at 10 and above, keep the default
	// 2.
	double[] thresholds = { -5.0, -1.2, 0.0, 1.0, 2.0, 3.0, 4.0, 5.0, 10.0 };
	copynumber = 2;
	for (int i = 0; i < (thresholds.length - 1); i++) {
	    if ((ratio >= thresholds[i]) && (ratio < thresholds[i + 1])) {
		copynumber = i;
		break;
	    }
	}
	full_data = tab[6];
	CNRegion acgh = new CNRegion(chr, start_pos, end_pos, copynumber, id, full_data);
	// The raw ratio is kept as the average log ratio alongside the binned copy number.
	acgh.setAvgLogRatio(ratio);
	return acgh;
    }
    
    public static CNRegion parseVCF(String line) throws InvalidRegionException {
	CNRegion acgh;
	String[] tab = line.split("\t");
	String[] col8;
	String chr = "chr" + tab[0];
	int start_pos = Integer.parseInt(tab[1]);
	col8 = tab[7].split(";");
	// END= must appear in the first semicolon-separated INFO entry; the text after it is parsed as
	// the end position.
	String end = col8[0].substring(col8[0].indexOf("END=") + 4);
	String type = null;
	// Prints chromosome and end for every parsed line to standard error.
	System.err.println(chr + ":" + end);
	int end_pos = Integer.parseInt(end);
	// The null type goes in as full_data, so the region has id "Undefined" and no full data.
	acgh = new CNRegion(chr, start_pos, end_pos, type);
	return acgh;
    }
    
    public static CNRegion parseBreakdancer_v1_1(String line) throws InvalidRegionException {
	CNRegion sv;
	String full_data = null;
	String[] tab = line.split("\t");
	String chr = "chr" + tab[0];
	int start_pos = Integer.parseInt(tab[1]);
	// Only the chromosome in column 0 is read; the end position comes from column 4.
	int end_pos = Integer.parseInt(tab[4]);
	// Every type spans from the lower to the higher position, so lines with either order parse.
	sv = new CNRegion(chr, Math.min(start_pos, end_pos), Math.max(start_pos, end_pos), full_data);
	return sv;
    }
    
    public static CNRegion parse123SV(String line) throws InvalidRegionException {
	String full_data = null;
	String[] tab = line.split("\t");
	String chr = "chr" + tab[0];
	int start_pos = Integer.parseInt(tab[1]);
	// Positions come from columns 1 and 5 and are used in the given order, with no swap on
	// failure.
	int end_pos = Integer.parseInt(tab[5]);
	return new CNRegion(chr, start_pos, end_pos, full_data);
    }
    
    public static CNRegion parseDWACSeq(String line) throws InvalidRegionException {
	CNRegion sv = null;
	String full_data = null;
	String[] tab = line.split("\t");
	String chr = "chr" + tab[0];
	int start_pos = Integer.parseInt(tab[1]);
	int end_pos = Integer.parseInt(tab[2]);
	// If the given order is rejected, the region is retried with start and end swapped; a second
	// failure propagates.
	try {
	    sv = new CNRegion(chr, start_pos, end_pos, full_data);
	} catch (InvalidRegionException e) {
	    sv = new CNRegion(chr, end_pos, start_pos, full_data);
	}
	return sv;
    }
    
    public static CNRegion parseGASVLine(String line) throws InvalidRegionException {
	String full_data = null;
	String[] tab = line.split("\t");
	String chr = "chr" + tab[1];
	// Start is the first comma-separated value of column 4 and end is the second of column 6:
	// "100,200" and "500,600" give 100 to 600.
	int start_pos = Integer.parseInt(tab[4].split(",")[0]);
	int end_pos = Integer.parseInt(tab[6].split(",")[1]);
	return new CNRegion(chr, start_pos, end_pos, full_data);
    }
    
    @Override
    public int hashCode() {
	final int prime = 31;
	int result = super.hashCode();
	result = prime * result + copynumber;
	result = prime * result + down_frequency;
	result = prime * result + frequency;
	result = prime * result + ((full_data == null) ? 0 : full_data.hashCode());
	long temp;
	temp = Double.doubleToLongBits(overlap_length);
	result = prime * result + (int) (temp ^ (temp >>> 32));
	temp = Double.doubleToLongBits(overlap_score);
	result = prime * result + (int) (temp ^ (temp >>> 32));
	result = prime * result + up_frequency;
	return result;
    }
    
    @Override
    public boolean equals(Object obj) {
	if (this == obj)
	    return true;
	if (!super.equals(obj))
	    return false;
	if (getClass() != obj.getClass())
	    return false;
	CNRegion other = (CNRegion) obj;
	if (copynumber != other.copynumber)
	    return false;
	if (down_frequency != other.down_frequency)
	    return false;
	if (frequency != other.frequency)
	    return false;
	if (full_data == null) {
	    if (other.full_data != null)
		return false;
	} else if (!full_data.equals(other.full_data))
	    return false;
	// Doubles are compared by bit pattern, as in hashCode, so NaN equals NaN while 0.0 and -0.0
	// differ.
	if (Double.doubleToLongBits(overlap_length) != Double.doubleToLongBits(other.overlap_length))
	    return false;
	if (Double.doubleToLongBits(overlap_score) != Double.doubleToLongBits(other.overlap_score))
	    return false;
	if (up_frequency != other.up_frequency)
	    return false;
	return true;
    }
    
    
}
