package org.elvania.gen.definitions;

import java.util.HashMap;

import org.elvania.gen.region.InvalidChromosomeException;
import org.elvania.gen.region.InvalidGenomeBuildException;

/**
 * This abstract class contains definitions used througout packages. 
 *
 */
public abstract class Definitions {
	/**
	 * The organism being used. By default it is set to human, so all default and
	 * backward compatibility is settled in
	 */
	private static Organisms organism = Organisms.HUMAN;

	/** The valid chromosomes, UCSC style naming (chrX) */
	public static final String[] chrs = { "chr1", "chr2", "chr3", "chr4",
			"chr5", "chr6", "chr7", "chr8", "chr9", "chr10", "chr11", "chr12",
			"chr13", "chr14", "chr15", "chr16", "chr17", "chr18", "chr19",
			"chr20", "chr21", "chr22", "chrX", "chrY", "chrM" };
	/** The number of autosomes */
	public static final int autosomes = 22;

	/** The chromosome lengths for genome build hg17, in the order of {@link #chrs} */
	public static final int[] CHROMOSOME_SIZES_HG17 = new int[] { 245522847,
			243018229, 199505740, 191411218, 180857866, 170975699, 158628139,
			146274826, 138429268, 135413628, 134452384, 132449811, 114142980,
			106368585, 100338915, 88827254, 78774742, 76117153, 63811651,
			62435964, 46944323, 49554710, 154824264, 57701691, 16571 };

	/** The chromosome lengths for genome build hg18, in the order of {@link #chrs} */
	public static final int[] CHROMOSOME_SIZES_HG18 = new int[] { 247249719,
			242951149, 199501827, 191273063, 180857866, 170899992, 158821424,
			146274826, 140273252, 135374737, 134452384, 132349534, 114142980,
			106368585, 100338915, 88827254, 78774742, 76117153, 63811651,
			62435964, 46944323, 49691432, 154913754, 57772954, 16571 };
	/** The chromosome lengths for genome build hg19, in the order of {@link #chrs} */
	public static final int[] CHROMOSOME_SIZES_HG19 = new int[] {  249250621,
			243199373, 198022430, 191154276, 180915260, 171115067, 159138663,
			146364022, 141213431, 135534747, 135006516, 133851895, 115169878,
			107349540, 102531392,  90354753, 81195210, 78077248, 59128983,
			63025520, 48129895, 51304566, 155270560, 59373566, 16571 };

	/** Minus strand character */
	public static final char MINUS_STRAND = '-';

	/** Plus strand character */
	public static final char PLUS_STRAND = '+';

	/** Unknown strand character */
	public static final char UNKNOWN_STRAND = '*';

	/** Constant for GTC method */
	public static final int METHOD_GTC = 0;
	/** Constant for CHAS method */
	public static final int METHOD_CHAS = 1;
	/** Constant for PT method */
	public static final int METHOD_PT = 2;
	/** Label string for GTC method */
	public static final String METHOD_GTC_LABEL = "METHOD_GTC";
	/** Label string for CHAS method */
	public static final String METHOD_CHAS_LABEL = "METHOD_CHAS";
	/** Label string for PT method */
	public static final String METHOD_PT_LABEL = "METHOD_PT";

	/** Abberation: loss */
	public static final String ABBERATION_TYPE_LOSS = "loss";
	/** Abberation: gain */
	public static final String ABBERATION_TYPE_GAIN = "gain";
	/** Abberation: unknown */
	public static final String ABBERATION_TYPE_UNKNOWN = "unknown";

	/** Insertion base character */
	public static final char INSERTION_BASE_CHARACTER = '+';

	/** Alternative deletion base character */
	public static final char ALT_DELETION_BASE_CHARACTER = '.';

	/** Deletion base character */
	public static final char DELETION_BASE_CHARACTER = '-';

	/** Missing base (or not mapped) character */
	public static final char MISSING_BASE_CHARACTER = '*';

	/** Indel base character */
	public static final char INDEL_BASE_CHARACTER = '?';

	/** Non-determined base character */
	public static final char NO_BASE_CHARACTER = 'N';

