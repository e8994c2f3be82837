package org.elvania.gen.region;

import java.text.ParseException;
import java.util.Vector;

import org.elvania.gen.sequence.InvalidSequenceException;

/*
 * Stores a pileup position from samtools. Includes calls and quality values.
 * Allows for comparing with regard to inheritance from a parent/child pair.
 */
public class PileupPosition extends BasicRegion
{
	private String ref = null;
	private String mut = null; // In case of an indel, store the sequence of inserted/deleted bases.
	private int reads = 0;
	/**
	 * ' ' for a single-base or no variant, '+' for an insertion, '-' for a deletion. getMutPos and
	 * isInDel rely on these three values.
	 */
	private char sign = ' ';
	
	private final static String mat 	= "MATERNAL";
	private final static String pat 	= "PATERNAL";
	private final static String pdn 	= "POSSIBLE de novo";
	private final static String oth 	= "OTHER";
	private final static String shared 	= "SHARED";
	private final static String unknown	= "UNKNOWN";
	private final static String low_cov	= "LOW_COVERAGE";
	private final static String nr_calls = "CALLS";
	private final static String x_link = "X-LINKED";
	private final static String n_mend = "NON_MENDELIAN";
	
	private final static int number_of_bases = 8; // A,C,G,T,N,+,-,* one entry for insertions and one for deletions
	
	private int[] baseCount = null;
	private double[] baseQual = null; // NOTE: these are mean phred qualities
	private int[] strandCount = null;
	private Vector<Integer> quality = null; // note that this quality array can have a size different from the base_count!
	private Vector<String> baseCalls = null; // Lists the bases called at this position
	private Vector<String> indelCalls = new Vector<String>(); // Lists the insertions and deletions
	
	// Constructor used for parsers
	public PileupPosition(String chr, int start, int end, String ref, String mut, int reads, char sign,
			Vector<Integer> quality, Vector<String> base_calls, int[] base_count, int[] strand_count, double[] base_qual)
					throws InvalidRegionException
	{
		super( chr, start, end );
		this.ref		= ref;
		this.reads 		= reads;
		this.sign		= sign;
		this.quality 	= quality;
		this.baseCalls 	= base_calls;
		this.baseCount 	= base_count;
		this.baseQual	= base_qual;
		this.strandCount = strand_count;
		// With no variant given, one is chosen from baseCount. This needs a non-null ref whenever
		// reads > 0.
		if ( mut == null )
			storeVariant();
		else
			this.mut = mut;
	}

	/* 
	 * Constructor: sets a possible variant for a reference. When there is a non
	 * reference variant on the next line, the variant is replaced.
	 */
	public PileupPosition( String chr, int start, int end, String ref ) 
			throws InvalidRegionException, InvalidSequenceException
	{
		super( chr, start, end );
		this.ref = ref;
		this.mut = null;
		this.reads = 0;
		this.sign = ' ';
		this.quality	= null;
		this.baseCalls	= null;
		this.baseCount 	= null;
		this.baseQual 	= null;
		this.strandCount = null;
	}
	
	public PileupPosition( String chr_name, int start, int end ) 
			throws InvalidRegionException, InvalidSequenceException
	{
		super( chr_name, start, end );
		this.ref = null;
		this.mut = null;
		this.reads = 0;
		this.sign = ' ';

		this.quality	= null;
		this.baseCalls	= null;
		this.baseCount 	= null;
		this.baseQual 	= null;
		this.strandCount = null;
	}
	
	// Fills quality array and overwrites quality array
	// Example of quality string: `]WWAUUUUUUUUUU]UUUUUUUUUUU
	private boolean parseQualityLine(  String raw_quality )
			throws ArrayIndexOutOfBoundsException
	{
		quality = new Vector<Integer>();
		baseQual = new double[ number_of_bases ];
		for ( int i=0; i< baseQual.length; i++ )
			baseQual[i]=0;
		
		 // set quality
		int call = 0; // index in baseCalls, where indel calls have no quality character
		for ( int i=0; i< raw_quality.length(); i++ )
			{
				while ( baseCalls.get( call ).contains("+") || baseCalls.get( call ).contains("-") )
					call++;
				// Phred+33 decoding: the character '5' (code 53) gives 20, 'I' (code 73) gives
				// 40 and '~', the highest phred score in fastq, gives 93.
				int qual = raw_quality.charAt(i)-33; // phred score between 0 and 93
				quality.add( qual );
				// The quality character is summed into the slot of its own base call, so
				// parseMatchLine must have filled baseCalls and baseCount before this runs.
				int base_pos = getBasePos( baseCalls.get( call++ ) );
				baseQual[base_pos] += qual;
			}
		for ( int i=0; i< baseQual.length; i++ )
			baseQual[i] = baseQual[i] / baseCount[i];
		quality.setSize( raw_quality.length() );
		return true;
	}
	
