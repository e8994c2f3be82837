/*
 * Holds a CNV region together with sample metadata (patient id, name, trio id, sample type), an
 * HMM copy-number state and a marker count, and turns one delimited line from any of several text
 * formats into an instance through static parsers. The constructors chain: the wider ones call the
 * six-argument one, which passes position and raw line to the parent and sets hmm and snps, and
 * then they fill the patient fields and, for the region_id variants, the probe names and id.
 * getKey joins position and patient id with dashes, and splitKey takes such a key apart again.
 * hashCode and equals add every extra field to the parent's comparison.
 */
package org.elvania.gen.cnv;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import org.elvania.gen.region.InvalidRegionException;

/**
 * This class represents a CNV region with additional annotations such as the region type (control
 * vs disease), and the sample type (parent vs child)
 */
public class ExtendedRegion extends CNRegion
{
    /**
     * Tab-separated column names of the segment format: Sample is column 0, CN_State 1, Chrom 3,
     * Size (#markers) 7, Start_Pos and End_Pos 10 and 11, Start_Marker and End_Marker 12 and 13,
     * CNV_Annot 14, the positions that parseAberrationFromGTCSegmentsFile reads.
     */
    public static final String GTC_SEGMENT_HEADER="Sample	CN_State	Loss/Gain	Chrom	Cytoband_Start	Cytoband_End	Size (kb)	Size (#markers)	Avg_Dist	CNV_Overlap	Start_Pos	End_Pos	Start_Marker	End_Marker	CNV_Annot";
    private final static String UNKNOWN="UNKNOWN";
    /**
     * Sample and region type values; the parsers below that set a sample type write the literal
     * "child", which equals SAMPLE_TYPE_PATIENT.
     */
    public static final String SAMPLE_TYPE_PARENT="parent";
    public static final String SAMPLE_TYPE_PATIENT="child";
    public static final String REGION_TYPE_CONTROL="control";
    public static final String REGION_TYPE_DISEASE="disease";
    
    /**
     * The subject id of the CNV
     */
    protected String patient_id;
    /**
     * Name of the CNV, or Sample Label
     */
    protected String patient_name;
    /**
     * A trio id, it can be used to link the region to a specific family 
     */
    protected String trio_id;
    /**
     * Type of sample (parent or child)
     */
    protected String sample_type;
    /**
     * Copy number state from a Hidden Markov Model (HMM)
     */
    protected int hmm;


    
    /**
     * Marker count of the region; parseExtendedRegionFromTestCases passes -1, and the segment
     * parser passes -1 when the column is empty or "#N/A".
     */
    protected int snps;
	/**
	 * Only position and raw line reach the parent; hmm and snps stay 0 and every patient field
	 * stays null.
	 */
	public ExtendedRegion(String chromosome, int start_pos, int end_pos, String rawline) throws InvalidRegionException {
		super(chromosome, start_pos, end_pos, rawline);
		
	}
	/**
	 * Constructor for creating a region that is part of the database
	 * @param hmm
	 * @param chromosome
	 * @param start_pos
	 * @param end_pos
	 * @param snps
	 * @param rawline
	 * @param patient_id
	 * @param trio_id
	 * @param sample_type
	 * @param patient_name
	 * @throws InvalidRegionException
	 */
	public ExtendedRegion(int hmm, String chromosome, int start_pos,
            int end_pos, int snps, String rawline,String patient_id,String trio_id, String sample_type, String patient_name) throws InvalidRegionException 
	{
		// this() has to be the first statement, so the base fields are set before the patient
		// fields are assigned.
		this(hmm, chromosome, start_pos, end_pos, snps, rawline);
		this.patient_id=patient_id;
		this.trio_id=trio_id;
		this.sample_type=sample_type;
		this.patient_name=patient_name;
		
	}
	/**
	 * The constructor the others delegate to; it leaves trio id, sample type, name and patient id
	 * null.
	 */
	public ExtendedRegion(int hmm, String chromosome, int start_pos,
			int end_pos, int snps, String rawline)
			throws InvalidRegionException  {
		super(chromosome, start_pos, end_pos,rawline);
		this.hmm=hmm;
		this.snps=snps;
		
	}
    
    
    /**
     * Constructor for creating a region that includes KNVS (known breakpoints)
     * @param region_id
     * @param hmm
     * @param chromosome
     * @param start_pos
     * @param end_pos
     * @param snps
     * @param rawline
     * @param patient_id
     * @param trio_id
     * @param sample_type
     * @param patient_name
     * @param firstProbe
     * @param lastProbe
     * @throws InvalidRegionException
     */
    public ExtendedRegion(String region_id,int hmm, String chromosome, int start_pos,
            int end_pos, int snps, String rawline,String patient_id,String trio_id, String sample_type, String patient_name,String firstProbe,String lastProbe) throws InvalidRegionException 
    {
        // firstProbe, lastProbe and id are inherited fields, set here after the ten-argument
        // constructor has filled the patient data.
        this(hmm, chromosome, start_pos, end_pos, snps, rawline,patient_id,trio_id,sample_type,patient_name);
        this.firstProbe=firstProbe;
        this.lastProbe=lastProbe;
        this.id=region_id;
        
    } 
	
    
    /**
     * Constructor for creating a region that includes KNVS (known breakpoints)
     * but without trio id, sample type or patient name
     * @param region_id
     * @param hmm
     * @param chromosome
     * @param start_pos
     * @param end_pos
     * @param snps
     * @param rawline
     * @param patient_id
     * @param firstProbe
     * @param lastProbe
     * @throws InvalidRegionException
     */
    public ExtendedRegion(String region_id, int hmm, String chromosome,
            int start_pos, int end_pos, int snps, String rawline,
            String patient_id, String firstProbe, String lastProbe) throws InvalidRegionException {
        // Trio id, sample type and patient name are not set by this path and stay null.
        this(hmm,  chromosome,start_pos, end_pos,  snps,  rawline);
        this.patient_id=patient_id;
        this.firstProbe=firstProbe;
        this.lastProbe=lastProbe;
        this.id=region_id;        
    }


