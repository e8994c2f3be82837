/*
 * Holds the header texts of variant annotation columns as public static string constants, and
 * builds one default ordering of a subset of them. getDefaultAnnotationOrder fills the shared
 * static DEFAULT_ANNOTATION_ORDER list on its first call and returns that same list on every later
 * call, so all callers share one instance and its contents. The order runs from the read and score
 * columns through SNP, frequency-dataset, gene, component, transcript, protein, conservation and
 * scoring columns, and ends with the inheritance, hope, disease and filter columns. The class is
 * abstract and every member is static, so it is used through the class name.
 */
package org.elvania.gen.definitions;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Contains all annotation fields.
 */
public abstract class AnnotationDefinitions {

    /**
     * Static map from a String key to an Integer, shared by the class and any subclass. It starts
     * as null and no code in this class assigns it, so a reader must check for null before calling
     * get on it.
     */
    protected static Hashtable<String, Integer> feature_orders = null;
    
    /**
     * Each constant's value, not its Java name, is the column text. For example PERC_VAR_COLUMN is
     * "%Variation" while PERCENTAGE_VAR_READS is "% variation"; these are two distinct strings
     * that differ only in spacing and case, so the two constants cannot be swapped.
     */
    public static final String PLATFORM = "Platform";
    public static final String SAMPLE_ID = "Sample ID";
    /**
     * PLATFORM, SAMPLE_ID, CHROMOSOME_COLUMN and the start, end, reference and mutation columns
     * never appear in getDefaultAnnotationOrder, so they are not part of the list it returns.
     */
    public static final String CHROMOSOME_COLUMN = "Chromosome";
    public static final String GENOMIC_START_POSITION_COLUMN = "Start position";
    public static final String GENOMIC_END_POSITION_COLUMN = "End position";
    public static final String REFERENCE_SEQUENCE_COLUMN = "Reference";
    public static final String VARIANT_SEQUENCE_COLUMN = "Mutation";

    //Both CNV & InDel SV
    public static final String NR_OVERLAP_REGIONS = "Nr_Overlapping_Regions";
    /**
     * These overlap texts use underscores instead of spaces, unlike most headers here. None of the
     * five overlap constants is added to the default order.
     */
    public static final String NR_PERC_OVERLAP_REGIONS = "Nr_Overlapping_Regions_WithMinPercentage";
    public static final String MAX_PERC_OVERLAP = "Maximum_Percentage_Overlap";
    public static final String AVG_PERC_OVERLAP = "Average_Percentage_Overlap";
    public static final String TOT_PERC_OVERLAP = "Total_Percentage_Overlap";
    
    //CNV specific
    public static final String START_BREAK_DIFF = "Start_BreakPoint_Diff";
    /**
     * The breakpoint difference columns and CONSERVED_REGION_SCORE are also left out of the
     * default order.
     */
    public static final String STOP_BREAK_DIFF = "Stop_BreakPoint_Diff";
    public static final String CONSERVED_REGION_SCORE = "Conserved region score";

    /**
     * All four columns in this group are in the default order, though not in declaration order.
     * There the sequence runs PROTEIN_LENGTH_COLUMN (index 65), PROTEIN_ID_COLUMN (66),
     * PROTEIN_VARIANT_COLUMN (67), PROTEIN_DOMAIN_COLUMN (68) and PROTEIN_DOMAIN_DESC_COLUMN (69).
     */
    public static final String PROTEIN_DOMAIN_COLUMN = "Protein domain";
    public static final String PROTEIN_DOMAIN_DESC_COLUMN = "Domain description";
    public static final String PROTEIN_ID_COLUMN = "Protein Id";
    public static final String PROTEIN_VARIANT_COLUMN = "Protein variant";
    
    public static final String PROTEIN_GENE_DOMAIN_COLUMN = "Gene domains";
    /**
     * PROTEIN_GENE_DOMAIN_COLUMN is placed at index 70 of the default order. The domain count and
     * domain size columns are not added at all.
     */
    public static final String PROTEIN_NR_DOMAIN_COLUMN = "Nr domains";
    public static final String PROTEIN_DOMAIN_SIZE_COLUMN = "Domain size";
    
    /**
     * Indices 60 to 64 of the default order hold these five columns in the order declared here.
     * VARIANT_TYPE is the exception: it is added with the read and score columns at index 8, well
     * before the gene columns.
     */
    public static final String AMINO_ACID_POSITION = "AminoAcid position";
    public static final String CODON_POSITION = "Codon position";
    public static final String AMINO_ACID_STRING = "AminoAcid changes";
    public static final String MRNA_STRING = "mRNA changes";
    public static final String AA_SEQUENCE = "AA Sequence";
    public static final String VARIANT_TYPE = "Variant type";
    
    public static final String ALPHASAT_COLUMN = "Alpha Satalites";

    public static final String REF_AMINO_ACID_COLUMN = "Reference Amino Acid";
    public static final String MUT_AMINO_ACID_COLUMN = "Mutation Amino Acid";
    public static final String SYNONYMOUS_AMINO_ACID_COLUMN = "Synonymous";
    public static final String PROTEIN_LENGTH_COLUMN = "Protein length";
    