	/* 
	 * Fills baseCount array and fills the baseCalls array. Note: these arrays are recreated!
	 * Input is the "match line" string from the pileup line.
	 * The longest indel found is stored as the variant.
	 */
	private boolean parseMatchLine( String match_line )
			throws InvalidSequenceException, ParseException, InvalidRegionException
	{
		Vector<String> new_base_calls = new Vector<String>();
		int[] base_count 	= new int[ number_of_bases ];
		for ( int i=0; i < base_count.length; i++ )
			base_count[i] = 0;
		// Indices used by getMisCalls and getTotCalls: 0 forward match, 1 forward mismatch, 2
		// reverse match, 3 reverse mismatch.
		int[] strand_count 	= new int[ 4 ]; // forward match, forward mismatch, reverse match, reverse mismatch
		for ( int i=0; i < strand_count.length; i++ )
			strand_count[i] = 0;
		
		int num_calls = 0;
		String ref_allele = this.ref;
		char long_sign = ' ';
		
		for ( int i=0; i < match_line.length(); i++ )
		{
			String base = null;
			
			char base_char = match_line.charAt(i);
			if 		( base_char == '.' ) {
				strand_count[0]++;
				base = this.ref;							
			}
			else if ( base_char == ',' ) {
				strand_count[2]++;
				base = this.ref;
			}
			else if ( base_char == '$' ) base = null;
			else if ( base_char == '^' ) { 
				base = null;
				// '^' marks a read start and is followed by one mapping-quality character, which
				// is skipped. '$' marks a read end and adds no call.
				i++; // skip mapping quality
			}
			else if ( base_char == '*' )
				base = "*";
			else if ( base_char == '-' || base_char == '+' )
			{
				if ( base_char == '-' ) 
					base =  "-";
				if ( base_char == '+' ) 
					base = "+";
				// Get the length of the indel and find the new position in the parsing string
				int nr = 1;
				boolean is_digit = true;
				while ( is_digit )
					try {
						Integer.parseInt( String.valueOf( match_line.charAt( i+nr ) ) );
						nr++;						
					} catch ( NumberFormatException e )
					{ is_digit = false; }
				
				// nr points to the beginning of the inserted/deleted sequence
				int indel_length = Integer.parseInt( match_line.substring( i+1, i+nr ) );
				String indel = match_line.substring( i+nr, i+nr+indel_length );
				// Store this as an indel call and, if it is the longest so far, as the variant
				this.indelCalls.add( base + indel.toUpperCase() );
				// Because of ">=", an indel as long as the current longest replaces it, so the
				// last one wins a tie. The first comparison is against the reference length, so
				// with ref "A" the call "+1G" already becomes the variant.
				if ( indel.length() >= ref_allele.toString().length() )
				{
					long_sign = base_char;
					ref_allele = indel;
				}
				i = i + (nr-1) + indel_length;
			}
			else if ( base_char == '>' | base_char == '<' ) // ignore reference skip
				System.out.println( "Reference skip (we ignore this character " + base_char + ")");
			else
			{
				// Any other character is a mismatch call; uppercase counts as forward strand and
				// lowercase as reverse. getBasePos ignores case when counting.
				base = base_char + "";
				if ( Character.isUpperCase( base_char ) == true )
					strand_count[1]++;
				else
					strand_count[3]++;
			}
			
			
			if ( base != null )
			{
				int base_pos = getBasePos( base );
				try {
					// Unknown characters map to -1 and abort the parse. This exception is not an
					// IndexOutOfBoundsException, so it passes the catch below unchanged.
					if ( base_pos == -1 ) 
						throw new InvalidRegionException( "[PP] Invalid basepos for: " + base + " at " + i + " in;\n" + match_line );
					base_count[ base_pos ]++;
					new_base_calls.add( base );
					num_calls++;
				} catch ( IndexOutOfBoundsException e )
				{
					String err = "Storing base calls, Index out of bounds! " + e.getMessage() + " \n ";	
					err += "nr:" + num_calls + " for:" + base + " at:" + base_pos + "\n";
					err += "pos: " + i + " in: " + match_line;
					throw new ParseException( err, num_calls );
				}
			}
		}
		this.baseCalls 	= new_base_calls;
		this.baseCount 	= base_count;
		this.strandCount = strand_count;
		if ( long_sign != ' ')
		{
			// The region is widened to cover the indel. For example, start 100 with "-3ACG" gives
			// end 103.
			this.end_pos 	= this.start_pos + ref_allele.toString().length();
			this.mut 		= ref_allele;
			this.sign 		= long_sign;
		}
		return true;
	}
	