	/**
	 * Returns an unique key for the region that is different between patient (using patient id)
	 */
	@Override
	public String getKey()
	{
		// Example: chromosome "chr1", start 100, end 200, patient "P1" give "chr1-100-200-P1"; a
		// null patient id adds the text "null".
		return chromosome+"-"+start_pos+"-"+end_pos+"-"+patient_id; 
		
	}
	

	

	/**
	 * Reverses getKey by cutting at the first dash, the second dash and the last dash; the key
	 * must be a String, or the cast throws ClassCastException.
	 */
	public static String[] splitKey(Object key)
	{
		// "chr1-100-200-P1" gives {"chr1", "100", "200", "P1"}; the cuts assume no dash inside the
		// patient id, since "chr1-100-200-P-1" gives "200-P" and "1" as the last two parts.
		String[] parts = new String[4];
		
		int first_dash= ((String)key).indexOf("-");
		int second_dash=((String)key).indexOf("-", first_dash+1);
		int fourth_dash=((String)key).lastIndexOf("-");
		parts[0]=((String)key).substring(0,first_dash);
		parts[1]=((String)key).substring(first_dash+1,second_dash);
		parts[2]=((String)key).substring(second_dash+1,fourth_dash);
		parts[3]=((String)key).substring(fourth_dash+1);
		
		return parts;
	}

	
    /**
     * Overwrites all four fields in one call, including with null.
     */
    public void setPatientDetails(String patient_id, String trio_id, String sample_type,String patient_name)
    {
        this.patient_id=patient_id;
        this.patient_name=patient_name;
        this.trio_id=trio_id;
        this.sample_type=sample_type;
    }
    
    /**
     * Copies the HMM state into the inherited copynumber; hmm must already be set, or a region
     * from the four-argument constructor gets 0.
     */
    public void setCopyNumberBasedOnHmm()
    {
        this.copynumber=this.hmm;
    }
    
    
    /*
     * ********************************************************
     * GETTERS
     * ********************************************************
     */
    
    public String getTrioID()
    {
        return this.trio_id;
    }
    
    public String getPatientID()
    {
        return this.patient_id;
    }
    
    public String getPatientName()
    {
        return this.patient_name;
    }
    