    // INTERNAL
    public static final String ARRAY_PROBE_COUNT_250k = "250k Probe count";
    /**
     * The probe count, target count and Blindness sample columns in this group are absent from the
     * default order.
     */
    public static final String ARRAY_PROBE_COUNT_60 = "6.0 Probe count";
    public static final String ARRAY_PROBE_COUNT_27M = "2.7M Probe count";
    public static final String EXOME_TARGET_COUNT_35Mb = "35Mb Target count";
    public static final String EXOME_TARGET_COUNT_38Mb = "38Mb Target count";
    public static final String EXOME_TARGET_COUNT_50Mb = "50Mb Target count";
    public static final String NR_BLINDNESS_SAMPLES = "# in Blindness Samples";
    public static final String PERCENTAGE_BLINDNESS_SAMPLES = "% in Blindness Samples";
    /**
     * DIAG_CNV_COLUMN is the only constant from this group in the default order. It sits at index
     * 15, directly after the six SNP columns at indices 9 to 14.
     */
    public static final String DIAG_CNV_COLUMN = "Diag CNVs";

    //CNVs
    public static final String HAPMAP_SAMPLES_COLUMN = "Hapmap CN samples";
    /**
     * The Hapmap, BIG and Conrad sample and state pairs are not added to the default order.
     */
    public static final String HAPMAP_STATE_COLUMN = "Hapmap CN states";
    public static final String BIG_SAMPLES_COLUMN = "BIG CN samples";
    public static final String BIG_STATE_COLUMN = "BIG CN states";
    public static final String CONRAD_SAMPLES_COLUMN = "Conrad CN samples";
    public static final String CONRAD_STATE_COLUMN = "Conrad CN states";

    //DNA Conservation
    public static final String PHASTCONS_COLUMN = "phastCons";
    /**
     * In the default order PHASTCONS_COLUMN comes first (index 72), then PHYLOP_VERTEBRATE_COLUMN,
     * PHYLOP_PRIMATE_COLUMN and PHYLOP_MAMMAL_COLUMN (73 to 75), then GERP_COLUMN (76) and the two
     * GERP element scores (77 and 78).
     */
    public static final String PHYLOP_VERTEBRATE_COLUMN = "phyloP";
    public static final String GERP_COLUMN = "GERP";

    public static final String GERP_ELEMENTS_COLUMN = "Gerp element score";
    public static final String GERP_CODING_ELEMENTS_COLUMN = "Gerp coding score";

    /**
     * The phyloP Max and phyloP Mean columns are not in the default order, unlike the other three
     * phyloP columns.
     */
    public static final String PHYLOP_VERTEBRATE_MAX_COLUMN = "phyloP Max";
    public static final String PHYLOP_VERTEBRATE_MEAN_COLUMN = "phyloP Mean";
    public static final String PHYLOP_PRIMATE_COLUMN = "phyloP Primate";
    public static final String PHYLOP_MAMMAL_COLUMN = "phyloP Mammal";

    //CPG
    public static final String CPG_TOTAL_COLUMN = "CPG Total";
    /**
     * None of the four CPG columns is added to the default order.
     */
    public static final String CPG_NAMES_COLUMN = "CPG Names";
    public static final String CPG_POSITIONS_COLUMN = "CPG Positions";
    public static final String CPG_RATIO_COLUMN = "CPG Ratio";

    //DENOVOGEAR
    public static final String DNC_INHERIT_COLUMN = "DNC_Inherited";
    /**
     * DNC_INHTYPE_COLUMN is left out of the default order. The DNC part of that list is therefore
     * "DNC_Inherited" at 100 and "DNC_Comments" at 101, followed by the three details columns.
     */
    public static final String DNC_INHTYPE_COLUMN = "DNC_InheritanceType";
    public static final String DNC_COMMENT_COLUMN = "DNC_Comments";

    /**
     * These three texts are single uppercase words. They are separate columns from
     * INDEX_CALLS_COLUMN and the other "calls" columns further down, which occupy indices 106 to
     * 108.
     */
    public static final String INDEX_DETAILS_COLUMN = "INDEX";
    public static final String PATERNAL_DETAILS_COLUMN = "PATERNAL";
    public static final String MATERNAL_DETAILS_COLUMN = "MATERNAL";
    
    /**
     * PERC_VAR_COLUMN is at index 6 of the default order, after the three SOLID read columns and
     * before GATK_QUAL_DEPTH_COLUMN.
     */
    public static final String PERC_VAR_COLUMN = "%Variation";                 // FROM SOLID
    /**
     * BASES_COLUMN and STRANDS_COLUMN are each a single header whose text contains spaces. Neither
     * they nor the quality and calls columns below are in the default order.
     */
    public static final String BASES_COLUMN = "A C G T N + -";
    public static final String STRANDS_COLUMN = "+Ref +Var -Ref -Var";
    public static final String QUALIITY_COLUMN = "Quality";
    public static final String CALLS_COLUMN = "Calls";

    // INTERNAL
    public static final String NR_EXOME_SAMPLES = "# in Exome Samples";
    /**
     * The exome sample count and percentage columns are not added to the default order.
     */
    public static final String PERCENTAGE_EXOME_SAMPLES = "% in Exome Samples";
    