	// Choose variant that has the highest occurrence in baseCount and set the reference
	private boolean storeVariant()
	{
		return storeVariant( 0 );
	}
	private boolean storeVariant( int minReads )
	{
		// No reads means baseCount is null, so nothing is chosen and the call still reports
		// success.
		if ( this.reads <= 0 ) return true;
		int highest = 0;
		int ref_pos = -1;
		// An unknown reference is replaced by the ACGT base with the highest count of at least
		// minReads. A tie keeps the earlier base in A, C, G, T order.
		if ( this.ref.equals("N") ) // unknown reference: take the most frequent base
		{
			for ( int i=0; i < 4; i++ ) // note that the array baseCount is larger than 4! Only select highest of ACGT
			{
				if ( baseCount[i] >= minReads )
				{
					if ( baseCount[i] > highest )
					{
						highest = baseCount[i];
						ref_pos = i;
					}
				}
			}
			if ( ref_pos == -1 ) 
			{
				// No ACGT slot has a positive count of at least minReads, so ref stays "N".
				return false; // could not find ref
			}
			this.ref = getBase( ref_pos ) + "";
		}
		
		int highest_second = 0;
		int highest_second_pos = -1;
		int pos = getBasePos( ref );
		// Candidates are every slot except the reference and N, including the indel slots 5 and 6.
		for ( int i=0; i < baseCount.length; i++ )
		{
			if ( i != pos )
				if ( i != 4 ) // exclude N calls
					if ( baseCount[i] >= minReads )
						if ( baseCount[i] > highest_second )
						{
							highest_second = baseCount[i];
							highest_second_pos = i;
						}
		}

		// Nothing except the reference passed minReads, so the variant equals the reference.
		if ( highest_second_pos == -1 ) // Reference seems to be the highest
		{
			mut = ref;
			if ( sign != ' ' ) end_pos = start_pos + 1; // no longer widened for an indel
			sign = ' ';
			return true;
		}

		// Keeps the indel sequence and sign set by parseMatchLine when the indel slot (5 or 6) is
		// also the most counted non-reference slot. Otherwise mut becomes a single base and the
		// sign is cleared.
		if ( this.mut != null )
			if ( highest_second_pos == getMutPos() )
				return true;
		
		mut = getBase( highest_second_pos ) + "";
		if ( sign != ' ' ) end_pos = start_pos + 1; // no longer widened for an indel
		sign = ' ';
		return true;
	}

	
// ---------------- Static function to generate a pileup line filled with PileupPosition
	
	/*
	 * Converts a pileup line to a Pileup position object.
	 */
	public static PileupPosition parsePileupLine( String pileup_line )
			throws ParseException, InvalidSequenceException, InvalidRegionException,
			 ArrayIndexOutOfBoundsException
	{
		if ( pileup_line == null ) 
			throw new ParseException( "Empty line " + pileup_line, 0 );
		String chr = "";
		int start = 0;
		int  end = 0;
		
		// A valid line needs at least six tab-separated columns: chromosome, position, reference,
		// read count, match string and quality string.
		String[] parts = pileup_line.split( "\t" );
		if( parts.length <= 5 )
			throw new ParseException( "Invalid pileup line " + pileup_line, 0 );
		
		try {
			// Normalises the chromosome name: "seq1" and "1" both become "chr1".
			chr = parts[0].replace("seq", "chr");
			if ( chr.startsWith( "chr" ) == false ) 
				chr = "chr" + chr;
			start 	= Integer.parseInt(parts[1]); // assumes a 1 based coordinate system!!
			// Each parsed position starts as a one-base region; parseMatchLine may widen it for an
			// indel.
			end 	= start + 1;
		} catch ( NumberFormatException e )
		{	throw new ParseException("Could not parse integer from " +
				pileup_line, 0 );
		}

		String ref = parts[2];
		
		// Store this number of reads
		PileupPosition pp = new PileupPosition( chr, start, end, ref );
		pp.reads = Integer.parseInt( parts[3] );
		// With zero reads the arrays stay null. Every getter that reads them checks reads <= 0
		// first for this reason.
		if ( pp.reads == 0 ) return pp;
		
		// Parse Base calls			
		if ( pp.parseMatchLine( parts[4] ) == false )
			{ throw new ParseException( "Could not parse Matches from " + parts[4], 1 ); }
		// Must run after parseMatchLine, which fills baseCount and the indel variant it may keep,
		// and before parseQualityLine.
		pp.storeVariant();
		
		// Parse quality
		if( pp.parseQualityLine( parts[5] ) == false )
			throw new ParseException( "Could not parse Quality from " + parts[5], 2 );	
		if ( pp.quality == null )
			throw new ParseException( "Could not parse Quality from " + parts[5], 2 );
				
		return pp;
	}
	/*
	 * Converts a two Pileup lines into a single Pileup Position.
	 */
	public static PileupPosition parseMultiSamplePileupLine( String[] parts1, String parts2[] ) 
			throws ParseException, InvalidSequenceException, InvalidRegionException,
			 ArrayIndexOutOfBoundsException
	{
		// Each array must hold exactly three fields. They are joined as parts1 (chromosome,
		// position, reference) followed by parts2 (reads, matches, qualities).
		if ( parts1.length != 3 || parts2.length != 3 )
			throw new ParseException( "Invalid line lengths\n" + parts1.length + "\n" + parts2.length, 2 );
		return parsePileupLine( parts1[0] + "\t" + parts1[1]  + "\t" + parts1[2]  + "\t" +
				parts2[0] + "\t" + parts2[1] + "\t" + parts2[2] );
	}

//------------------------ Helper functions
	