    public int getHMM()
    {
        return this.hmm;
    }
    
    /**
     * The label is the patient id, so the parsers that build a composite id (column_column or
     * column_counter) label the region with that composite.
     */
    @Override
	public String getLabel() 
    {
    	return this.patient_id;
    }
    
    public int getSnps()
    {
        return this.snps;
    }
    
    public String getSampleType()
    {
        return this.sample_type;
    }
    
    /*
     * *******************************************************
     * Static methods for processing of different formats
     * *******************************************************
    */
	
    public static ExtendedRegion parseExtendedRegionFromTestCases(String line_from_gtc) throws InvalidRegionException, NumberFormatException, Exception
    {
    	
    	// Test-case lines: column 0 is the patient id, 3 the aberration word, 4 the chromosome, 6
    	// and 7 start and end. Exactly "loss" gives hmm 1 and exactly "gain" gives hmm 3; any
    	// other word, including other letter cases, throws a plain Exception. The region gets snps
    	// -1, trio id null, sample type "child" and name null.
    	String[] s=line_from_gtc.split("\\t");
    	String patient_id=s[0]; 
    	int hmm=0;
    	//+ Annot for test cases
    	if(s[3].equals("loss"))
    	{
    		hmm=1;
    	}
    	else if(s[3].equals("gain"))
    	{
    		hmm=3;
    	}
    	else
    	{
    		//TO DO: Better handling by throwing more specific exception which can also be caught by a gui component
    		throw new Exception("ERROR: unknown abberation type "+s[3]+" at "+line_from_gtc);
    	}
    	// "chr" is prefixed, so a column value "7" becomes "chr7".
    	String chromsome="chr"+s[4];
    	int snps=0;
    	int segm_size=0;
    	int start_pos=Integer.parseInt(s[6]);
    	int end_pos=Integer.parseInt(s[7]);
    	String label="child";
    	String patientName=null;
   	
    	return new ExtendedRegion(hmm,chromsome,start_pos,end_pos,-1,line_from_gtc, patient_id,null,label, patientName);
    	
    }
    
    public static ExtendedRegion parseExtendedRegionFromRefFile(String lines_from_ref_fills) throws InvalidRegionException, ParseException
    {
    	// Reference-file lines: columns 0 to 3 are patient id, trio id, sample type and name, 4 is
    	// hmm, 5 snps, 6 the chromosome (prefixed with "chr"), 8 and 9 start and end. A line with
    	// too few columns throws ArrayIndexOutOfBoundsException, which is not wrapped.
    	String[] segments=lines_from_ref_fills.split("\\t");
    	String patientId=segments[0];
    	String trioId=segments[1];
    	String sample_type=segments[2];
    	String patientName=segments[3];
    	String chromsome="chr"+segments[6];
    	int snps=0;
    	int start_pos=0;
    	int end_pos=0;
    	int hmm=0;
    	int segm_size=0;
    	try
    	{
    		// A NumberFormatException from any of these four columns is rethrown as a
    		// ParseException with offset 0.
    		start_pos=Integer.parseInt(segments[8]);
    		end_pos=Integer.parseInt(segments[9]);
    		hmm=Integer.parseInt(segments[4]);
    		snps=Integer.parseInt(segments[5]);
    	}
    	catch(NumberFormatException n){throw new ParseException("Could not parse integer values from "+lines_from_ref_fills,0); }
    	
    	return new ExtendedRegion(hmm,chromsome,start_pos,end_pos,snps,lines_from_ref_fills,patientId,trioId,sample_type,patientName);
    }
    