    /**
     * GENE_NAME_COLUMN opens the internal block at index 36, because 36 names come before it: 9
     * read and score columns, 6 SNP, 1 DIAG, 12 MDB and 8 Sengenics.
     */
    public static final String GENE_NAME_COLUMN = "Gene name";
    /**
     * Only OTHER_OVERLAP_COLUMN from the "Other" group is in the default order, at index 37. The
     * IDs, first exon, exons and frameshift columns are not.
     */
    public static final String OTHER_OVERLAP_COLUMN = "Other overlap";
    public static final String OTHER_OVERLAP_IDS_COLUMN = "Other IDs";
    public static final String OTHER_ISFIRSTEXON_COLUMN = "Other 1st Exon";
    public static final String OTHER_MAJORITYEXONS_COLUMN = "Exons > 50%";
    public static final String OTHER_FRAMESHIFT_COLUMN = "Other Frameshift";
    
    /**
     * GENE_COUNT_COLUMN is left out of the default order. GENE_ID_COLUMN through
     * TOTAL_CODING_EXONS_COLUMN fill indices 38 to 44 in the order declared here.
     */
    public static final String GENE_COUNT_COLUMN = "Gene count";
    public static final String GENE_ID_COLUMN = "Gene id";
    public static final String GENE_SIZE_COLUMN = "Gene size";
    public static final String GENE_START_COLUMN = "Gene start";
    public static final String GENE_END_COLUMN = "Gene end";
    public static final String GENE_STRAND = "Strand";
    public static final String TOTAL_EXONS_COLUMN = "Total exons";
    public static final String TOTAL_CODING_EXONS_COLUMN = "Total coding exons";
    /**
     * This column is not placed next to TOTAL_CODING_EXONS_COLUMN in the default order. It comes
     * after the component block, at index 52.
     */
    public static final String TOTAL_CODING_EXONS_SIZE_COLUMN = "Total coding size";

    public static final String GENE_COMPONENT_COLUMN = "Gene component";
    public static final String COMPONENT_NR_COLUMN = "Component nr";       // EXONS
    public static final String COMPONENT_START_COLUMN = "Component start"; // EXONS
    public static final String COMPONENT_END_COLUMN = "Component end";     // EXONS
    public static final String LOCAL_POS_COLUMN = "Local position";        // EXONS
    public static final String EXON_SIZE_COLUMN = "Exon size";             // EXONS
    public static final String LOCAL_POS_STR_COLUMN = "Local position string";
    /**
     * EXON_COUNT_COLUMN and CODING_EXON_COUNT_COLUMN use underscores in their text and are not in
     * the default order.
     */
    public static final String EXON_COUNT_COLUMN = "Exon_Count";           // EXONS
    public static final String CODING_EXON_COUNT_COLUMN = "Coding_Exon_Count";

    /**
     * The cytoband columns, the expression up and down regulation columns and GC_COLUMN are not in
     * the default order.
     */
    public static final String START_CYTOBAND = "Start_cytoBand";
    public static final String END_CYTOBAND = "End_cytoBand";

    public static final String GNF_UPREG_COLUMN = "GNF Upreg.";
    public static final String GNF_DOWNREG_COLUMN = "GNF Downreg.";
    public static final String AFFY_UPREG_COLUMN = "Affy Upreg.";
    public static final String AFFY_DOWNREG_COLUMN = "Affy Downreg.";

    public static final String GC_COLUMN = "GCPercent";

    /**
     * GENECARD_COLUMN is at index 88 of the default order, after the two GO columns and before the
     * OMIM pair.
     */
    public static final String GENECARD_COLUMN = "GeneCard link";

    /**
     * None of the gene, exon or component MDB variant columns from here down to the component
     * truncating column is added to the default order.
     */
    public static final String GVA_MDB_COLUMN = "# MDB Variants in Gene";
    public static final String GVA_SNP_COLUMN = "# SNPs in Gene";
    public static final String MDB_OCCURENCES_COLUMN = "Occurences";

    public static final String MDB_GENE_VARIANTS_COLUMN = "MDB Gene Variants";
    public static final String MDB_GENE_VARIANTS_NUMBERS_COLUMN = "MDB # Gene Variants";

    public static final String MDB_GENE_MISSENSE_VARIANTS_COLUMN = "MDB Gene missense variants";
    public static final String MDB_GENE_MISSENSE_VARIANTS_NUMBERS_COLUMN = "MDB # Gene missense variants";

    public static final String MDB_GENE_TRUNCATING_VARIANTS_COLUMN = "MDB Gene truncating variants";
    public static final String MDB_GENE_TRUNCATING_VARIANTS_NUMBERS_COLUMN = "MDB Gene # truncating variants";

    public static final String MDB_EXON_VARIANTS_COLUMN = "MDB Exon Variants";
    public static final String MDB_EXON_VARIANTS_NUMBERS_COLUMN = "MDB # Exon Variants";

    public static final String MDB_EXON_MISSENSE_VARIANTS_COLUMN = "MDB Exon missense variants";
    public static final String MDB_EXON_MISSENSE_VARIANTS_NUMBERS_COLUMN = "MDB # Exon missense variants";

