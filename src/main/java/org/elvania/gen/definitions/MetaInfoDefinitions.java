package org.elvania.gen.definitions;

/**
 * This abstract class contains default definitions parsed from the meta
 * information file.
 * 
 * The meta information file contains records that allows other applications to
 * perform specific functions based on the present data.
 *
 */
public abstract class MetaInfoDefinitions {

	/** Tag string for the project group name. */
	public static final String project_group_name_token = "project_group_name";

	/** Tag string for the project name. */
	public static final String project_name_token = "project_name";

	/** Tag string for the mapping bam folder. */
	public static final String mapping_folder_token = "mapping_folder";

	/** Tag string for the output (results) folder. */
	public static final String output_folder_token = "output_folder";

	/** Tag string for indicating which type of output files should be generated. */
	public static final String output_level_token = "output_level";

	/** Tag string for the regions file. */
	public static final String regions_file_token = "regions_file";

	/** Tag string for the tools to run. */
	public static final String run_tools_token = "run_tools";

	/**
	 * Tag string for specifying which annotation tools should be applied.
	 */
	public static final String run_annotations_token = "annotation_tools";

	/** Tag string for snp file. */
	public static final String snp_token = "SNP_file";

	/** Tag string for fasta folder. */
	public static final String fasta_folder_token = "fasta_folder";

	/** Tag string for phylop folder. */
	public static final String phylop_folder_token = "phylop_folder";

	/** Tag string for genome build. */
	public static final String genome_build_token = "genome_build";

	/** Tag string for pipeline version. */
	public static final String pipeline_version_token = "pipeline_version";

	/** Tag string for refgene version. */
	public static final String refgene_version_token = "refgene_version";

	/** Tag string for adtional information: stringency. */
	public static final String stringency_token = "snp_parameters";

	/** Tag string for adtional information: flow cel. */
	public static final String flow_cel_token = "flow_cel";

	/** Tag string for adtional information: machine. */
	public static final String machine_token = "machine";

	/** Tag string for adtional information: run. */
	public static final String run_token = "run";

	/** Tag string for sample profile, sample name. */
	public static final String SAMPLE_NAME = project_name_token;

	/** Tag string for sample profile, sample group. */
	public static final String SAMPLE_GROUP = project_group_name_token;

	/** Tag string for sample profile, sample run. */
	public static final String SAMPLE_RUN = run_token;

	/** Tag string for sample profile, sample flow cel. */
	public static final String SAMPLE_FC = flow_cel_token;

	/** Tag string for sample profile, sample instrument. */
	public static final String SAMPLE_INSTRUMENT = machine_token;

	/** Tag string for sample profile, sample date. */
	public static final String SAMPLE_DATE = "date";

	/** Tag string for sample profile, analysis date. */
	public static final String SAMPLE_ANALYSIS_DATE = "Analysis date";

	/** Tag string for sample profile, nonsense mutations. */
	public static final String NONSENSE = "nonsense";

	/** Tag string for sample profile, missense mutations. */
	public static final String MISSENSE = "missense";

	/** Tag string for sample profile, synonymous mutations. */
	public static final String SYNONYMOUS = "synonymous";
	
	/** Token for total reads in regions */
	public static final String totalReadsInRegionsToken = "Total mapped reads in regions:";
	/** Token for total reads near regions */
	public static final String totalReadsNearRegionsToken = "Total mapped reads near regions:";
	/** Token for total reads outside regions */
	public static final String totalReadsOutsideRgionsToken = "Total mapped reads outside regions:";
	/** Token for total bases in regions */
	public static final String totalBpsInRegionsToken = "Total mapped bases in regions:";
	/** Token for total bases near regions */
	public static final String totalBpsNearRegionsToken = "Total mapped bases near regions:";
	/** Token for total bases outside regions */
	public static final String totalBpsOutsideRegionsToken = "Total mapped bases outside regions:";
	