	public int getQCCallsOld( String base, double minQual )
	{
		int good = 0;
		
		for ( int i=0; i< baseCalls.size(); i++ )
			if ( baseCalls.get( i ).equalsIgnoreCase( base ) )
				if ( quality.get( i ) >= minQual )
						good++;
		return good;
	}
	public int getQCCalls( String base, double minQual )
	{
		int good = 0;
		int pos = 0;
		// Separate index for quality, which advances only for non-indel calls; calls containing
		// '+' or '-' are skipped without consuming a quality value.
		for ( int i=0; i< baseCalls.size(); i++ ) 
		{
			String call = baseCalls.get(i);
			if ( baseCalls.get( i ).contains("+") || baseCalls.get( i ).contains("-") )
				continue;
			if ( call.equalsIgnoreCase( base ) )
				if ( quality.get( pos ) >= minQual )
						good++;
			
			pos++;
		}
		
		return good;
	}
	public int getQualCallsOld( double minQual )
	{
		int good = 0;		
		for ( int i=0; i< baseCalls.size(); i++ )
			if ( quality.get( i ) >= minQual )
				good++;
		return good;
	}
	public int getQualCalls( double minQual )
	{
		int good = 0;
		int pos = 0;
		for ( int i=0; i< baseCalls.size(); i++ ) 
		{
			if ( baseCalls.get( i ).contains("+") || baseCalls.get( i ).contains("-") )
				continue;
			if ( quality.get( pos ) >= minQual )
				good++;
			
			pos++;
		}
		
		return good;
	}
	
	public boolean isInDel()
	{
		if ( sign == ' ' ) return false;
		return true;
	}
	public boolean isDeletion()
	{
		if ( sign == '-' ) return true;
		return false;
	}
	public boolean isInsertion()
	{
		if ( sign == '+' ) return true;
		return false;
	}
	
	// Subtract one from start_pos. Used for adjusting indel position to the position of the base before it.
	public PileupPosition adjustStartToNonIndel()
	{
		this.start_pos = this.start_pos - 1;
		return this;
	}
	
	/* Returns array of booleans corresponding to base calls.
	 * If true it means that allele was also present in parent.
	 * 0: A, 1: C, 2: G, 3: T, 4: N, 5: insertion, 6: deletion
	 */
	public boolean[] checkInherited( PileupPosition parent, double min_percentage )
	{
		// Slot layout matches baseCount: 0–3 are ACGT, 4 is N, 5 is insertion and 6 is deletion.
		// Every slot starts as inherited.
		boolean[] booleans = new boolean[7];
		for ( int i=0; i < booleans.length; i++ )
			booleans[i] = true;
		
		// If there is no indel, check if alleles are inherited from parent...
		int pos = -1;
		if ( this.sign == ' ' )
			for ( int i=0; i < 4; i++ )
			{
				double percentage = parent.getPercentage( i );
				// A child base is marked not inherited only when the child has at least one call
				// for it and the parent's percentage (0–100) is at or below min_percentage.
				if ( this.baseCount[i] >= 1 && percentage <= min_percentage )
					booleans[i] = false;
			}
		else
		{
			if ( this.sign == '+' ) pos = 5; // position 5 in string of booleans
			if ( this.sign == '-' ) pos = 6; // position 6 in string of booleans
			if ( this.sign != parent.sign ) 
			{ // Different events
				booleans[pos] = false;
			}
			else
			{ // Same, but are both also the same bases when looking at indels?
				String his = this.mut.toString().toUpperCase();
				String theirs = parent.mut.toString().toUpperCase();
				int typical_length = Math.min( his.length(), theirs.length() );
				// Compares only the overlap of the two sequences, which hold no sign, so "AG"
				// against "AGT" counts as the same event.
				for ( int i=0; i < typical_length; i++ )
					if ( his.charAt( i ) != theirs.charAt( i ) )
						booleans[pos] = false;
			}	
		}
		return booleans;
	}
	