    public static final String MDB_EXON_TRUNCATING_VARIANTS_COLUMN = "MDB Exon truncating variants";
    public static final String MDB_EXON_TRUNCATING_VARIANTS_NUMBERS_COLUMN = "MDB # Exon truncating variants";

    public static final String MDB_COMPONENT_VARIANTS_COLUMN = "MDB component variants";
    public static final String MDB_COMPONENT_UNIQUE_VARIANTS_COLUMN = "MDB unique component variants";
    public static final String MDB_COMPONENT_EXON_VARIANTS_COLUMN = "MDB component coding variants";
    public static final String MDB_COMPONENT_MISSENSE_VARIANTS_COLUMN = "MDB component missense variants";
    public static final String MDB_COMPONENT_TRUNCATING_VARIANTS_COLUMN = "MDB component truncating variants";
    
    public static final String GFF3_TYPE_COLUMN = "GFF3 Type";

    /**
     * GRANTHAM_COLUMN is followed in the default order by SUBSTITUTION_FREQUENCY and GWAS_COLUMN,
     * at indices 81 to 83.
     */
    public static final String GRANTHAM_COLUMN = "Grantham Score";

    public static final String GO_TERM_COLUMN = "GO term";
    public static final String GO_DESCRIPTION_COLUMN = "GO description";

    /**
     * These four texts are lowercase with an underscore suffix. None of them is in the default
     * order.
     */
    public static final String CTCF_COLUMN = "ctcf_gm12878";
    public static final String K4ME3_COLUMN = "k4me3_gm12878";
    public static final String K27ME3_COLUMN = "k27me3_gm12878";
    public static final String POL2B_COLUMN = "pl2b_gm12878";

    public static final String KEGG_NAME_COLUMN = "KEGG Name";
    public static final String KEGG_CLASS_COLUMN = "KEGG Class";
    public static final String KEGG_LINK_COLUMN = "KEGG Link";

    /**
     * The four RNA columns fill indices 53 to 56 of the default order, directly after the
     * component block.
     */
    public static final String RNA_NAMES_COLUMN = "RNA Names";
    public static final String RNA_TYPE_COLUMN = "RNA Type";
    public static final String RNA_POSITIONS_COLUMN = "RNA positions";
    public static final String RNA_STRAND_COLUMN = "RNA Strand";

    public static final String DBRIP_COLUMN = "dbRip";
    public static final String MEI3RDPARTY_COLUMN = "MEI 3rd Party";
    public static final String MEI3RDPARTY_FREQUENCY_COLUMN = "MEI 3rd Party frequency";

    /**
     * ENTREZ_ID_COLUMN and the two mouse phenotype columns are at indices 94 to 96 of the default
     * order. OTHER_OVERLAP_ENTREZ_ID_COLUMN is not included.
     */
    public static final String OTHER_OVERLAP_ENTREZ_ID_COLUMN = "Other Entrez id";
    public static final String ENTREZ_ID_COLUMN = "Entrez id";
    public static final String MOUSE_PHENO_COLUMN = "Mouse phenotypes";
    public static final String MOUSE_PHENO_COLUMN_LOW_LEVEL = "Mouse phenotypes - Low level";
    
    /**
     * GATK_QUAL_DEPTH_COLUMN is at index 7 of the default order. The two PhD-SNP columns are not
     * included.
     */
    public static final String GATK_QUAL_DEPTH_COLUMN = "Quality by Depth";
    public static final String PHDSNP_PREDICTION = "PhD-SNP Prediction";
    public static final String PHDSNP_RI = "PhD-SNP RI (Reliability Index)";

    /**
     * All twelve MDB columns are in the default order: the six causative columns at 16 to 21, then
     * the six noncausative columns at 22 to 27.
     */
    public static final String MDB_C_FREQUENCY_COLUMN = "Causative - Frequency";
    public static final String MDB_C_NR_OF_SAMPLES_COLUMN = "Causative - # samples";
    public static final String MDB_C_MUTATION_SCORE_COLUMN = "Causative - Mutation Score";
    public static final String MDB_C_PROJECTS_COLUMN = "Causative - Projects";
    public static final String MDB_C_SAMPLES_COLUMN = "Causative - Samples";
    public static final String MDB_C_ZYGOSITY_COLUMN = "Causative - Zygosity";
    public static final String MDB_NC_FREQUENCY_COLUMN = "NonCausative - Frequency";
    public static final String MDB_NC_NR_OF_SAMPLES_COLUMN = "NonCausative - # samples";
    public static final String MDB_NC_MUTATION_SCORE_COLUMN = "NonCausative - Mutation Score";
    public static final String MDB_NC_PROJECTS_COLUMN = "NonCausative - Projects";
    public static final String MDB_NC_SAMPLES_COLUMN = "NonCausative - Samples";
    public static final String MDB_NC_ZYGOSITY_COLUMN = "NonCausative - Zygosity";