	/** Token for used bam file*/
	public static final String usedFileToken = "Bam file used:";
	
	
	/** Indicating which target file was used */
	public static final String TARGETS_FILE = "Target file";
	/** Mean target coverage */
	public static final String TARGETS_MEAN_COVERAGE = "Mean target coverage";
	/** Median target coverage */
	public static final String TARGETS_MEDIAN_COVERAGE = "Median target coverage";
	/** Percentage of target reaching 5x coverage */
	public static final String TARGETS_PERC_5X = "% Targets >= 5x";
	/** Percentage of target reaching 10x coverage */
	public static final String TARGETS_PERC_10X = "% Targets >= 10x";
	/** Percentage of target reaching 15x coverage */
	public static final String TARGETS_PERC_15X = "% Targets >= 15x";
	/** Percentage of target reaching 20x coverage */
	public static final String TARGETS_PERC_20X = "% Targets >= 20x";
	/** Percentage of target reaching 30x coverage */
	public static final String TARGETS_PERC_30X = "% Targets >= 30x";
	/** Token for identifying if base is in XSQ */
	public static final String ISBASEINXSQ = "IsBaseInXSQ";
	/** Token for identifying total mapped reads */
	public static final String TOTALMAPPED = "Tag1-NumMapped";
	/** Token for identifying total fragments */
	public static final String TOTALFRAGMENTS = "NumFragmentsTotal";
	/** Token for identifying read length */
	public static final String READLENGTH = "ReadLength";
	/** Token for identifying library type */
	public static final String LIBTYPE = "LibraryType";
	
	
   	/** SNP stats category string token */
	public static final String CHR_WITH_SNPS = "Chromosomes with SNPs";
	
	/** Indel stats category string token */
	public static final String CHR_WITH_INDELS = "Chromosomes with Indels";
	
	/** Stats category notifying about SNP match */
	public static final String SAME_SNP = "dbSNP matches";
	
	/** Stats category notifying about SNP overlap */
	public static final String OVERLAPPING_SNP = "dbSNP overlaps";
	
	/** Stats category notifying about mutation found within genes. */
	public static final String IN_GENES = "Variants in genes";
	
	/** Stats category notifying about mutation found within exons. */
	public static final String IN_EXONS = "Variants in exons";
	
	/** Stats category notifying about mutation found within splicesites. */
	public static final String IN_SPLICE_SITES = "Variants in splicesites";
	
	/** Stats category notifying about mutation found within canonical splicesites. */
	public static final String IN_CAN_SS = "Variants in canonical splicesites";
	
	/** Stats category notifying about DGDB version. */
	public static final String DGDB_VERSION = "DGDB version";
	
	/** Stats category notifying about mutation found within microRNA */
	public static final String VARS_IN_MIRNAS = "Variants in microRNAs";

	/** In analysis stats, token for detecting mean coverage */
	public static final String MEAN = "Mean coverage";
	/** In analysis stats, token for detecting median coverage */
	public static final String MEDIAN = "Median coverage";
	/** In analysis stats, token for detecting coverage */
	public static final String COVERAGE = "Coverage";
	/** In analysis stats, token for detecting coverage */
	public static final String COVERED = " >= 10x";
	
	/** In analysis stats, token for detecting total variants */
	public static final String TOTAL_VARIANTS = "Total mutations";
	/** In analysis stats, token for detecting transitions */
	public static final String TRANSITIONS = "transitions";
	/** In analysis stats, token for detecting transversions */
	public static final String TRANSVERSIONS = "transversions";
	/** In analysis stats, token for detecting deletions */
	public static final String DELETIONS = "deletions";
	/** In analysis stats, token for detecting insertions */
	public static final String INSERTIONS = "insertions";
	/** In analysis stats, token for detecting homozygous variants */
	public static final String HOMOZYGOUS = "homozyous (>";
	/** In analysis stats, token for detecting chrX variants */
	public static final String CHRX_COUNT = "Variants on chrX";
	/** In analysis stats, token for detecting chrY variants */
	public static final String CHRY_COUNT = "Variants on chrY";
	/** In analysis stats, token for detecting Ti/Tv ratio */
	public static final String TRTI_RATIO = "Ratio";
	
	/** In analysis stats, token for detecting variants in segmental duplications */
	public static final String SEGMENTAL_DUPS = "segmental duplications";
	/** In analysis stats, token for detecting variants in simple repeats */
	public static final String SIMPLE_REPEATS = "simple repeats";
	/** In analysis stats, token for detecting variants in self chains */
	public static final String SELF_CHAIN = "self chain";
	/** In analysis stats, token for detecting variants in repeat masker */
	public static final String REPEAT_MASKER = "repeat masker";
	/** In analysis stats, token for detecting variants overlapped with structural variants */
	public static final String DGV_STRUCT_VAR = "DGV structural variation";
	
	/** For trio analysis, token for detecting concordance between genotypes */
	public static final String DATA_CONCORDANCE = "Data concordance";
	/** For trio analysis, token for detecting goodness of fit info */
	public static final String stof_test = "STOF_OMSCH";
	/** For trio analysis, token for detecting fractions */
	public static final String TRIO_FRACTIONNUMBERS = "FRACTIES_FAMILIE_LEDEN";
}