	/*
	 * Determines inheritance of the child's variant from a mother/father combination of positions.
	 * Returns the inheritance class and flags separated by a tab, or null if no class applies.
	 */
	public static String determineInheritance( PileupPosition child, PileupPosition mother, 
			PileupPosition father, double min_percentage_var, int min_reads, double hom_perc_var )
	{
		int pos = child.getMutPos();
		if ( pos == -1 ) return new String( unknown + "\t" + "invalid base in BAM" );

		// Percentages from getPercentage are on a 0–100 scale, so min_percentage_var and
		// hom_perc_var must be given as 0–100 too.
		double child_perc = child.getPercentage( pos );
		if ( child_perc < min_percentage_var )
			return new String( unknown + "\t" + "mutation does not meet % variation QC in BAM" );
		
		if ( (father.getReads() < min_reads) && mother.getReads() < min_reads )
			return new String( unknown + "\t" + "insufficient coverage for both parental samples" );

		String flag = "";
		if ( father.getReads() < min_reads || mother.getReads() < min_reads )
			flag = new String( flag + low_cov );
		// Counts ACGT bases with at least min_reads calls. More than two adds a flag such as "3
		// CALLS,LOW_COVERAGE".
		int number_alleles = child.getBaseCallCount( min_reads );
		if ( number_alleles > 2 )
			flag = new String( number_alleles + " " + nr_calls + "," + flag );
		
		double mother_perc = mother.getPercentage( pos );
		double father_perc = father.getPercentage( pos );
		
		// Checked before the chrX and chrY rules, so a variant absent in both parents is always
		// reported as possible de novo.
		if ( mother_perc <= min_percentage_var && father_perc <= min_percentage_var )
		 	return new String( pdn + "\t" + flag );
	
		// If male, chrX behaves differently
		if ( child.getChromosome().equals("chrX") && child_perc >= hom_perc_var ) {
			if ( mother_perc > min_percentage_var && father_perc > min_percentage_var )
				return new String( shared + "\t" + flag );
			if ( mother_perc > min_percentage_var && mother_perc < hom_perc_var )
				return new String( oth + "\t" + x_link + "," + flag);
			return new String( oth + "\t" + n_mend + "," + flag );
		}
		
		// If neither parental percentage passes, chrY also falls through to the general rules.
		if ( child.getChromosome().equals("chrY") )
		{
			if ( father_perc > min_percentage_var ) 
				return new String( pat + "\t" + flag );
			if ( mother_perc > min_percentage_var ) 
				return new String( oth + "\t" + n_mend + "," + flag );
		}
		
		if ( child_perc >= hom_perc_var )
		{
			if ( mother_perc > min_percentage_var && father_perc > min_percentage_var )
				return new String( shared + "\t" + flag );
			else
				return new String( oth + "\t" + n_mend + "," + flag );
		}
		
		if ( child_perc < hom_perc_var )
		{
			if ( mother_perc >= hom_perc_var && father_perc >= hom_perc_var )
				return new String( oth + "\t" + n_mend + "," + flag );
			
			if ( mother_perc > min_percentage_var && mother_perc < hom_perc_var &&
			 		father_perc > min_percentage_var && father_perc < hom_perc_var )
				return new String( shared + "\t" + flag );
			
			if ( mother_perc <= min_percentage_var )
				return new String( pat + "\t" + flag );
			if ( father_perc <= min_percentage_var )
				return new String( mat + "\t" + flag );

			if ( father_perc >= hom_perc_var )
				return new String( pat + "\t" + flag );
			if ( mother_perc >= hom_perc_var )
				return new String( mat + "\t" + flag );
		}
		
		// Reached only when no class above matched. The inputs are dumped to stderr and null is
		// returned.
		System.err.println( "" + min_percentage_var);
		System.err.println( "" + hom_perc_var );
		System.err.println( child.toString() );
		System.err.println( "" + child_perc );
		System.err.println( mother.toString() );
		System.err.println( "" + mother_perc );
		System.err.println( father.toString() );
		System.err.println( "" + father_perc );

		return null;
	}

	
	/*
	 *  Selects a variant based on a minimum number of reads
	 */
	public boolean refineMutation( int min_reads )
	{
		return this.storeVariant( min_reads );
	}
	