    /**
     * This constant has a lowercase name but is used like the others. Its text is not in the
     * default order.
     */
    public static final String frequency_database_names = "Frequency datasets";
    /**
     * Each Sengenics set has four columns, with no samples or zygosity column. The causative set
     * fills indices 28 to 31 and the noncausative set fills 32 to 35.
     */
    public static final String SEN_C_FREQUENCY_COLUMN = "Sengenics Causative - Frequency";
    public static final String SEN_C_NR_OF_SAMPLES_COLUMN = "Sengenics Causative - # samples";
    public static final String SEN_C_MUTATION_SCORE_COLUMN = "Sengenics Causative - Mutation Score";
    public static final String SEN_C_PROJECTS_COLUMN = "Sengenics Causative - Projects";
    public static final String SEN_NC_FREQUENCY_COLUMN = "Sengenics NonCausative - Frequency";
    public static final String SEN_NC_NR_OF_SAMPLES_COLUMN = "Sengenics NonCausative - # samples";
    public static final String SEN_NC_MUTATION_SCORE_COLUMN = "Sengenics NonCausative - Mutation Score";
    public static final String SEN_NC_PROJECTS_COLUMN = "Sengenics NonCausative - Projects";



    /**
     * OMIM_COLUMN and OMIM_DISEASE_COLUMN are at indices 89 and 90. The human and zebrafish
     * phenotype columns are not in the default order.
     */
    public static final String OMIM_COLUMN = "OMIM";
    public static final String OMIM_DISEASE_COLUMN = "OMIM_DISEASE";
    public static final String HUMAN_PHENOTYPE_COLUMN = "Human phenotypes";
    public static final String ZEBRAFISH_PHENOTYPE_COLUMN = "Zebrafish phenotypes";
    
    /**
     * POLYPHEN_COLUMN is not in the default order, whereas the PolyPhen2 pair declared below is.
     */
    public static final String POLYPHEN_COLUMN = "PolyPhen";
    public static final String AVERAGE_RATIO_COLUMN = "Average var read align ratio";
    public static final String AVERAGE_LENGTH_COLUMN = "Average var read Align length";

    // Recombination rate
    public static final String DECODE_AVG_COLUMN = "decodeAvg";
    /**
     * None of the recombination, repeat, self-chain, segmental duplication or genomic element
     * columns is added to the default order.
     */
    public static final String DECODE_FEMALE_COLUMN = "decodeFemale";
    public static final String DECODE_MALE_COLUMN = "decodeMale";
    public static final String MARSHFIELD_FEMALE_COLUMN = "marshfieldFemale";
    public static final String MARSHFIELD_MALE_COLUMN = "marshfieldMale";
    public static final String REPEAT_COLUMN = "Repeat";
    public static final String REPCLASS_COLUMN = "repClass";
    public static final String REPNAME_COLUMN = "repName";
    public static final String SELFCHAIN_COLUMN = "SelfChain";
    public static final String SEGMENTALDUPLICATION_COLUMN = "Segmental Duplications";
    public static final String GENOMIC_ELEMENTS_COLUMN = "Genomic elements";

    // EXTERNAL
    public static final String REPEATMASK_NAME_COLUMN = "Repeat Name";
    public static final String REPEATMASK_CLASS_COLUMN = "Repeat Class";
    public static final String REPEATMASK_FAMILY_COLUMN = "Repeat Family";

    // EXTERNAL
    public static final String SIFT_PREDICTION = "SIFT prediction";
    /**
     * The SIFT columns and the RepeatMasker columns above them are not in the default order.
     */
    public static final String SIFT_SCORE = "SIFT score";
    public static final String SIFT_MEDIAN = "SIFT median";

    // EXTERNAL
    public static final String SNP_ID_COLUMN = "SNP id";
    /**
     * SNP_ID_COLUMN through SNP_COUNT_COLUMN fill indices 9 to 14 of the default order in the
     * order declared here.
     */
    public static final String SNP_STATE_COLUMN = "SNP state";
    public static final String SNP_REF_COLUMN = "SNP reference";
    public static final String SNP_MUT_COLUMN = "SNP variant";
    public static final String SNP_FREQUENCY_COLUMN = "SNP Frequency";
    public static final String SNP_COUNT_COLUMN = "SNP count";

    // EXTERNAL
    public static final String NUMBER_READS = "reads";                      // FROM SOLID
    public static final String NUMBER_VAR_READS = "variation reads";        // FROM SOLID
    public static final String PERCENTAGE_VAR_READS = "% variation";        // FROM SOLID
    
    /**
     * SOLID_SCORE_COLUMN has the generic text "Score" and sits at index 3 of the default order.
     * SOLID_ALLELE_QUALITY_COLUMN is at 4 and SOLID_UNIQUE_READS_COLUMN at 5.
     */
    public static final String SOLID_SCORE_COLUMN = "Score";
    public static final String SOLID_ALLELE_QUALITY_COLUMN = "Novel allele mean QV";
    public static final String SOLID_UNIQUE_READS_COLUMN = "Unique starts";            // FROM SOLID

    public static final String SUBSTITUTION_FREQUENCY = "Substitution frequency";

    public static final String THOUSANDGENOMES_OVERLAP_COLUMN = "1000Genomes overlap";