	public static ExtendedRegion parseExtendedRegion(String line_from_consensus) throws InvalidRegionException, ParseException
	{
		// Needs at least 13 fields because columns 11 and 12 are read for the probe names.
		String[] segments=line_from_consensus.split("\t");
		// Lines with 12 or fewer fields print a message and give null instead of throwing.
		if  (segments.length<=12)
		{
			System.out.println("Could not parse extended region from "+line_from_consensus);
			return null;
		}
		// Chromosome is taken as written, without the "chr" prefix the reference-file parser adds.
		String chromsome=segments[6];
		int snps=0;
		int start_pos=0;
		int end_pos=0;
		int hmm=0;
		int segm_size=0;
		try
		{
			start_pos=Integer.parseInt(segments[9]);
			end_pos=Integer.parseInt(segments[10]);
			hmm=Integer.parseInt(segments[4]);
			snps=Integer.parseInt(segments[5]);
		}
		catch(NumberFormatException n){throw new ParseException("Could not parse integers from "+line_from_consensus+segments[4], 0);}
		// Patient id joins columns 1 and 3 with an underscore, e.g. "F12" and "S3" give "F12_S3";
		// column 3 alone becomes the name, and trio id and sample type stay null.
		String label=segments[1]+"_"+segments[3];
		ExtendedRegion region2=new ExtendedRegion(hmm,chromsome,start_pos,end_pos,snps,line_from_consensus,label,null,null,segments[3]);
		// Probe names come from columns 11 and 12 through the inherited setProbeNames.
		region2.setProbeNames(segments[11], segments[12]);
		return region2;
		
	}
	
    public static ExtendedRegion parseExtendedRegionFromTestFile(String line_from_tf,
			String separator, int counter) throws ParseException, InvalidRegionException
	{
		// The separator is a regular expression for String.split, so characters such as "|" or "."
		// must be escaped by the caller.
		String[] segments=line_from_tf.split(separator);
		
    	// Appending the counter, e.g. "S3" and 5 giving "S3_5", gives two lines of one sample
    	// different patient ids and therefore different keys when their counters differ.
    	String patientId=segments[1]+"_"+counter;
    	String patientName=segments[1];
    	String sample_type="child";
    	String chromsome="chr"+segments[5];
    	int snps=0;
    	int start_pos=0;
    	int end_pos=0;
    	int hmm=0;
    	int segm_size=0;
    	// A UK-locale NumberFormat accepts grouping commas, so "1,234,567" parses to 1234567;
    	// intValue drops any decimals. A column that does not begin with a number makes parse
    	// throw ParseException directly, since the catch only handles NumberFormatException.
    	NumberFormat nf=NumberFormat.getInstance(Locale.UK);
    	try
    	{
    		start_pos=nf.parse(segments[7]).intValue();
    		end_pos=nf.parse(segments[11]).intValue();
    		// hmm and snps still use Integer.parseInt, so grouping commas there end in a
    		// ParseException.
    		hmm=Integer.parseInt(segments[2]);
    		snps=Integer.parseInt(segments[4]);
    	}
    	catch(NumberFormatException n){throw new ParseException("Could not parse integers from "+line_from_tf, 0);}
    	
    	return new ExtendedRegion(hmm,chromsome,start_pos,end_pos,snps,line_from_tf,patientId,"",sample_type,patientName);
	}
	
	public static ExtendedRegion parseExtendedRegionFromCNAGFile(String line_from_cf)
			throws InvalidRegionException, ParseException 
	{
    	// Same column layout as the reference-file parser, but the chromosome keeps its written
    	// form and column 0 is not read: column 3 supplies both patient id and name.
    	String[] segments=line_from_cf.split("\\t");
    	String trioId=segments[1];
    	String sample_type=segments[2];
    	String patientName=segments[3];
    	String chromsome=segments[6];
    	int snps=0;
    	int start_pos=0;
    	int end_pos=0;
    	int hmm=0;
    	int segm_size=0;
    	try
    	{
    		start_pos=Integer.parseInt(segments[8]);
    		end_pos=Integer.parseInt(segments[9]);
    		hmm=Integer.parseInt(segments[4]);
    		snps=Integer.parseInt(segments[5]);
    	}
    	catch(NumberFormatException n){throw new ParseException("Could not parse integers from "+line_from_cf, 0); }
    	
    	return new ExtendedRegion(hmm,chromsome,start_pos,end_pos,snps,line_from_cf,segments[3],trioId,sample_type,patientName);
	}
    