	/*
	 *  Sets the reference; if it differs from the current reference, the old reference
	 *  becomes the variant. Returns false if ref is null. Note: refineMutation can be used after this
	 *  in order to find the true variant
	 */
	public boolean setReference( String ref )
	{
		if ( ref == null ) return false;
		if ( this.reads <= 0 ) return true;
		if ( this.ref.equalsIgnoreCase( ref ) ) return true;
		// The previous reference becomes the variant. Nothing changes when there are no reads or
		// the new reference equals the old one ignoring case.
		this.mut = this.ref;
		this.ref = ref;
		return true;
	}
	
	public int getBaseCallCount( int min_reads )
	{
		if ( reads <= 0 ) return 0;
		int number = 0;
		for ( int i=0; i< 4; i++ ) // Only the normal alleles A,C,G,T
		{
			if ( baseCount[i] >= min_reads )
				number++;
		}
		return number;
	}
	
	// Minimum information returned: the position and the variant
	public String getInfo()
	{
		if ( reads <= 0 ) return "NO READS";
		
		String str = "";
		int num = baseCount[ getBasePos( ref ) ];
		int num2 = baseCount[ getMutPos() ];
		// Example output for a single base: "chr1:100 (A) G (20)5". A blank sign adds the space
		// before the variant, and the counts are the reference count and the variant count.
		if ( isInDel() || end_pos - start_pos != 1 )
			str = chromosome + ":" + start_pos + "-" + end_pos + " (" + ref.toString() + ")" + sign + mut + "  (" + num + ")" + num2;
		else
			str = chromosome + ":" + start_pos + " (" + ref.toString() + ")" + sign + mut + " (" + num + ")" + num2;
			
		return str;
	}
	/*
	 * Returns all information for one mutation if there is a mutation
	 */
	public String getMutInfo( int min_reads ) {
		if ( reads <= 0 ) return "NO READS";
		
		String str = "";

		int mut_count = 0;
		int ref_count = 0;
		int ref = getBasePos( this.ref );
		if ( ref != -1 )
			ref_count = baseCount[ ref ];
		int mut = getMutPos();
		if ( mut != -1 )
			mut_count = baseCount[ mut ];
		else
			System.out.println("Invalid mutation:|" + this.mut + "| " + this.toString() );
		
		if ( isMutation() && mut_count >= min_reads )
			str = "" + sign + this.mut + " " + ref_count + "/" + mut_count;
		else
			str = reads + "";
		
		return str;
	}
	public String getMutSeq() { return sign + mut ; }
	public int getReads() { return reads ; }
	
	public String getBaseCount()
	{
		if ( reads <= 0 ) return "NO READS";
		String str = "";
		for ( int i=0; i< baseCount.length; i++ )
			str += baseCount[i] + " ";
		return str;
	}
	public int getBaseCoverage( String base ) {
		if ( reads <= 0 ) return 0;
		int pos = getBasePos( base );
		if ( pos == -1 ) return 0;
		return baseCount[pos];
	}
	public String getStrands()
	{
		if ( reads <= 0 ) return "NO READS";
		String str = "";
		for ( int i=0; i < strandCount.length; i++ )
			str += strandCount[i] + " ";
		return str;
	}
	public Vector<Integer> getQualityArray() { return quality; }
	public double getAvgQuality() 
	{
		if ( reads <= 0 ) return 0;
		double qual = 0;
		for ( Integer each : quality )
			qual += each;
		return qual/quality.size();
	}
	public String getQuality()
	{
		if ( reads <= 0 ) return "NO READS";
		String str = "";
		if ( quality == null) return str;
		for ( int i : quality )
			str += i + " ";
		return str;
	}
	public String getCalls()
	{
		if ( reads <= 0 ) return "NO READS";
		String str = "";
		if ( baseCalls == null) return str;
		for ( String i : baseCalls )
			str += i + " ";
		return str;
	}

	public int getMisCalls()
	{
		// Forward strand + reverse strand mismatches
		if ( reads <= 0 ) return 0;
		// Mismatch slots 1 and 3 of strandCount.
		return strandCount[1] + strandCount[3];
	}
	public int getTotCalls()
	{
		if ( reads <= 0 ) return 0;
		return strandCount[0]+strandCount[1]+strandCount[2]+strandCount[3];
	}
	