	/** Stopcodon amino acid character */
	public static final char STOP_AMINOACID_CHAR = '*';

	/** No amino acid character */
	public static final char NO_AMINOACID_CHAR = '-';

	/** Unknown amino acid character (non-standard amino-acid) */
	public static final char UNIDENTIFIED_AMINOACID_CHAR = 'X';

	/** Feature integer for string */
	public static final int STRING_FEATURE = 0;
	/** Feature integer for double */
	public static final int DOUBLE_FEATURE = 1;
	/** Feature integer for int */
	public static final int INT_FEATURE = 2;
	/** String representation of string feature */
	public static final char STRING_FEATURE_CHAR = 'S';
	/** String representation of double feature */
	public static final char DOUBLE_FEATURE_CHAR = 'D';
	/** String representation of int feature */
	public static final char INT_FEATURE_CHAR = 'I';

	/** VCF DP tag */
	public static final String VCF_DP = "_reads";
	/** VCF AC tag */
	public static final String VCF_AC = "_variation_reads";
	/** VCF PV tag */
	public static final String VCF_PV = "_percentage_variation";
	/** VCF GT tag */
	public static final String VCF_GT = "_genotype";

	/** VCF plus strand REF bases */
	public static final String VCF_R_FWD = "_ref+";

	/** VCF minus strand REF bases */
	public static final String VCF_R_REV = "_ref-";

	/** VCF plus strand ALT bases */
	public static final String VCF_A_FWD = "_alt+";

	/** VCF minus strand ALT bases */
	public static final String VCF_A_REV = "_alt-";

	/** VCF deletion ALT identifier */
	public static final String DELETION_MULTIBASE = "<DEL>";

	/** SV undefined id */
	public static final String SV_UNDEFINED_ID = "Undefined";

	/** SV Unknown type value */
	public static final int SV_TYPE_UNKNOWN = -1;

	/** SV Deletion type value */
	public static final int SV_TYPE_DELETION = 0;

	/** SV Insertion type value */
	public static final int SV_TYPE_INSERTION = 1;

	/** SV Inversion type value */
	public static final int SV_TYPE_INVERSION = 2;

	/** SV Translocation type value */
	public static final int SV_TYPE_TRANSLOCATION = 3;

	/** SV Duplication type value */
	public static final int SV_TYPE_DUPLICATION = 4;

	/** SV CNV type value */
	public static final int SV_TYPE_CNV = 5;

	/** SV Complex repeat type value */
	public static final int SV_TYPE_COMPLEXREPEAT = 6;

	/** Everted duplication type value */
	public static final int SV_TYPE_EVERSION = 7;

	/** SV Mobile insertion type value */
	public static final int SV_TYPE_MOBILE_INSERTION = 8;

	/** SV use breakpoints string */
	public static final String SV_USE_BREAKPOINTS = "Use Breakpoints";

	/** Balanced translocation */
	public static final int TRANSLOCATION_TYPE_BALANCED = 0;
	/** Unbalanced translocation */
	public static final int TRANSLOCATION_TYPE_UNBALANCED = 1;

	/** CNV undefined probe identifier */
	public static final String CNV_UNDEFINED_PROBE = "Undefined";

	/** Copy number homozygous deletion */
	public static final int CNV_TYPE_CN_ZERO = 0;
	/** Copy number heterozygous deletion */
	public static final int CNV_TYPE_CN_ONE = 1;
	/** Copy neutral */
	public static final int CNV_TYPE_CN_TWO = 2;
	/** Copy number single copy gain */
	public static final int CNV_TYPE_CN_THREE = 3;
	/** Copy number double copy gain */
	public static final int CNV_TYPE_CN_FOUR = 4;

	/** Cnv direction gain */
	public static final String CNV_DIRECTION_GAIN = "Gain";

	/** Cnv direction loss */
	public static final String CNV_DIRECTION_LOSS = "Loss";

	/** Cnv direction neutral */
	public static final String CNV_DIRECTION_NEUTRAL = "Neutral";

	/** hg17 genomic build (ucsc) */
	public static final int UCSC_HG17 = 0;
	/** hg18 genomic build (ucsc) */
	public static final int UCSC_HG18 = 1;