	public static ExtendedRegion parseExtendedRegionFromGTCFile(String line_from_gtcf)
			throws InvalidRegionException, ParseException 
	{
		// GTC lines: column 0 is the sample, used as both patient id and name, 1 the copy-number
		// state, 3 the chromosome as written, 7 the marker count, 10 and 11 start and end,
		// matching GTC_SEGMENT_HEADER.
		String [] lineSplit=line_from_gtcf.split("\\t");
		ExtendedRegion region=null;
		// Lines with fewer than 12 fields are reported on stderr and skipped with null.
		if(lineSplit.length<12) 
		{
			System.err.println("WARNING: unregonized line:"+line_from_gtcf);
			return null;
		}
		String chromosome=lineSplit[3];

		String line=line_from_gtcf;
		//skip lines whose copy number column contains "Copy" (header lines)
		if(lineSplit[1].indexOf("Copy")!=-1) return null;
		
		int start_pos=0;
		int end_pos=0;
		int hmm=0;
		int snps=0;
		try
		{
			start_pos=Integer.parseInt(lineSplit[10]);
			end_pos=Integer.parseInt(lineSplit[11]);
			hmm=Integer.parseInt(lineSplit[1]);
			snps=Integer.parseInt(lineSplit[7]);
		}
		catch(NumberFormatException n){throw new ParseException("Could not parse integers from "+line_from_gtcf, 0);}
		
		// Trio id and sample type are not in this format and stay null.
		region=new ExtendedRegion(hmm,chromosome,start_pos,end_pos,snps,line,lineSplit[0],null,null,lineSplit[0]);

		
		return region;
	}
    
    
	public static ExtendedRegion parseExtendedRegionFromHMMFile(
			String line_from_hmmf) throws InvalidRegionException, ParseException 
	{
		// Reads the same columns as the test-file parser (1 id and name, 2 hmm, 4 snps, 5
		// chromosome, 7 start, 11 end), but splits on tabs, parses positions with
		// Integer.parseInt, adds no counter and no "chr" prefix, and sets trio id to "".
		String[] lineSplit=line_from_hmmf.split("\\t");
		
		String patientId=lineSplit[1];
    	String patientName=lineSplit[1];
    	String sample_type="child";
    	String chromsome=lineSplit[5];
    	int snps=0;
    	int start_pos=0;
    	int end_pos=0;
    	int hmm=0;
    	int segm_size=0;
    	try
    	{
    		start_pos=Integer.parseInt(lineSplit[7]);
    		end_pos=Integer.parseInt(lineSplit[11]);
    		hmm=Integer.parseInt(lineSplit[2]);
    		snps=Integer.parseInt(lineSplit[4]);
    	}catch(NumberFormatException n ){
    		throw new ParseException("Could not parse integers from "+line_from_hmmf, 0);
    	}
		
		return new ExtendedRegion(hmm,chromsome,start_pos,end_pos,snps,line_from_hmmf, patientId,"",sample_type,patientName);
	}

	/**
	 * Nexus lines: column 0 is the patient id, 2 the locus, 6 the marker count; hmm is -1 because
	 * no state column is read. A NumberFormatException from the locus or column 6 reaches the
	 * caller.
	 */
	public static ExtendedRegion parseAberrationFromNexus(String text, String region_id) throws InvalidRegionException, NumberFormatException
    {
    	String[] segms=text.split("\t");
    	String patient_id=segms[0];
    	int hmm=-1;
    	String locus=segms[2];
    	String chromosome;
    	int start=0,stop=0;
    	
    	//locus is formatted as chromosome:start-stop
    	int pos1=locus.indexOf(":");
    	// For locus "chr2:1000-5000" the colon is at 4 and the first dash at 9, giving chromosome
    	// "chr2", start 1000 and stop 5000.
    	int pos2=locus.indexOf("-");
    	chromosome=locus.substring(0,pos1);
    	start=Integer.parseInt(locus.substring(pos1+1,pos2));
    	stop=Integer.parseInt(locus.substring(pos2+1));
    	
    	int snps=Integer.parseInt(segms[6]);
    	// No probe columns are read here, so both names are fixed.
    	String firstProbe="UNKNOWN",lastProbe="UNKNOWN";
    	// The raw line is rebuilt from columns 3, 7, 7, 4 and 8 joined by tabs, not kept as read.
    	String line=segms[3]+"\t"+segms[7]+"\t"+segms[7]+"\t"+segms[4]+"\t"+segms[8];
    	return new ExtendedRegion(region_id,hmm,chromosome,start,stop,snps,line,patient_id,firstProbe,lastProbe);
    }
    