	/*
	 * Returns one of three values:
	 * 1	Homo-reference, identical alleles and reference
	 * 0	Hetero-variant, no variant (note that homo variant is 0 as well, but does not matter here)
	 * -1	Low confidence (in reference or variant)
	 *  
	 */
	public int isReference( int min_reads, double min_var_percentage )
	{
		if ( this.reads <= 0 ) return -1;
		if ( this.reads < min_reads ) return -1;
		String[] genotype = getGenotype( min_reads, min_var_percentage );
		String allel1_allel2 = genotype[0]+genotype[1];
		String ref = this.ref.toString();
		// The concatenation of both alleles must start and end with ref. With ref "A", "AA" gives
		// 1 and "AG" gives 0.
		if ( allel1_allel2.startsWith(ref) && allel1_allel2.endsWith(ref) )
			return 1;
		return 0;
	}
	/*
	 * Returns genotype as String[4]:
	 * String[0]		The most prevalent allele
	 * String[1]		The alternative allele (if present, otherwise the most prevalent allele)
	 * String[2]		The mean quality of the most prevalent allele
	 * String[3]		The mean quality of the alternative allele
	 * ex:	[A,A,45.6,45.6]		- Allele 1 and allele 2 are both A
	 * ex:	[---,---,0.0,0.0]	- No allele passes the genotype calling threshold
	 * ex:	[+,C,23.0,12.0]		- Insertion and a C
	 * 
	 */
	public String[] getGenotype( int minAlleleReadNr, double minAlleleFreq )
	{
		final String missing = "---";
		final String zero_qual = "0.0";
		String[] genotype = new String[4];
		genotype[0] = missing;
		genotype[1] = missing;
		genotype[2] = zero_qual;
		genotype[3] = zero_qual;

		if ( this.reads <= 0 ) return genotype;

		int most_prevalent_count = 0;
		int allele = -1;
		
		if ( this.reads < minAlleleReadNr ) return genotype;
		
		// Scans slots 0 to 6 except N, so an insertion (5) or deletion (6) can become the most
		// prevalent allele; slot 7 is not scanned.
		for ( int i=0; i <= number_of_bases-2; i++ ) // Exclude base call 'N'
			if ( i != 4 )
			if ( baseCount[i] > most_prevalent_count )
			{
				most_prevalent_count = baseCount[i];
				allele = i;
			}

		if ( most_prevalent_count <= 0 )
			return genotype; // allele is still uninitialized... -1

		String allele_char = getBase( allele ) + "";
		String allele_qual = baseQual[allele] + "";

		// Store base call(s)
		genotype[0] = allele_char;
		genotype[1] = allele_char;
		// Store qualities
		genotype[2] = allele_qual;
		genotype[3] = allele_qual;
		
		most_prevalent_count = 0;
		int allele2 = -1;
		for ( int i=0; i < (number_of_bases/2); i++ ) // Only take the alternative bases (not indels)
			if ( i != 4 && i != allele )
			{
				if ( baseCount[i] > most_prevalent_count )
				{
					most_prevalent_count = baseCount[i];
					allele2 = i;
				}
			}
		if ( most_prevalent_count <= 0 )
			return genotype; // only one base called at this position
		else // check threshold for "hetero" call. [genotype not changed]
		{
			// The ratio is taken against the top allele's count, not the read total. For example,
			// 12 second-allele calls against 30 top-allele calls give 40, and a hetero call needs
			// more than minAlleleFreq.
			double percentage_var = ((most_prevalent_count * 1.0) / (baseCount[allele] * 1.0)) * 100;
			if ( percentage_var <= minAlleleFreq )
				{return genotype;}
		}

		String allele_char2 = getBase( allele2 ) + "";
		String allele_qual2 = baseQual[allele2] + "";

		// Update base calls with letters and qualities for alternative allele
		genotype[1] = allele_char2;
		// Store qualities
		genotype[3] = allele_qual2;
		
		return genotype;
	}
	