    // New CCR Blindness additions
    public static final String GWAS_COLUMN = "gwasCatalog";
    /**
     * LOF_COLUMN closes the protein part of the default order at index 71, just before
     * PHASTCONS_COLUMN.
     */
    public static final String LOF_COLUMN = "Loss of function";

    // New DNX additions
    public static final String DISEASE_COLUMN = "DISEASE";

    /**
     * PROTEIN_ACCESSION_COLUMN, POLYPHEN2_COLUMN and POLYPHEN2_SCORE_COLUMN are at indices 97 to
     * 99. They come after the mouse phenotype columns rather than with the other protein columns.
     */
    public static final String PROTEIN_ACCESSION_COLUMN = "Protein Accession";

    public static final String POLYPHEN2_COLUMN = "PolyPhen2";
    public static final String POLYPHEN2_SCORE_COLUMN = "PolyPhen2 Score";

    // New DNX additions
    public static final String FILTER_INFO = "Filter information";
    
    // New DNX additions - DENOVO
    public static final String DENOVO_ASSESMENT_COLUMN = "De novo assessment";

    /**
     * These three calls columns follow DENOVO_ASSESMENT_COLUMN (105) at indices 106 to 108 of the
     * default order.
     */
    public static final String INDEX_CALLS_COLUMN = "Index calls";
    public static final String PATERNAL_CALLS_COLUMN = "Paternal calls";
    public static final String MATERNAL_CALLS_COLUMN = "Maternal calls";

    // HSPO Columns
    public static final String REF_OCCURENCE_COLUMN = "hope: Reference Amino Acid Occurence";
    /**
     * All nine texts in this group start with "hope: ". They fill indices 109 to 117 of the
     * default order.
     */
    public static final String MUT_OCCURENCE_COLUMN = "hope: Mutated Amino Acid Occurence";
    public static final String ENTROPY_COLUMN = "hope: Mutated Residue Entropy";
    public static final String RELIABILITY_COLUMN = "hope: Variability Reliability";
    public static final String MEMBRANE_PROTEIN_COLUMN = "hope: Is Membrane Protein?";
    public static final String VARIANT_COLUMN = "hope: Variants";
    public static final String RESIDUE_INFO_COLUMN = "hope: Mutated Residue Info";
    public static final String REGION_INFO_COLUMN = "hope: Info about the Mutation's Region";
    public static final String MOLECULAR_FUNCTION_COLUMN = "hope: Molecular function";

    // HSSP Columns
    public static final String HSSP_REF_OCCURENCE_COLUMN = "hssp: Reference Amino Acid Occurence";
    /**
     * These share their wording with the first four hope columns but start with "hssp: ", so the
     * strings differ. None of them is in the default order.
     */
    public static final String HSSP_MUT_OCCURENCE_COLUMN = "hssp: Mutated Amino Acid Occurence";
    public static final String HSSP_ENTROPY_COLUMN = "hssp: Mutated Residue Entropy";
    public static final String HSSP_RELIABILITY_COLUMN = "hssp: Variability Reliability";

    //Homolog column Genome browser
    public static final String HOMOLOGS_COLUMN = "HOMOLOGS";
    /**
     * HOMOLOGS_COLUMN and HOMOLOG_SPECIES_COLUMN are at indices 84 and 85, between GWAS_COLUMN and
     * the GO columns.
     */
    public static final String HOMOLOG_SPECIES_COLUMN = "HOMOLOG_SPECIES";

    //Ensembl Gap column
    public static final String GAP_COUNT_COLUMN = "Gap count";

    //ENCODE overlap column
    public static final String ENCODE_COLUMN = "ENCODE ";   // Notice the space at the end

    //Gene expression columns
    public static final String GENE_EXPRESSION_COLUMN = "Gene expression";
    /**
     * The gene expression, protein interaction, gap count and ENCODE columns are not in the
     * default order. Any map or comparison keyed by ENCODE_COLUMN must keep its trailing space,
     * because String equality counts it.
     */
    public static final String EXPRESSED_TISSUE_NUMBER_COLUMN = "Expressed tissue number";

    //Protein interaction columns
    public static final String PROTEIN_INTERACTION_COLUMN = "Protein interactions";
    public static final String PROTEIN_INTERACTION_NUMBER_COLUMN = "Protein interaction number";
    public static final String PROTEIN_DISEASE_INTERACTION_NUMBER_COLUMN = "Disease interaction number";
    public static final String PERCENTAGE_DISEASE_INTERACTION = "Percentage disease interaction";

    //Small Indel
    public static final String NEAREST_GENE_COLUMN = "Nearest gene";

    //Wellderly
    public static final String MAF_COLUMN = "MAF_esp";
    /**
     * The MAF, AF and Wellderly frequency columns are not in the default order.
     */
    public static final String AF_COLUMN = "AF_GoNL";
    public static final String CNV_WELLDERLY_FREQUENCY = "Wellderly CNV Frequency";
 
    //1000 Genomes against the real break points
    public static final String PREDICTED_INSERTION_ZYGOSITY = "Predicted Insertion Zygosity";
      