	/** hg19 genomic build (ucsc) */
	public static final int UCSC_HG19 = 2;

	/** Exon region type */
	public static final int EXON_REGION = 0;
	/** Canonical donor splice site type */
	public static final int SD_SITE_CANONICAL = 1;
	/** Canonical acceptor splice site type */
	public static final int SA_SITE_CANONICAL = 2;
	/** Non-canonical donor splice site type */
	public static final int SD_SITE = 3;
	/** Non-canonical acceptor splice site type */
	public static final int SA_SITE = 4;

	/** 3 prime UTR site type */
	public static final int PRIME3_UTR = 5;

	/** 5 prime UTR site type */
	public static final int PRIME5_UTR = 6;

	/** Untranslated exon region type */
	public static final int UNTRANSLATED_EXON_REGION = 7;

	/** Transcript region type */
	public static final int TRANSCRIPT_REGION = 8;

	/** Gene region type */
	public static final int GENE_REGION = 9;

	/** Intron region type */
	public static final int INTRON_REGION = 10;

	/** Unknown region type */
	public static final int UNKNOWN_REGION = 11;

	/** Conserved region type */
	public static final int CONSERVED_REGION = 12;

	/** MiRNA region type */
	public static final int MIRNA_REGION = 13;

	/** Canoncial splice site size */
	public static final int CANONICAL_SPLICE_SITE_SIZE = 2;

	/** Donor splice site size */
	public static final int DONOR_SPLICE_SITE_SIZE = 8;

	/** Acceptor splice site size */
	public static final int ACCEPTOR_SPLICE_SITE_SIZE = 20;

	/** Bioscope version 1 */
	public static final int BIOSCOPE_VERSION_1 = 0;

	/** Bioscope version 1.2 */
	public static final int BIOSCOPE_VERSION_12 = 1;

	/** Bioscope version 1.3 */
	public static final int BIOSCOPE_VERSION_13 = 2;

	/**
	 * Sets the organism.
	 * 
	 * @param organismName
	 *            the name of the organism
	 */
	public static void setOrganism(String organismName) {
		// Replaces the one shared organism for every caller in the process, so all later
		// chromosome lookups in this class follow the new organism.
		organism = Organisms.getOrganism(organismName);
	}

	/**
	 * Returns the organism.
	 * 
	 * @return the organism
	 */
	public static Organisms getOrganism() {
		return organism;
	}

	/**
	 * Returns an array with chromosomes.
	 * 
	 * @return an array with chromosomes
	 */
	public static String[] getChromosomes() {
		// Follows whatever organism was last set, so the result can differ from the fixed human
		// chrs array.
		return organism.getChromosomes();
	}

	/**
	 * Returns an chromosome number for the supplied chromosome name.
	 * 
	 * @param chromosomeName
	 *            the chromosome name
	 * @return the chromosome number for the supplied chromosome name
	 * @throws InvalidChromosomeException
	 *             thrown if the chromosome name is not a valid chromosome
	 *             (within supplied organism)
	 */
	public static int getChromosomeNumber(String chromosomeName)
			throws InvalidChromosomeException {
		// The number comes from the current organism, so the same name can give a different number
		// or fail after setOrganism.
		return organism.getChromosomeNumber(chromosomeName);
	}

	/**
	 * Returns the UCSC chromosome name for the supplied chromosome number.
	 * 
	 * @param chromosomeNumber
	 *            the chromosome number
	 * @return the UCSC chromosome name
	 * @throws InvalidChromosomeException
	 *             thrown if the chromosome name is not a valid chromosome
	 *             (within supplied organism)
	 */
	public static String getChromosomeText(int chromosomeNumber)
			throws InvalidChromosomeException {
		// Resolved against the current organism; a number valid for one organism may be rejected
		// for another.
		return organism.getChromosomeText(chromosomeNumber);
	}