	/* Returns the index of the variant in baseCount.
	 * Note: an insertion returns 5, a deletion returns 6
	 */
	public int getMutPos()
	{
		if ( this.mut == null ) return -1;
		if ( this.sign != ' ' ) // This is an indel-notation event
		{
			if ( this.sign == '+' )
				return 5;
			if ( this.sign == '-' )
				return 6;
		}
		return getBasePos( this.mut );
	}
	public boolean isMutation()
	{
		if ( this.ref.equalsIgnoreCase( this.mut ) == false ) return true;
		if ( isInDel() ) return true;
		if ( getBasePos( this.mut ) != getBasePos( this.ref ) ) return true;
		return false;
	}
	// Checks variant frequency
	public boolean isHomozygous ( double min_percentage )
	{
		// Fraction scale 0–1 here. With min_percentage 0.8, a variant fraction above 0.8 or below
		// 0.2 counts as homozygous.
		double var = getPercentageVar();
		if ( var > min_percentage || var < 1-min_percentage )
			return true;
		return false;
	}
	public String getVariant() 
	{
		if ( this.mut == null ) return "";
		return this.sign + "" + this.mut.toString();
	}
	public String getReference() { return this.ref ; }
	public double getPercentageVar()
	{ 
		if ( this.reads <= 0 ) return 0;
		if ( this.mut == null ) return 0;
		if ( this.mut.equalsIgnoreCase( this.ref ) ) return 0;
		if ( getMutPos() == -1 ) return 0; // report 0% mutations in invalid base calls
		// Returns a fraction 0–1, unlike getPercentage, which returns 0–100.
		return (this.baseCount[ getMutPos() ]*1.0)/(this.reads*1.0);
	} 
	public double getPercentageVar( String base )
	{ 
		if ( this.reads <= 0 ) return 0;
		return (this.baseCount[ getBasePos( base ) ]*1.0)/(this.reads*1.0);
	}
	// For other parent
	public double getPercentageVar( PileupPosition parent )
	{
		if ( this.reads <= 0 ) return 0;
		if ( parent.getMutPos() == -1 ) return 0; // report 0% mutations in invalid base calls
		return (this.baseCount[ parent.getMutPos() ]*1.0)/(this.reads*1.0);
	}

	public double getPercentage( int nucl_pos )
	{
		if ( this.reads <= 0 ) return 0;
		if ( nucl_pos == -1 ) return 0;
		return ( this.baseCount[ nucl_pos ]/(this.reads * 1.0) ) * 100;
	}
	public double getPercentage( String base_char )
	{
		if ( this.reads <= 0 ) return 0;
		int pos = getBasePos( base_char );
		if ( pos == -1 ) return 0;
		return ( this.baseCount[ pos ] / (this.reads * 1.0) ) * 100;
	}

	// Matches index of basecount to base. Also accounts for small letter variants.
	private static int getBasePos( String base )
	{
		if ( base == null ) return -1;
		String capital = base.toUpperCase();

		if ( capital.equalsIgnoreCase( "A" ) ) return 0;
		if ( capital.equalsIgnoreCase( "C" ) ) return 1;
		if ( capital.equalsIgnoreCase( "G" ) ) return 2;
		if ( capital.equalsIgnoreCase( "T" ) ) return 3;
		if ( capital.equalsIgnoreCase( "N" ) || base.equals('N') ) return 4;
		if ( capital.equalsIgnoreCase( "+" ) || base.equals('+') ) return 5;
		if ( capital.equalsIgnoreCase( "" ) ) return 5;
		// Any string longer than one character maps to the insertion slot 5. This check comes
		// before the "-" test, so a multi-base deletion sequence also maps to 5.
		if ( capital.length() > 1 ) return 5;
		if ( capital.equalsIgnoreCase( "-" ) || base.equals('-') ) return 6;
		// '*' placeholders share slot 6 with deletions, so slot 7 of baseCount is never
		// incremented.
		if ( capital.equalsIgnoreCase( "*" ) || base.equals('*') ) return 6;
		return -1;
	}
	
	// Inverse function
	private char getBase( int pos )
	{
		// Negative positions and positions above 7 give 'N'.
		if ( pos > (number_of_bases-1) || pos < 0 )
			return 'N';
		char[] base = { 'A', 'C', 'G', 'T', 'N', '+', '-' }; // number of bases is 7
		return base[ pos ];
	}
	
	
	
// --------------------------- Header-data functions
	
	@Override
	public String toString()
	{
		if ( this.reads <= 0 ) return "NO READS";
		String str = "" + getInfo();
		str += "\t" + getBaseCount();
		str += "\t" + getStrands();
		str += "\t" + getQuality();
		str += "\t" + getCalls();
		return str;
	}

	public Vector<String> toGenotypeString() 
	{
		if ( this.reads <= 0 ) return null;
		Vector<String> lines = new Vector<String>();
		for ( int i=0; i < 4; i++ )
		{
			try {	
				// Only take the actual base calls
				if ( this.baseCount[i] > 0 )
				{	
					String line = super.toString() + "\t" + this.ref.toString() + "\t" +
					this.getBase( i ) + "\t" + 
					this.baseCount[i] + "\t" + ((double)this.baseCount[i]/(double)this.getTotCalls());
					lines.add( line );
				}
			} catch( ArrayIndexOutOfBoundsException e ) {
				System.out.println( "Break here" );
			}
		}

		return lines;
	}
	
	public int getIndelCalls( String call )
	{
		int num = 0;
		// Entries look like "+AG" or "-C" and are compared ignoring case. parseMatchLine appends
		// to this list and never clears it.
		for ( String ic : indelCalls )
			if ( ic.equalsIgnoreCase( call ) )
				num++;
		return num;
	}
}