    public static ExtendedRegion parseAberrationFromGTCSegmentsFile (String text, String region_id)throws InvalidRegionException, NumberFormatException
    {
    	// Limit -1 keeps trailing empty fields, so empty marker columns 12 and 13 still exist as
    	// "" and can be indexed.
    	String[] segms=text.split("\t", -1);
    	String patient_id=segms[0],chromosome="";
    	// The prefix is added only when missing: "chr5" stays, "5" becomes "chr5".
    	if(segms[3].indexOf("chr")==0)
    	{
    		chromosome=segms[3];
    	}
    	else
    	{
    		chromosome="chr"+segms[3];
    	}
    	
    	int hmm=Integer.parseInt(segms[1]),snps;
    	// "#N/A" or an empty column gives -1; checking empty first keeps substring(0,1) from
    	// failing. A leading ">" is stripped, so ">250" gives 250.
    	if(segms[7].equals("#N/A")||segms[7].equals(""))
    	{
    		snps=-1;
    	}
    	else
    	{
    		String h=segms[7].substring(0,1);
    		if(!h.equals(">"))
        	{snps=Integer.parseInt(segms[7]);}
        	else
        	{	
        		snps=Integer.parseInt(segms[7].substring(1));
        	}
    	}
    	int start=Integer.parseInt(segms[10]);
    	int stop=Integer.parseInt(segms[11]);
    	// These defaults remain when the marker columns are empty.
    	String firstProbe="UNKNOW",lastProbe="UNKNOW";
    	if(!segms[12].equalsIgnoreCase(""))
    	{
    		firstProbe=segms[12];
    	}
    	if(!segms[13].equalsIgnoreCase(""))
    	{
    		lastProbe=segms[13];
    	}
    	
    	// Keeps Loss/Gain, both cytobands, size in kb, average distance and CNV overlap, then the
    	// annotation column, or "Empty" when a line has only 14 fields.
    	String line=segms[2]+"\t"+segms[4]+"\t"+segms[5]+"\t"+segms[6]+"\t"+segms[8]+"\t"+segms[9]+"\t"+(segms.length>14?segms[14]:"Empty");
    	return new ExtendedRegion(region_id,hmm,chromosome,start,stop,snps,line,patient_id,firstProbe,lastProbe);
    }
    
    /**
     * Combines the parent's hash with hmm, patient id, name, sample type, snps and trio id using
     * multiplier 31, counting null fields as 0; these are the fields equals compares, so equal
     * regions hash alike.
     */
    @Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		
		result = prime * result + this.hmm;
		result = prime * result + ((this.patient_id == null) ? 0 : this.patient_id.hashCode());
		result = prime * result + ((this.patient_name == null) ? 0 : this.patient_name.hashCode());
		result = prime * result + ((this.sample_type == null) ? 0 : this.sample_type.hashCode());
		result = prime * result + this.snps;
		result = prime * result + ((this.trio_id == null) ? 0 : this.trio_id.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		// The parent comparison runs first, then the exact-class check, so a subclass instance
		// never equals an ExtendedRegion; probe names and id are not compared at this level.
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (this.getClass() != obj.getClass())
			return false;
		ExtendedRegion other = (ExtendedRegion) obj;
		if (this.hmm != other.hmm)
			return false;
		if (this.patient_id == null) {
			if (other.patient_id != null)
				return false;
		} else if (!this.patient_id.equals(other.patient_id))
			return false;
		if (this.patient_name == null) {
			if (other.patient_name != null)
				return false;
		} else if (!this.patient_name.equals(other.patient_name))
			return false;
		if (this.sample_type == null) {
			if (other.sample_type != null)
				return false;
		} else if (!this.sample_type.equals(other.sample_type))
			return false;
		if (this.snps != other.snps)
			return false;
		if (this.trio_id == null) {
			if (other.trio_id != null)
				return false;
		} else if (!this.trio_id.equals(other.trio_id))
			return false;
		return true;
	}
	
}