	/**
	 * Returns the UCSC chromosome name for the supplied chromosome name (ucsc).
	 * 
	 * @param chromosomeName
	 *            the chromosome name (ucsc)
	 * @return the UCSC chromosome name
	 * @throws InvalidChromosomeException
	 *             thrown if the chromosome name is not a valid chromosome
	 *             (within supplied organism)
	 */
	public static String getChromosomeText(String chromosomeName)
			throws InvalidChromosomeException {
		// Resolved against the current organism rather than the fixed chrs array.
		return organism.getChromosomeText(chromosomeName);
	}

	/**
	 * Returns true if the chromosome name is a valid UCSC chromosome name
	 * (within supplied organism).
	 * 
	 * @param chromosomeName
	 *            the name of the chromosome
	 * @return true if the chromosome name is a valid UCSC chromosome name
	 *         (within supplied organism)
	 */
	public static boolean isValidChromosome(String chromosomeName) {
		// Checks against the current organism's list, not chrs. The match is exact and
		// case-sensitive, so "chr1" passes and "Chr1" or "1" do not. A null name gives false.
		String[] chromosomes = getChromosomes();
		for (String chromosome : chromosomes) {
			if (chromosome.equals(chromosomeName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns a HashMap with the supplied chromosome names as key and their
	 * sizes (base pairs) as their values from the supplied genome build.
	 * 
	 * @param genomeBuild
	 *            UCSC genome build
	 * @return a HashMap with the supplied chromosome names as key and their
	 *         sizes (base pairs) as their values from the supplied genome build
	 * @throws InvalidGenomeBuildException
	 *             thrown when the genome build is not a valid genome build
	 */
	public static HashMap<String, Integer> getChromosomeSizeMap(
			String genomeBuild) throws InvalidGenomeBuildException {
		// Keys always come from the fixed human chrs array, whatever organism is set.
		HashMap<String, Integer> chromosomeSizes = new HashMap<String, Integer>();
		int[] genomeSizes = null;
		// An unknown or differently cased name such as "HG19" already throws inside
		// getGenomeBuild. A null name throws NullPointerException there.
		switch (getGenomeBuild(genomeBuild)) {
		case UCSC_HG17:
			genomeSizes = CHROMOSOME_SIZES_HG17;
			break;
		case UCSC_HG18:
			genomeSizes = CHROMOSOME_SIZES_HG18;
			break;
		case UCSC_HG19:
			genomeSizes = CHROMOSOME_SIZES_HG19;
		}
		// A build id with no size table falls through the switch without a match and is rejected
		// here, before the loop reads the table.
		if (genomeSizes == null) {
			throw new InvalidGenomeBuildException("Unknown genome build "
					+ genomeBuild);
		}
		// Pairs chrs and the size table by index. Each size table must keep the same length and
		// order as chrs; for example, hg19 index 0 gives "chr1" -> 249250621 and index 24 gives
		// "chrM" -> 16571. A shorter table would throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < chrs.length; i++) {
			chromosomeSizes.put(chrs[i], genomeSizes[i]);
		}
		return chromosomeSizes;
	}

	/**
	 * Returns true for valid strand character ey PLUS , MINUS and UNKNOWN.
	 * 
	 * @param strand
	 *            the strand character specification
	 * @return true for valid strand character
	 */
	public static boolean isValidStrand(char strand) {
		// Only '-', '+' and '*' are accepted. The match is exact, so '.' or a space is rejected.
		if (strand != MINUS_STRAND && strand != PLUS_STRAND
				&& strand != UNKNOWN_STRAND) {
			return false;
		}
		return true;
	}

	/**
	 * Returns string representation of the supplied method type.
	 * 
	 * @param methodType
	 *            the method type
	 * @return string representation of the supplied method type
	 * @throws InvalidMethodException
	 *             thrown when the supplied method type is not valid
	 */
	public static String methodTypeAsString(int methodType)
			throws InvalidMethodException {
		// Only 0, 1 and 2 map to a label. Any other value, including a negative one, throws.
		switch (methodType) {
		case METHOD_GTC:
			return METHOD_GTC_LABEL;
		case METHOD_CHAS:
			return METHOD_CHAS_LABEL;
		case METHOD_PT:
			return METHOD_PT_LABEL;
		}
		throw new InvalidMethodException("Invalid method type "
				+ String.valueOf(methodType));
	}

	/**
	 * Returns true if the abberation type is a valid abberation type (loss,
	 * gain or unknown)
	 * 
	 * @param aberrationType
	 *            the abberation type
	 * @return true if the abberation type is a valid abberation type (loss,
	 *         gain or unknown)
	 */
	public static boolean isValidAberrationType(String aberrationType) {
		// The comparison ignores case, so "LOSS" and "Gain" are valid. A null argument throws
		// NullPointerException.
		if (!aberrationType.equalsIgnoreCase(ABBERATION_TYPE_LOSS)
				&& !aberrationType.equalsIgnoreCase(ABBERATION_TYPE_GAIN)
				&& !aberrationType.equalsIgnoreCase(ABBERATION_TYPE_UNKNOWN)) {
			return false;
		}
		return true;
	}

	/**
	 * Returns valid string with valid feature type the supplied feature type.
	 * 
	 * @param featureType
	 *            the feature type
	 * @return a string with the supplied feature type
	 * @throws InvalidFeatureTypeException
	 *             thrown when feature type is not valid
	 */
	public static String featureTypeAsString(int featureType)
			throws InvalidFeatureTypeException {
		// Only 0, 1 and 2 are accepted. These names are separate from the single characters that
		// featureTypeAsInt reads.
		switch (featureType) {
		case Definitions.STRING_FEATURE:
			return "FEATURE_TYPE_STRING";
		case Definitions.DOUBLE_FEATURE:
			return "FEATURE_TYPE_DOUBLE";
		case Definitions.INT_FEATURE:
			return "FEATURE_TYPE_INT";
		default:
			throw new InvalidFeatureTypeException("Invalid feature type "
					+ String.valueOf(featureType));
		}
	}

	/**
	 * Returns the feature type integer for the supplied feature type character.
	 * 
	 * @param featureType
	 *            the feature type character
	 * @return the feature type integer
	 * @throws InvalidFeatureTypeException
	 *             thrown when feature type is not valid
	 */
	public static int featureTypeAsInt(char featureType)
			throws InvalidFeatureTypeException {
		// Case-sensitive: only 'S', 'D' and 'I' are accepted, so 's' throws.
		switch (featureType) {
		case Definitions.STRING_FEATURE_CHAR:
			return Definitions.STRING_FEATURE;
		case Definitions.DOUBLE_FEATURE_CHAR:
			return Definitions.DOUBLE_FEATURE;
		case Definitions.INT_FEATURE_CHAR:
			return Definitions.INT_FEATURE;
		default:
			throw new InvalidFeatureTypeException("Invalid feature type "
					+ String.valueOf(featureType));
		}
	}

	/**
	 * Returns true if the supplied integer represents a valid structural
	 * variant
	 * 
	 * @param svType
	 *            the supplied integer
	 * @return true if the supplied integer represents a valid structural
	 *         variant
	 */
	public static boolean isValidStructuralVariant(int svType) {
		// Accepts exactly 0 to 8. SV_TYPE_UNKNOWN (-1) is deliberately not a valid type.
		switch (svType) {
		case SV_TYPE_COMPLEXREPEAT:
			return true;
		case SV_TYPE_CNV:
			return true;
		case SV_TYPE_DELETION:
			return true;
		case SV_TYPE_INSERTION:
			return true;
		case SV_TYPE_INVERSION:
			return true;
		case SV_TYPE_DUPLICATION:
			return true;
		case SV_TYPE_TRANSLOCATION:
			return true;
		case SV_TYPE_EVERSION:
			return true;
		case SV_TYPE_MOBILE_INSERTION:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Returns a string representation of the supplied structural variant type.
	 * 
	 * @param svType
	 *            the structural variant type
	 * @return a string representation of the supplied structural variant type
	 * @throws InvalidRegionTypeException
	 *             thrown when the supplied structural variant type is not valid
	 */
	public static String svTypeAsString(int svType)
			throws InvalidRegionTypeException {
		// Covers the same nine types as isValidStructuralVariant, so SV_TYPE_UNKNOWN (-1) throws
		// here as well.
		switch (svType) {
		case SV_TYPE_COMPLEXREPEAT:
			return "SV_TYPE_COMPLEXREPEAT";
		case SV_TYPE_CNV:
			return "SV_TYPE_CNV";
		case SV_TYPE_DELETION:
			return "SV_TYPE_DELETION";
		case SV_TYPE_INSERTION:
			return "SV_TYPE_INSERTION";
		case SV_TYPE_INVERSION:
			return "SV_TYPE_INVERSION";
		case SV_TYPE_TRANSLOCATION:
			return "SV_TYPE_TRANSLOCATION";
		case SV_TYPE_DUPLICATION:
			return "SV_TYPE_DUPLICATION";
		case SV_TYPE_EVERSION:
			return "SV_TYPE_EVERSION";
		case SV_TYPE_MOBILE_INSERTION:
			return "SV_TYPE_MOBILE_INSERTION";
		}
		throw new InvalidRegionTypeException(
				"Unknown structural variant type "
						+ String.valueOf(svType));
	}

	/**
	 * Returns true if the supplied translocation type is a valid translocation
	 * type.
	 * 
	 * @param translocationType
	 *            translocation type integer
	 * @return true if the supplied translocation type is a valid translocation
	 *         type.
	 */
	public static boolean isValidTranslocation(int translocationType) {
		switch (translocationType) {
		case TRANSLOCATION_TYPE_BALANCED:
			return true;
		case TRANSLOCATION_TYPE_UNBALANCED:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Returns true if the supplied copy number is allowed (zero or more).
	 * 
	 * @param copyNumber
	 *            the supplied copy number
	 * @return true if the supplied copy number is allowed (zero or more)
	 */
	public static boolean isValidCopyNumber(int copyNumber) {
		// There is no upper bound: any copy number of zero or more is valid. Only negative numbers
		// are rejected.
		if (copyNumber >= CNV_TYPE_CN_ZERO) {
			return true;
		}
		return false;
	}

	/**
	 * Returns a copy number state as a string based on the supplied copy
	 * number.
	 * 
	 * @param copyNumber
	 *            the copy number
	 * @return a copy number state as a string based on the supplied copy number
	 * @throws InvalidRegionTypeException
	 *             thrown if the supplied copy number is not valid
	 */
	public static String copyNumberAsString(int copyNumber)
			throws InvalidRegionTypeException {
		// Checked before the switch, so every value above four gets one label; for example, 7
		// gives HIGH_COPY_GAIN. Negative values skip all cases and reach the throw.
		if (copyNumber > CNV_TYPE_CN_FOUR) {
			return "HIGH_COPY_GAIN";
		}
		switch (copyNumber) {
		case CNV_TYPE_CN_ZERO:
			return "HOMOZYGOUS_DELETION";
		case CNV_TYPE_CN_ONE:
			return "HETEROZYGOUS_DELETION";
		case CNV_TYPE_CN_TWO:
			return "COPY_NEUTRAL";
		case CNV_TYPE_CN_THREE:
			return "SINGLE_COPY_GAIN";
		case CNV_TYPE_CN_FOUR:
			return "DOUBLE_COPY_GAIN";
		}
		throw new InvalidRegionTypeException("Unknown copy number variant type "
				+ String.valueOf(copyNumber));
	}

	/**
	 * Returns a string indicating the direction of the supplied copy number:
	 * Loss, Gain or Neutral.
	 * 
	 * @param copyNumber
	 *            the copy number
	 * @return a string indicating the direction of the supplied copy number:
	 *         Loss, Gain or Neutral
	 * @throws InvalidRegionTypeException
	 *             thrown if the supplied copy number is not valid
	 */
	public static String copyNumberDirection(int copyNumber)
			throws InvalidRegionTypeException {
		// Two copies is neutral: 0 and 1 are Loss, 2 is Neutral, and 3 or more is Gain. A negative
		// value matches no branch and throws.
		if (CNV_TYPE_CN_ZERO <= copyNumber && copyNumber < CNV_TYPE_CN_TWO) {
			return CNV_DIRECTION_LOSS;
		} else if (CNV_TYPE_CN_TWO < copyNumber) {
			return CNV_DIRECTION_GAIN;
		} else if (CNV_TYPE_CN_TWO == copyNumber) {
			return CNV_DIRECTION_NEUTRAL;
		}
		throw new InvalidRegionTypeException("Unknown copy number variant type "
				+ String.valueOf(copyNumber));
	}

	
	/**
	 * Returns a string indicating the direction of the supplied copy number (only on male chrx) :
	 * Loss, Gain or Neutral.
	 * 
	 * @param copyNumber
	 *            the copy number
	 * @return a string indicating the direction of the supplied copy number: Loss, Gain or Neutral
	 * @throws InvalidRegionTypeException
	 *             thrown if the supplied copy number is not valid
	 */
	public static String copyNumberDirectionForChrXOnMales(int copyNumber)
			throws InvalidRegionTypeException {
		// One copy is neutral here: 0 is Loss, 1 is Neutral, and 2 or more is Gain. So 2 is Gain
		// here but Neutral in copyNumberDirection. Negatives throw.
		if (CNV_TYPE_CN_ZERO <= copyNumber && copyNumber < CNV_TYPE_CN_ONE) {
			return CNV_DIRECTION_LOSS;
		} else if (CNV_TYPE_CN_TWO <= copyNumber) {
			return CNV_DIRECTION_GAIN;
		} else if (CNV_TYPE_CN_ONE == copyNumber) {
			return CNV_DIRECTION_NEUTRAL;
		}
		throw new InvalidRegionTypeException("Unknown copy number variant type "
				+ String.valueOf(copyNumber));
	}

	/**
	 * Returns true if the supplied genomic build is a valid (UCSC) genomic
	 * build.
	 * 
	 * @param genomeBuildInt
	 *            an integer representing the genomic build
	 * @return true if the supplied genomic build is a valid (UCSC) genomic
	 *         build
	 */
	public static boolean isValidGenomeBuild(int genomeBuildInt) {
		// Relies on the build ids being consecutive from UCSC_HG17 to UCSC_HG19. A new build must
		// keep the ids consecutive and move this upper bound.
		return genomeBuildInt >= UCSC_HG17 && genomeBuildInt <= UCSC_HG19;
	}

	/**
	 * Returns a string representation of the supplied genomic build.
	 * 
	 * @param genomeBuildInt
	 *            an integer representing a UCSC genomic build
	 * @return a string representation of the supplied genomic build
	 * @throws InvalidGenomeBuildException
	 *             throws an exception when an invalid genomic build is supplied
	 */
	public static String genomeBuildAsString(int genomeBuildInt)
			throws InvalidGenomeBuildException {
		// The inverse of getGenomeBuild. The returned names are the only strings that
		// getGenomeBuild accepts back.
		switch (genomeBuildInt) {
		case UCSC_HG17:
			return "hg17";
		case UCSC_HG18:
			return "hg18";
		case UCSC_HG19:
			return "hg19";
		}
		throw new InvalidGenomeBuildException("Unknown genome build "
				+ String.valueOf(genomeBuildInt));
	}

	/**
	 * Returns the corresponding UCSC build id for the supplied genome build
	 * String (for example converts hg17 to {@value #UCSC_HG17}).
	 * 
	 * @param genomeBuildName
	 *            the String representation of a genomic build (valid values
	 *            hg17, hg18 and hg19)
	 * @return the corresponding UCSC build id for the supplied genome build
	 *         String
	 * @throws InvalidGenomeBuildException
	 *             A genome build exception is thrown for invalid genome builds
	 */
	public static int getGenomeBuild(String genomeBuildName)
			throws InvalidGenomeBuildException {
		// The match is exact and case-sensitive, so "hg19" is accepted but "HG19" or "GRCh37"
		// throw. A null name throws NullPointerException.
		if (genomeBuildName.equals("hg17")) {
			return UCSC_HG17;
		}
		if (genomeBuildName.equals("hg18")) {
			return UCSC_HG18;
		}
		if (genomeBuildName.equals("hg19")) {
			return UCSC_HG19;
		}
		throw new InvalidGenomeBuildException("Unknown genome build "
				+ genomeBuildName);
	}

	/**
	 * Returns the string representation for the supplied region type.
	 * 
	 * @param regionType
	 *            an integer representation for the region type
	 * @return the string representation for the supplied region type
	 * @throws InvalidRegionTypeException
	 *             thrown if an invalid region type is supplied
	 */
	public static String regionTypeAsString(int regionType)
			throws InvalidRegionTypeException {
		// Each returned name is accepted back by regionStringToType. Keep both methods in step
		// when adding a region type.
		switch (regionType) {
		case EXON_REGION:
			return "EXON_REGION";
		case SD_SITE_CANONICAL:
			return "SD_SITE_CANONICAL";
		case SA_SITE_CANONICAL:
			return "SA_SITE_CANONICAL";
		case SD_SITE:
			return "SD_SITE";
		case SA_SITE:
			return "SA_SITE";
		case PRIME3_UTR:
			return "PRIME3_UTR";
		case PRIME5_UTR:
			return "PRIME5_UTR";
		case UNTRANSLATED_EXON_REGION:
			return "UNTRANSLATED_EXON_REGION";
		case TRANSCRIPT_REGION:
			return "TRANSCRIPT_REGION";
		case GENE_REGION:
			return "GENE_REGION";
		case INTRON_REGION:
			return "INTRON_REGION";
		case UNKNOWN_REGION:
			return "UNKNOWN_REGION";
		case CONSERVED_REGION:
			return "CONSERVED_REGION";
		case MIRNA_REGION:
			return "MIRNA_REGION";
		}
		throw new InvalidRegionTypeException("Unknown region type "
				+ String.valueOf(regionType));
	}

	/**
	 * Returns the integer representing the String region name.
	 * 
	 * @param regionName
	 *            the string representing the region name
	 * @return the integer representing the String region name
	 * @throws InvalidRegionTypeException
	 *             thrown if an invalid region string is supplied
	 */
	public static int regionStringToType(String regionName)
			throws InvalidRegionTypeException {
		// Matching ignores case, so "exon_region" is accepted, unlike the exact matching in
		// getGenomeBuild. Each test compares the whole string, so the order of the tests does not
		// matter. A null name throws NullPointerException.
		if (regionName.equalsIgnoreCase("INTRON_REGION")) {
			return INTRON_REGION;
		}
		if (regionName.equalsIgnoreCase("EXON_REGION")) {
			return EXON_REGION;
		}
		if (regionName.equalsIgnoreCase("UNTRANSLATED_EXON_REGION")) {
			return UNTRANSLATED_EXON_REGION;
		}
		if (regionName.equalsIgnoreCase("TRANSCRIPT_REGION")) {
			return TRANSCRIPT_REGION;
		}
		if (regionName.equalsIgnoreCase("GENE_REGION")) {
			return GENE_REGION;
		}
		if (regionName.equalsIgnoreCase("SD_SITE_CANONICAL")) {
			return SD_SITE_CANONICAL;
		}
		if (regionName.equalsIgnoreCase("SA_SITE_CANONICAL")) {
			return SA_SITE_CANONICAL;
		}
		if (regionName.equalsIgnoreCase("SD_SITE")) {
			return SD_SITE;
		}
		if (regionName.equalsIgnoreCase("SA_SITE")) {
			return SA_SITE;
		}
		if (regionName.equalsIgnoreCase("PRIME3_UTR")) {
			return PRIME3_UTR;
		}
		if (regionName.equalsIgnoreCase("PRIME5_UTR")) {
			return PRIME5_UTR;
		}
		if (regionName.equalsIgnoreCase("UNKNOWN_REGION")) {
			return UNKNOWN_REGION;
		}
		if (regionName.equalsIgnoreCase("CONSERVED_REGION")) {
			return CONSERVED_REGION;
		}
		if (regionName.equalsIgnoreCase("MIRNA_REGION")) {
			return MIRNA_REGION;
		}
		throw new InvalidRegionTypeException("Unknown region type "
				+ String.valueOf(regionName));
	}
}