    // Exome Seq columns    
    public static final String REFERENCE_PERCENTAGE = "Percentage reference reads";
    /**
     * The exome sequencing columns, including PERCENTAGE_MISMATCHES_COLUMN with its "(35bp)" text,
     * are left out of the default order.
     */
    public static final String TOTAL_READS_COLUMN = "Total reads";
    public static final String VARIANT_CALLS_COLUMN = "Variant calls";
    public static final String PERCENTAGE_MISMATCHES_COLUMN = "Percentage mismatches(35bp)";
    public static final String REF_SEQ_COLUMN = "Ref sequence";
    public static final String VAF_SCORE_COLUMN = "varScoreVAF";
    public static final String EAF_SCORE_COLUMN = "varScoreEAF";
    public static final String VAR_FILTER_COLUMN = "varFilter";

    //STRING interactors
    public static final String STRING_INTERACTORS_COLUMN = "String interactions";
    /**
     * The STRING, coverage, super-enhancer and percentile columns declared from here on are not in
     * the default order.
     */
    public static final String ENSEMBL_PROTEIN_ID_COLUMN = "ENS Protein ID";

    //Exome Coverage
    public static final String NUMBER_BASES = "Bases";
    public static final String MEAN_COVERAGE = "Mean coverage";
    public static final String MEDIAN_COVERAGE = "Median coverage";
    public static final String EXOME_SEQ_COVERAGE_COLUMN = "Exome seq coverage";

    public static final String SUPER_ENHANCER_COLUMN = "Tissues of Super-Enhancer region";
    public static final String MAX_SCORE_COLUMN = "Max score Super-Enhancer regions";
    public static final String SUPER_ENHANCER_NR_COLUMN = "Number of Super-Enhancer tissues";

    public static final String RARE_NS_SS_PERCENTILE_COLUMN = "Rare_Ns_Ss_percentile";
    public static final String RARE_NS_KB_PERCENTILE_COLUMN = "Rare_Ns_Kb_percentile";

     //Helix user info columns
    public static final String HELIX_CONFIRM_INFO = "confirm?";
    /**
     * The Helix user info columns are not in the default order. HELIX_COMMENTS is the plain text
     * "Comments", which differs from "DNC_Comments".
     */
    public static final String HELIX_INTERPRETATION = "Interpretation";
    public static final String HELIX_CLASSIFICATION = "Prelim. Classification";
    public static final String HELIX_STATUS = "Helix Status";
    public static final String HELIX_COMMENTS = "Comments";
    public static final String USER_INFO = "user ID";

    //CADD scores
    public static final String CADD_RawScore = "CADD_RawScore";
    /**
     * The two CADD columns are at indices 79 and 80, between the GERP element scores and
     * GRANTHAM_COLUMN.
     */
    public static final String CADD_PHRED = "CADD_PHRED";

