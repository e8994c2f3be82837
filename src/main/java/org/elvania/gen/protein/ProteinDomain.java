/*
 * Describes one annotated feature of a protein: a feature name, an inclusive start and end
 * position, free description text and a section group. The constructor derives the section from
 * the name through makeSection, so the group is fixed at creation. parseUniprotDomain builds
 * domains from text lines through that same constructor. Protein uses overlapsPosition, getLength
 * and getSection to select and summarise its domains.
 */
package org.elvania.gen.protein;

import java.text.ParseException;

public class ProteinDomain implements Comparable<ProteinDomain>{
	protected int protein_start_pos = 0;
	protected int protein_end_pos = 0;
	protected String domain_name="";
	protected String section="";
	protected String description="";

	public ProteinDomain(String domain, int start, int end) {
		domain_name=domain;
		protein_start_pos=start;
		protein_end_pos=end;
		makeSection();
	}
	
	public void addDescription(String descr) {
		description=descr;
	}
	
	public void appendDescription(String extra_descr) {
		description=description+extra_descr;
	}

	protected void makeSection()  {

		// Names are matched ignoring case. 'BINDING' falls in the modifications group, while
		// 'Binding site' falls in Sites.
		if (domain_name.equalsIgnoreCase("INIT_MET") ||
			domain_name.equalsIgnoreCase("SIGNAL") ||
			domain_name.equalsIgnoreCase("TRANSIT") ||
			domain_name.equalsIgnoreCase("PROPEP") ||
			domain_name.equalsIgnoreCase("CHAIN") ||
			domain_name.equalsIgnoreCase("PEPTIDE")) {
		
			section="Molecule processing";
			
		} else if (domain_name.equalsIgnoreCase("TOPO_DOM") ||
				   domain_name.equalsIgnoreCase("TRANSMEM") ||
				   domain_name.equalsIgnoreCase("INTRAMEM") ||
				   domain_name.equalsIgnoreCase("DOMAIN") ||
				   domain_name.equalsIgnoreCase("REPEAT") ||
				   domain_name.equalsIgnoreCase("CA_BIND") ||
				   domain_name.equalsIgnoreCase("ZN_FING") ||
				   domain_name.equalsIgnoreCase("DNA_BIND") ||
				   domain_name.equalsIgnoreCase("NP_BIND") ||
				   domain_name.equalsIgnoreCase("REGION") ||
				   domain_name.equalsIgnoreCase("COILED") ||
				   domain_name.equalsIgnoreCase("MOTIF") ||
				   domain_name.equalsIgnoreCase("COMPBIAS")) {			
		
			section="Regions";

		} else if (domain_name.equalsIgnoreCase("ACT_SITE") ||
				   domain_name.equalsIgnoreCase("METAL") ||
				   domain_name.equalsIgnoreCase("Binding site") ||
				   domain_name.equalsIgnoreCase("SITE")) {
		
			section="Sites";

		} else if (domain_name.equalsIgnoreCase("NON_STD") ||
				   domain_name.equalsIgnoreCase("MOD_RES") ||
				   domain_name.equalsIgnoreCase("LIPID") ||
				   domain_name.equalsIgnoreCase("CARBOHYD") ||
				   domain_name.equalsIgnoreCase("DISULFID") ||
				   domain_name.equalsIgnoreCase("BINDING") ||
				   domain_name.equalsIgnoreCase("CROSSLNK")) {
		
			section="Amino acid modifications";

		} else if (domain_name.equalsIgnoreCase("VAR_SEQ") ||
				   domain_name.equalsIgnoreCase("VARIANT")) {
		
			section="Natural variations";

		} else if (domain_name.equalsIgnoreCase("MUTAGEN") ||
				   domain_name.equalsIgnoreCase("UNSURE") ||
				   domain_name.equalsIgnoreCase("CONFLICT") ||
				   domain_name.equalsIgnoreCase("NON_CONS") ||
				   domain_name.equalsIgnoreCase("NON_TER")) {
		
			section="Experimental info";

		} else if (domain_name.equalsIgnoreCase("HELIX") ||
				   domain_name.equalsIgnoreCase("TURN") ||
				   domain_name.equalsIgnoreCase("STRAND")) {
		
			section="Secondary structure";

		} else {
			// Any name not listed is printed to standard output and gets 'unknown section', which
			// Protein.getDomainsAsString leaves out.
			System.out.println(domain_name);
			section="unknown section";
		}
		
	}
	
	/**
	 * Every pair compares as equal, so a stable sort leaves domains in their existing order.
	 */
	public int compareTo(ProteinDomain d) {
		return 0;
	}
	
	public static ProteinDomain parseUniprotDomain(String domain_line) throws ParseException, NumberFormatException {
		
		// Splitting needs two or more whitespace characters, so single spaces inside a description
		// survive. For 'A   DOMAIN   10   50   Kinase like' the fields are A, DOMAIN, 10, 50 and
		// 'Kinase like'. The first field is not read, and a non-numeric position throws
		// NumberFormatException.
		String[] fields = domain_line.split("\\s\\s+");
		if (fields.length<4) {
			throw new ParseException("I expect at least 4 columns for a domain line "+domain_line,0);
		}
		int start = Integer.parseInt(fields[2]);
		int end = Integer.parseInt(fields[3]);
		ProteinDomain d = new ProteinDomain(fields[1], start, end);
		if (fields.length>4) {
			d.addDescription(fields[4]);
		}
		return d;
	}
	
	public boolean overlapsPosition(int pos) {
		// Both ends are inclusive, so a domain at 10-50 covers positions 10 and 50, and getLength
		// gives 41.
		if (pos>=protein_start_pos && pos<=protein_end_pos) {
			return true;
		}
		return false;
	}
	
	public String toString() {
		return domain_name+":"+protein_start_pos+"-"+protein_end_pos;
	}
	
	public String getDomainName() {
		return domain_name;
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getSection() {
		return section;
	}

	public int getLength() {
		return protein_end_pos-protein_start_pos+1;
	}
}