    /**
     * Shared cache behind getDefaultAnnotationOrder. It is protected, static and not final.
     * Because the method only checks for null, any list assigned here before the first call is
     * returned unchanged, and the default list is never built.
     */
    protected static ArrayList<String> DEFAULT_ANNOTATION_ORDER = null;
    /**
     * Builds the default list on the first call and returns the same list afterwards. Its 120
     * entries are a subset of the constants above.
     */
    public static ArrayList<String> getDefaultAnnotationOrder() {
        // The null check is the only guard. Once the list exists, later calls skip the whole block
        // and return it as it now stands, including any changes callers have made.
        if (DEFAULT_ANNOTATION_ORDER == null) {
            // Entries are appended in the order of the add calls below, so a name's position
            // equals the number of adds before it. For example, NUMBER_READS is index 0 and
            // FILTER_INFO ends up at index 119.
            DEFAULT_ANNOTATION_ORDER = new ArrayList();

            // External Info
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.NUMBER_READS);
            // The first nine names fill indices 0 to 8: the three SOLID read columns, the score,
            // quality and unique-read columns, PERC_VAR_COLUMN, GATK_QUAL_DEPTH_COLUMN and
            // VARIANT_TYPE.
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.NUMBER_VAR_READS);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.PERCENTAGE_VAR_READS);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.SOLID_SCORE_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.SOLID_ALLELE_QUALITY_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.SOLID_UNIQUE_READS_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.PERC_VAR_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.GATK_QUAL_DEPTH_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.VARIANT_TYPE);

            //SNPs
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.SNP_ID_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.SNP_STATE_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.SNP_REF_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.SNP_MUT_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.SNP_FREQUENCY_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.SNP_COUNT_COLUMN);

            // DIAG_CNV_COLUMN is placed between the SNP block and the MDB frequency blocks.
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.DIAG_CNV_COLUMN);

            // MDB occurences Causative
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.MDB_C_FREQUENCY_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.MDB_C_NR_OF_SAMPLES_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.MDB_C_MUTATION_SCORE_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.MDB_C_PROJECTS_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.MDB_C_SAMPLES_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.MDB_C_ZYGOSITY_COLUMN);

            // MDB occurences NonCausative
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.MDB_NC_FREQUENCY_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.MDB_NC_NR_OF_SAMPLES_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.MDB_NC_MUTATION_SCORE_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.MDB_NC_PROJECTS_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.MDB_NC_SAMPLES_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.MDB_NC_ZYGOSITY_COLUMN);

            // The Sengenics blocks add four names each, against six for each MDB block. Adding a
            // column to one block shifts the index of every name after it.
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.SEN_C_FREQUENCY_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.SEN_C_NR_OF_SAMPLES_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.SEN_C_MUTATION_SCORE_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.SEN_C_PROJECTS_COLUMN);

            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.SEN_NC_FREQUENCY_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.SEN_NC_NR_OF_SAMPLES_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.SEN_NC_MUTATION_SCORE_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.SEN_NC_PROJECTS_COLUMN);

            // Internal Info
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.GENE_NAME_COLUMN);
            // OTHER_OVERLAP_COLUMN is placed between the gene name and the gene id columns.
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.OTHER_OVERLAP_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.GENE_ID_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.GENE_SIZE_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.GENE_START_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.GENE_END_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.GENE_STRAND);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.TOTAL_EXONS_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.TOTAL_CODING_EXONS_COLUMN);

            // The component block fills indices 45 to 51 and ends with
            // TOTAL_CODING_EXONS_SIZE_COLUMN at 52.
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.GENE_COMPONENT_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.COMPONENT_NR_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.COMPONENT_START_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.COMPONENT_END_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.LOCAL_POS_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.EXON_SIZE_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.LOCAL_POS_STR_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.TOTAL_CODING_EXONS_SIZE_COLUMN);

            // This run of nineteen adds covers RNA, amino acid, protein and loss-of-function
            // columns, at indices 53 to 71.
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.RNA_NAMES_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.RNA_TYPE_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.RNA_POSITIONS_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.RNA_STRAND_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.REF_AMINO_ACID_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.MUT_AMINO_ACID_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.SYNONYMOUS_AMINO_ACID_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.AMINO_ACID_POSITION);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.CODON_POSITION);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.AMINO_ACID_STRING);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.MRNA_STRING);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.AA_SEQUENCE);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.PROTEIN_LENGTH_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.PROTEIN_ID_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.PROTEIN_VARIANT_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.PROTEIN_DOMAIN_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.PROTEIN_DOMAIN_DESC_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.PROTEIN_GENE_DOMAIN_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.LOF_COLUMN);

            // The conservation and scoring part runs from PHASTCONS_COLUMN at 72 to GWAS_COLUMN at
            // 83.
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.PHASTCONS_COLUMN);
            
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.PHYLOP_VERTEBRATE_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.PHYLOP_PRIMATE_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.PHYLOP_MAMMAL_COLUMN);
            
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.GERP_COLUMN);

            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.GERP_ELEMENTS_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.GERP_CODING_ELEMENTS_COLUMN);

            // CADD_RawScore comes before CADD_PHRED.
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.CADD_RawScore);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.CADD_PHRED);

            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.GRANTHAM_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.SUBSTITUTION_FREQUENCY);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.GWAS_COLUMN);

            // The homolog, GO, GeneCard, OMIM, KEGG, Entrez, mouse phenotype, accession and
            // PolyPhen2 names fill indices 84 to 99.
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.HOMOLOGS_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.HOMOLOG_SPECIES_COLUMN);
            
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.GO_TERM_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.GO_DESCRIPTION_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.GENECARD_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.OMIM_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.OMIM_DISEASE_COLUMN);

            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.KEGG_NAME_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.KEGG_CLASS_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.KEGG_LINK_COLUMN);

            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.ENTREZ_ID_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.MOUSE_PHENO_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.MOUSE_PHENO_COLUMN_LOW_LEVEL);

            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.PROTEIN_ACCESSION_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.POLYPHEN2_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.POLYPHEN2_SCORE_COLUMN);

            //Denovogear details
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.DNC_INHERIT_COLUMN);
            // DNC_COMMENT_COLUMN directly follows DNC_INHERIT_COLUMN, because DNC_INHTYPE_COLUMN
            // is not added.
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.DNC_COMMENT_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.INDEX_DETAILS_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.PATERNAL_DETAILS_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.MATERNAL_DETAILS_COLUMN);

            // De novo for Helix
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.DENOVO_ASSESMENT_COLUMN);
            // The de novo assessment column comes before the three calls columns, which follow in
            // index, paternal, maternal order, matching the details columns above.
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.INDEX_CALLS_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.PATERNAL_CALLS_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.MATERNAL_CALLS_COLUMN);

            // HSPO Columns
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.REF_OCCURENCE_COLUMN);
            // The nine hope columns are added in the order they are declared.
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.MUT_OCCURENCE_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.ENTROPY_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.RELIABILITY_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.MEMBRANE_PROTEIN_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.VARIANT_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.RESIDUE_INFO_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.REGION_INFO_COLUMN);
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.MOLECULAR_FUNCTION_COLUMN);

            // DISEASE from dnx internal
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.DISEASE_COLUMN);

            // Filter info
            DEFAULT_ANNOTATION_ORDER.add(AnnotationDefinitions.FILTER_INFO);
        }
        // Returns the shared list itself, not a copy. A caller that adds, removes or reorders
        // entries changes the order that every later caller receives, so a caller that needs its
        // own variant should copy the list first.
        return DEFAULT_ANNOTATION_ORDER;
    }
    
}
