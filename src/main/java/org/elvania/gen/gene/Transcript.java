/*
 * Models a transcript as a genomic region that holds an ordered list of exon components and
 * derives everything else from that list. Coding exons are filtered from it by type, and their
 * gaps are cut into intron cores and donor/acceptor splice pieces. The methods also map between
 * genomic coordinates, 1-based cDNA positions and protein positions. All gap arithmetic takes each
 * next exon's start minus the current exon's end, so the vector is read in ascending coordinate
 * order on both strands. Strand is handled by renumbering ordinals and swapping donor/acceptor
 * sides on '-', or by mirroring cDNA positions.
 */
package org.elvania.gen.gene;

import java.util.Vector;

import org.elvania.gen.definitions.Definitions;
import org.elvania.gen.region.BasicRegion;
import org.elvania.gen.region.GenomicRegion;
import org.elvania.gen.region.InvalidRegionException;
import org.elvania.gen.region.RegionComparator;

public class Transcript extends GenomicRegion {
    protected String id;
    /**
     * Shared state behind every calculation below. It is read in order, so the exons are expected
     * to be sorted by ascending start. Code outside this class can change it through the live
     * vector returned by getExons.
     */
    protected Vector<GeneComponent> exonVector;
    /**
     * Starts as the empty string rather than null. It is not part of equals or hashCode.
     */
    protected String gene_name = "";

    public Transcript(String chr,
                      int startPos,
                      int endPos,
                      char strand,
                      int line_number,
                      String id) throws InvalidRegionException {
        // The superclass constructor may reject the coordinates with InvalidRegionException, in
        // which case no Transcript is created.
        super(chr, startPos, endPos, strand, line_number);
        this.id = id;
        // A new transcript has no exons, so count and length queries return 0 and the gap-building
        // loops do nothing until exons are added.
        exonVector = new Vector<>();
    }

    @Override
    public String toString() {
        String exonString = "";
        int length = 0;
        for (GeneComponent exon : exonVector) {
            // Each exon adds ",start-end". Two exons 100-149 and 200-299 give "2,100-149,200-299"
            // once the count is prefixed at the return.
            exonString += "," + exon.getStartPosition() + "-" + exon.getEndPosition();
            length += exon.getLength();
        }
        // The last column sums the lengths of all exons, untranslated ones included, so it can
        // differ from getCodingRegionLength.
        return super.toString() + "\t" + id + "\t" + exonVector.size() + exonString + "\t" + length;
    }

    @Override
    public String getHeader() {
        return super.getHeader() + "\t" + "ID" + "\t" + "ExonString" + "\t" + "CodingLength";
    }

    public String getId() {
        return id;
    }

    public Vector<GeneComponent> getExons() {
        // Returns the field itself, not a copy; adding or removing through it changes this
        // transcript and its hashCode.
        return exonVector;
    }

    public Vector<GeneComponent> getCopyOfExonVector() {
        // Only the vector is new; it holds the same GeneComponent objects, so changing an exon
        // through the copy still changes this transcript.
        Vector<GeneComponent> copy = new Vector<>();
        for (GeneComponent exon : exonVector) {
            copy.add(exon);
        }
        return copy;
    }

    public Vector<GeneComponent> getCodingExons() {
        // Keeps the input order and only EXON_REGION components. The position mappings below walk
        // this list and rely on its order.
        Vector<GeneComponent> exons = new Vector<>();
        for (GeneComponent exon : getExons()) {
            if (exon.getType() == Definitions.EXON_REGION) {
                exons.add(exon);
            }
        }
        return exons;
    }

    public String getGeneName() {
        return gene_name;
    }

    public void setGeneName(String gene_name) {
        this.gene_name = gene_name;
    }

    public int getNrOfExons() {
        return exonVector.size();
    }

    public int getNrOfCodingExons() {
        return getCodingExons().size();
    }

    public int getExonRegionLength() {
        // Sums getLength over every exon, unlike getCodingRegionLength, which sums only the coding
        // ones.
        int length = 0;
        for (GeneComponent exon : exonVector) {
            length += exon.getLength();
        }
        return length;
    }

    public int getCodingRegionLength() {
        int length = 0;
        for (GeneComponent exon : getCodingExons()) {
            length += exon.getLength();
        }
        return length;
    }

    public Vector<GeneComponent> getIntrons() throws InvalidRegionException {
        // Labels the introns with this transcript's own id and leaves out splice pieces.
        return getIntrons(getId(), false);
    }

    protected Vector<GeneComponent> getIntrons(String id) throws InvalidRegionException {
        return getIntrons(id, false);
    }

    /**
     * Produces the same gap pieces between consecutive coding exons as the first loop of
     * getNonCodingRegions. The pieces carry the id parameter, not the field. Gaps involving
     * untranslated exons are not covered here.
     */
    public Vector<GeneComponent> getNonCodingRegions2(String id) throws InvalidRegionException {
        Vector<GeneComponent> nonCodingVector = new Vector<>();
        Vector<GeneComponent> geneComponentVector = getCodingExons();
        // Runs once per pair of neighbouring coding exons, so fewer than two coding exons yield an
        // empty result.
        for (int i = 0; i < geneComponentVector.size() - 1; i++) {

            // introns longer than this are split into an intron core and flanking splice regions
            int selectedIntronSize = 60;

            GeneComponent exon = geneComponentVector.get(i);
            GeneComponent nextExon = geneComponentVector.get(i + 1);

            int nrOfExons = geneComponentVector.size();
            int spliceType = 0;
            int codingFrame = 0;

            if (strand == '+') {
                // The gap is split when next start minus exon end exceeds 60. For example, an exon
                // ending at 100 and one starting at 161 differ by 61 and leave a 60-base intron
                // 101-160, which is split; a start at 160 leaves the gap whole.
                if (nextExon.getStartPosition() - exon.getEndPosition() > selectedIntronSize) {
                    spliceType = Definitions.INTRON_REGION;
                    // Intron core on '+': from exon end + 1 + donor size to next start - 1 -
                    // acceptor size. It is numbered i+1, with nrOfExons-1 as the total.
                    nonCodingVector.add(new GeneComponent(getChromosome(), exon.getEndPosition() + 1 + Definitions.DONOR_SPLICE_SITE_SIZE, nextExon.getStartPosition() - 1 - Definitions.ACCEPTOR_SPLICE_SITE_SIZE, getStrand(), i + 1, nrOfExons - 1, codingFrame, id, spliceType));

                    //donor site
                    spliceType = Definitions.SD_SITE_CANONICAL;
                    // The canonical donor piece takes the first CANONICAL_SPLICE_SITE_SIZE bases
                    // right after the exon. Its sequence number stays i+1, but the total is
                    // nrOfExons.
                    nonCodingVector.add(new GeneComponent(getChromosome(), exon.getEndPosition() + 1, exon.getEndPosition() + Definitions.CANONICAL_SPLICE_SITE_SIZE, getStrand(), i + 1, nrOfExons, codingFrame, id, spliceType));

                    //acceptor site
                    spliceType = Definitions.SA_SITE_CANONICAL;
                    // The canonical acceptor piece takes the last CANONICAL_SPLICE_SITE_SIZE bases
                    // before the next exon and is numbered i+2 after that exon.
                    nonCodingVector.add(new GeneComponent(getChromosome(), nextExon.getStartPosition() - Definitions.CANONICAL_SPLICE_SITE_SIZE, nextExon.getStartPosition() - 1, getStrand(), i + 2, nrOfExons, codingFrame, id, spliceType));

                    // The rest of the donor side runs from exon end + 1 + canonical size to exon
                    // end + donor size. Together with the canonical piece and the core, it tiles
                    // the intron from its low end without overlap.
                    spliceType = Definitions.SD_SITE;
                    //opening remaining
                    nonCodingVector.add(new GeneComponent(getChromosome(), exon.getEndPosition() + 1 + Definitions.CANONICAL_SPLICE_SITE_SIZE, exon.getEndPosition() + Definitions.DONOR_SPLICE_SITE_SIZE, getStrand(), i + 1, nrOfExons, codingFrame, id, spliceType));

                    // The rest of the acceptor side runs from next start - acceptor size to next
                    // start - 1 - canonical size. This completes a tiling of the whole gap from
                    // exon end + 1 to next start - 1.
                    spliceType = Definitions.SA_SITE;
                    //closing remaining
                    nonCodingVector.add(new GeneComponent(getChromosome(), nextExon.getStartPosition() - Definitions.ACCEPTOR_SPLICE_SITE_SIZE, nextExon.getStartPosition() - 1 - Definitions.CANONICAL_SPLICE_SITE_SIZE, getStrand(), i + 2, nrOfExons, codingFrame, id, spliceType));

                } else if (exon.getEndPosition() < nextExon.getStartPosition() - 1) {
                    // short intron: taken as a whole
                    spliceType = Definitions.INTRON_REGION;
                    int spliceOffset = 1;

                    // Covers every base from exon end + 1 to next start - 1. Exons that touch
                    // (next start = end + 1) fail the test above and add nothing.
                    nonCodingVector.add(new GeneComponent(getChromosome(), exon.getEndPosition() + spliceOffset, nextExon.getStartPosition() - spliceOffset, getStrand(), i + 1, nrOfExons, codingFrame, id, spliceType));
                }
            } else {
                // On '-' the sides swap: the low-coordinate side of the gap is the acceptor and
                // the high side is the donor. That is why the acceptor size is trimmed at the low
                // end of the core.
                if (nextExon.getStartPosition() - exon.getEndPosition() > selectedIntronSize) {
                    spliceType = Definitions.INTRON_REGION;
                    // Ordinals count down from the high end on '-'. With 4 coding exons, the gap
                    // after index 0 gets 3 for the core, 4 for the low-side acceptor pieces and 3
                    // for the high-side donor pieces.
                    nonCodingVector.add(new GeneComponent(getChromosome(), exon.getEndPosition() + 1 + Definitions.ACCEPTOR_SPLICE_SITE_SIZE, nextExon.getStartPosition() - 1 - Definitions.DONOR_SPLICE_SITE_SIZE, getStrand(), nrOfExons - i - 1, nrOfExons - 1, codingFrame, id, spliceType));

                    //acceptor site
                    spliceType = Definitions.SA_SITE_CANONICAL;
                    // The canonical acceptor on '-' sits right after the lower exon and takes that
                    // exon's reversed number, nrOfExons - i.
                    nonCodingVector.add(new GeneComponent(getChromosome(), exon.getEndPosition() + 1, exon.getEndPosition() + Definitions.CANONICAL_SPLICE_SITE_SIZE, getStrand(), nrOfExons - i, nrOfExons, codingFrame, id, spliceType));

                    //donor site
                    spliceType = Definitions.SD_SITE_CANONICAL;
                    // The canonical donor on '-' sits right before the upper exon and is numbered
                    // like the core, nrOfExons - i - 1.
                    nonCodingVector.add(new GeneComponent(getChromosome(), nextExon.getStartPosition() - Definitions.CANONICAL_SPLICE_SITE_SIZE, nextExon.getStartPosition() - 1, getStrand(), nrOfExons - i - 1, nrOfExons, codingFrame, id, spliceType));

                    // extra splice site
                    spliceType = Definitions.SA_SITE;
                    // The rest of the acceptor side runs from exon end + 1 + canonical size to
                    // exon end + acceptor size.
                    nonCodingVector.add(new GeneComponent(getChromosome(), exon.getEndPosition() + 1 + Definitions.CANONICAL_SPLICE_SITE_SIZE, exon.getEndPosition() + Definitions.ACCEPTOR_SPLICE_SITE_SIZE, getStrand(), nrOfExons - i, nrOfExons, codingFrame, id, spliceType));

                    spliceType = Definitions.SD_SITE;
                    // The rest of the donor side runs from next start - donor size to next start -
                    // 1 - canonical size.
                    nonCodingVector.add(new GeneComponent(getChromosome(), nextExon.getStartPosition() - Definitions.DONOR_SPLICE_SITE_SIZE, nextExon.getStartPosition() - 1 - Definitions.CANONICAL_SPLICE_SITE_SIZE, getStrand(), nrOfExons - i - 1, nrOfExons, codingFrame, id, spliceType));

                } else if (exon.getEndPosition() < nextExon.getStartPosition() - 1) {
                    // short intron: taken as a whole
                    spliceType = Definitions.INTRON_REGION;
                    int spliceOffset = 1;
                    // A short gap on '-' is taken whole, like on '+', but numbered nrOfExons - i.
                    nonCodingVector.add(new GeneComponent(getChromosome(), exon.getEndPosition() + spliceOffset, nextExon.getStartPosition() - spliceOffset, getStrand(), nrOfExons - i, nrOfExons, codingFrame, id, spliceType));
                }
            }
        }
        return nonCodingVector;
    }

    /**
     * Cuts the gaps between coding exons as getNonCodingRegions2 does, then adds plain intron
     * pieces for gaps that touch an untranslated exon. isWithinSpliceSite draws its splice pieces
     * from this result.
     */
    public Vector<GeneComponent> getNonCodingRegions(String id) throws InvalidRegionException {
        Vector<GeneComponent> nonCodingVector = new Vector<>();
        Vector<GeneComponent> geneComponentVector = getCodingExons();

        //coding regions

        for (int i = 0; i < geneComponentVector.size() - 1; i++) {

            // introns longer than this are split into an intron core and flanking splice regions
            int selectedIntronSize = 60;

            GeneComponent exon = geneComponentVector.get(i);
            GeneComponent nextExon = geneComponentVector.get(i + 1);

            int nrOfExons = geneComponentVector.size();
            int spliceType = 0;
            int codingFrame = 0;

            if (strand == '+') {
                if (nextExon.getStartPosition() - exon.getEndPosition() > selectedIntronSize) {
                    spliceType = Definitions.INTRON_REGION;
                    // Same five-piece layout as in getNonCodingRegions2. Keep both methods in step
                    // when changing sizes or numbering.
                    nonCodingVector.add(new GeneComponent(getChromosome(), exon.getEndPosition() + 1 + Definitions.DONOR_SPLICE_SITE_SIZE, nextExon.getStartPosition() - 1 - Definitions.ACCEPTOR_SPLICE_SITE_SIZE, getStrand(), i + 1, nrOfExons - 1, codingFrame, id, spliceType));

                    //donor site
                    spliceType = Definitions.SD_SITE_CANONICAL;
                    nonCodingVector.add(new GeneComponent(getChromosome(), exon.getEndPosition() + 1, exon.getEndPosition() + Definitions.CANONICAL_SPLICE_SITE_SIZE, getStrand(), i + 1, nrOfExons, codingFrame, id, spliceType));

                    //acceptor site
                    spliceType = Definitions.SA_SITE_CANONICAL;
                    nonCodingVector.add(new GeneComponent(getChromosome(), nextExon.getStartPosition() - Definitions.CANONICAL_SPLICE_SITE_SIZE, nextExon.getStartPosition() - 1, getStrand(), i + 2, nrOfExons, codingFrame, id, spliceType));

                    spliceType = Definitions.SD_SITE;
                    //opening remaining
                    nonCodingVector.add(new GeneComponent(getChromosome(), exon.getEndPosition() + 1 + Definitions.CANONICAL_SPLICE_SITE_SIZE, exon.getEndPosition() + Definitions.DONOR_SPLICE_SITE_SIZE, getStrand(), i + 1, nrOfExons, codingFrame, id, spliceType));

                    spliceType = Definitions.SA_SITE;
                    //closing remaining
                    nonCodingVector.add(new GeneComponent(getChromosome(), nextExon.getStartPosition() - Definitions.ACCEPTOR_SPLICE_SITE_SIZE, nextExon.getStartPosition() - 1 - Definitions.CANONICAL_SPLICE_SITE_SIZE, getStrand(), i + 2, nrOfExons, codingFrame, id, spliceType));

                } else if (exon.getEndPosition() < nextExon.getStartPosition() - 1) {
                    // short intron: taken as a whole
                    spliceType = Definitions.INTRON_REGION;
                    int spliceOffset = 1;

                    nonCodingVector.add(new GeneComponent(getChromosome(), exon.getEndPosition() + spliceOffset, nextExon.getStartPosition() - spliceOffset, getStrand(), i + 1, nrOfExons, codingFrame, id, spliceType));
                }


            } else {
                if (nextExon.getStartPosition() - exon.getEndPosition() > selectedIntronSize) {
                    spliceType = Definitions.INTRON_REGION;
                    // Same '-' layout as above: acceptor pieces on the low side, donor pieces on
                    // the high side.
                    nonCodingVector.add(new GeneComponent(getChromosome(), exon.getEndPosition() + 1 + Definitions.ACCEPTOR_SPLICE_SITE_SIZE, nextExon.getStartPosition() - 1 - Definitions.DONOR_SPLICE_SITE_SIZE, getStrand(), nrOfExons - i - 1, nrOfExons - 1, codingFrame, id, spliceType));

                    //acceptor site
                    spliceType = Definitions.SA_SITE_CANONICAL;
                    nonCodingVector.add(new GeneComponent(getChromosome(), exon.getEndPosition() + 1, exon.getEndPosition() + Definitions.CANONICAL_SPLICE_SITE_SIZE, getStrand(), nrOfExons - i, nrOfExons, codingFrame, id, spliceType));

                    //donor site
                    spliceType = Definitions.SD_SITE_CANONICAL;
                    nonCodingVector.add(new GeneComponent(getChromosome(), nextExon.getStartPosition() - Definitions.CANONICAL_SPLICE_SITE_SIZE, nextExon.getStartPosition() - 1, getStrand(), nrOfExons - i - 1, nrOfExons, codingFrame, id, spliceType));

                    // extra splice site
                    spliceType = Definitions.SA_SITE;
                    nonCodingVector.add(new GeneComponent(getChromosome(), exon.getEndPosition() + 1 + Definitions.CANONICAL_SPLICE_SITE_SIZE, exon.getEndPosition() + Definitions.ACCEPTOR_SPLICE_SITE_SIZE, getStrand(), nrOfExons - i, nrOfExons, codingFrame, id, spliceType));

                    spliceType = Definitions.SD_SITE;
                    nonCodingVector.add(new GeneComponent(getChromosome(), nextExon.getStartPosition() - Definitions.DONOR_SPLICE_SITE_SIZE, nextExon.getStartPosition() - 1 - Definitions.CANONICAL_SPLICE_SITE_SIZE, getStrand(), nrOfExons - i - 1, nrOfExons, codingFrame, id, spliceType));

                } else if (exon.getEndPosition() < nextExon.getStartPosition() - 1) {
                    // short intron: taken as a whole
                    spliceType = Definitions.INTRON_REGION;
                    int spliceOffset = 1;
                    // A gap shorter than the split threshold on '-' becomes one intron piece from
                    // exon end + 1 to next start - 1.
                    nonCodingVector.add(new GeneComponent(getChromosome(), exon.getEndPosition() + spliceOffset, nextExon.getStartPosition() - spliceOffset, getStrand(), nrOfExons - i, nrOfExons, codingFrame, id, spliceType));
                }
            }

        }

        //noncoding exon regions

        int nrOfCodingExons = geneComponentVector.size();
        // Every piece from the second loop gets frame 0, type INTRON_REGION, ordinal -1 and
        // nrOfCodingExons - 1 as the total.
        int codingFrame = 0;
        int spliceType = Definitions.INTRON_REGION;
        // Walks all exons this time, so gaps next to untranslated exons are seen. Coding-to-coding
        // pairs match none of the three tests and are not added twice.
        Vector<GeneComponent> allGeneRegions = getExons();
        // Unlike the first loop, no gap-size test is made here; each matching pair adds one piece
        // whatever the distance between the exons.
        for (int i = 0; i < allGeneRegions.size() - 1; i++) {

            GeneComponent exon = allGeneRegions.get(i);
            GeneComponent nextExon = allGeneRegions.get(i + 1);

            // For a type 7 exon followed by a coding exon, the 20 bases before the coding exon are
            // left out on '+' and 8 on '-'. For example, an exon ending at 100 and one starting at
            // 200 give 101-179 on '+'. These gap pieces all carry -1 as ordinal.
            if (exon.getType() == Definitions.UNTRANSLATED_EXON_REGION && nextExon.getType() == Definitions.EXON_REGION) {
                if (strand == '+') {
                    // Stops short of the following coding exon by the acceptor size on '+'. This
                    // is the stretch the first loop would give to acceptor pieces.
                    nonCodingVector.add(new GeneComponent(getChromosome(), exon.getEndPosition() + 1, nextExon.getStartPosition() - 1 - Definitions.ACCEPTOR_SPLICE_SITE_SIZE, getStrand(), -1, nrOfCodingExons - 1, codingFrame, id, spliceType));
                } else {
                    nonCodingVector.add(new GeneComponent(getChromosome(), exon.getEndPosition() + 1, nextExon.getStartPosition() - 1 - Definitions.DONOR_SPLICE_SITE_SIZE, getStrand(), -1, nrOfCodingExons - 1, codingFrame, id, spliceType));
                }


            }
            // For a coding exon followed by a type 7 exon, the 8 bases after the coding exon are
            // left out on '+' and 20 on '-'. For example, 100 and 200 give 109-199 on '+'.
            if (exon.getType() == Definitions.EXON_REGION && nextExon.getType() == Definitions.UNTRANSLATED_EXON_REGION) {

                if (strand == '+') {
                    // Starts past the preceding coding exon by the donor size on '+', matching the
                    // donor side of the coding-gap layout.
                    nonCodingVector.add(new GeneComponent(getChromosome(), exon.getEndPosition() + 1 + Definitions.DONOR_SPLICE_SITE_SIZE, nextExon.getStartPosition() - 1, getStrand(), -1, nrOfCodingExons - 1, codingFrame, id, spliceType));
                } else {
                    nonCodingVector.add(new GeneComponent(getChromosome(), exon.getEndPosition() + 1 + Definitions.ACCEPTOR_SPLICE_SITE_SIZE, nextExon.getStartPosition() - 1, getStrand(), -1, nrOfCodingExons - 1, codingFrame, id, spliceType));
                }

            }


            // Between two untranslated exons the whole gap is one piece. The strand branches below
            // build identical components.
            if (exon.getType() == Definitions.UNTRANSLATED_EXON_REGION && nextExon.getType() == Definitions.UNTRANSLATED_EXON_REGION) {

                if (strand == '+') {
                    nonCodingVector.add(new GeneComponent(getChromosome(), exon.getEndPosition() + 1, nextExon.getStartPosition() - 1, getStrand(), -1, nrOfCodingExons - 1, codingFrame, id, spliceType));
                } else {
                    nonCodingVector.add(new GeneComponent(getChromosome(), exon.getEndPosition() + 1, nextExon.getStartPosition() - 1, getStrand(), -1, nrOfCodingExons - 1, codingFrame, id, spliceType));
                }

            }

        }
        return nonCodingVector;
    }

    /**
     * Works on all exons, coding or not, and trims only gaps whose end minus start is at least 60.
     */
    protected Vector<GeneComponent> getIntrons(String id,
                                               boolean includeSpliceSites) throws InvalidRegionException {
        // returns the representation of the introns as a vector of intronic regions,
        // optionally with their flanking splice regions
        int nrOfExons = exonVector.size();
        Vector<GeneComponent> intronVector = new Vector<>();

        // Each neighbouring exon pair gives one intron, plus two splice pieces when requested.
        // Fewer than two exons give an empty vector.
        for (int i = 0; i < nrOfExons - 1; i++) {
            // if i is the offset for the array indices, the artificial index for
            // position in the gene will be i+1
            int startIntronPos = exonVector.elementAt(i).end_pos + 1;
            // Reads the start_pos and end_pos fields directly instead of the getters used
            // elsewhere.
            int endIntronPos = exonVector.elementAt(i + 1).start_pos - 1;

            // Numbers introns from the low end on '+' and from the high end on '-'. With 5 exons,
            // the first gap is 1 on '+' and 5 on '-'.
            int exonPos;
            if (strand == '+') {
                exonPos = i + 1;
            } else {
                exonPos = nrOfExons - i;
            }
            // A gap whose end minus start is 60 or more (61 bases or longer) loses 8 bases at the
            // low end and 20 at the high end on '+', and 20 at the low end and 8 at the high end
            // on '-'. Exons ending at 100 and starting at 200 give the core 109-179 on '+' and
            // 121-191 on '-'. Shorter gaps stay whole.
            if ((endIntronPos - startIntronPos) >= 60) {
                if (strand == '+') {
                    startIntronPos = startIntronPos + Definitions.DONOR_SPLICE_SITE_SIZE;
                    endIntronPos = endIntronPos - Definitions.ACCEPTOR_SPLICE_SITE_SIZE;
                } else {
                    startIntronPos = startIntronPos + Definitions.ACCEPTOR_SPLICE_SITE_SIZE;
                    endIntronPos = endIntronPos - Definitions.DONOR_SPLICE_SITE_SIZE;
                }
            }

            int spliceType = Definitions.INTRON_REGION;
            // Unlike the non-coding methods, the total passed is nrOfExons, counting all exons.
            intronVector.add(new GeneComponent(getChromosome(), startIntronPos, endIntronPos, getStrand(), exonPos, nrOfExons, spliceType, id));

            if (includeSpliceSites) {
                if (strand == '+') {
                    // The donor piece lies just below the core. For a trimmed intron it exactly
                    // fills the trimmed bases; for an untrimmed one it falls inside the preceding
                    // exon, ending at that exon's last base.
                    intronVector.add(new GeneComponent(getChromosome(), startIntronPos - Definitions.DONOR_SPLICE_SITE_SIZE, startIntronPos - 1, getStrand(), exonPos, nrOfExons, Definitions.SD_SITE, id));

                    intronVector.add(new GeneComponent(getChromosome(), endIntronPos + 1, endIntronPos + Definitions.ACCEPTOR_SPLICE_SITE_SIZE, getStrand(), exonPos, nrOfExons, Definitions.SA_SITE, id));
                } else {
                    // On '-' the acceptor piece sits below the core and the donor piece above it,
                    // mirroring the '+' branch.
                    intronVector.add(new GeneComponent(getChromosome(), startIntronPos - Definitions.ACCEPTOR_SPLICE_SITE_SIZE, startIntronPos - 1, getStrand(), exonPos, nrOfExons, Definitions.SA_SITE, id));

                    intronVector.add(new GeneComponent(getChromosome(), endIntronPos + 1, endIntronPos + Definitions.DONOR_SPLICE_SITE_SIZE, getStrand(), exonPos, nrOfExons, Definitions.SD_SITE, id));
                }
            }
        }

        return intronVector;
    }

    /**
     * API to retrieve the local cDNA position of local coding frame
     *
     * @param globalGenomicPosition global position of the SNV on genome
     * @return 0-based local position on cDNA
     */
    public int getLocalCodingPosition(int globalGenomicPosition) {
        // With offset 0, the second containment test repeats the first, so only a direct hit
        // counts.
        return getLocalCodingPosition(globalGenomicPosition, 0);
    }

    /**
     * API to retrieve the local cDNA position of local coding frame
     * If the SNV position itself is not within a coding exon but the position shifted by the offset is,
     * the SNV is taken to be at the start of that exon.
     *
     * @param globalGenomicPosition global position of the SNV on genome
     * @param offset                shift applied to the SNV position when looking for the coding exon
     * @return 0-based local position on cDNA, or 0 if no coding exon was found
     */
    public int getLocalCodingPosition(int globalGenomicPosition,
                                      int offset) {

        // Walks coding exons by ascending coordinate and ignores strand, so the result counts from
        // the low-coordinate end.
        Vector<GeneComponent> exons = getCodingExons();
        boolean isOffsetHit = false;
        GeneComponent mutationExon = null;
        Vector<GeneComponent> precedingExons = new Vector<>();
        // Each exon is tested for the position and then for the shifted position before moving on.
        // An earlier exon hit only through the offset wins over a later exon that holds the
        // position itself.
        for (GeneComponent exon : exons) {
            if (globalGenomicPosition >= exon.getStartPosition() &&
                globalGenomicPosition <= exon.getEndPosition()) {
                mutationExon = exon;
                break;
            } else if ((globalGenomicPosition + offset) >= exon.getStartPosition() &&
                       (globalGenomicPosition + offset) <= exon.getEndPosition()) {
                mutationExon = exon;
                isOffsetHit = true;
                break;
            }
            // Only exons passed over before the hit are summed, so their total is the count of
            // coding bases below the hit exon.
            precedingExons.add(exon);
        }

        // The failure value 0 is also the result for the first coding base, so the value alone
        // does not tell a miss from a hit; only the printed message does.
        if (mutationExon == null) {
            System.out.println("Mutation exon was not found????");
            return 0;
        }

        // For example, if the preceding exons' lengths add up to 50 and the position is 10 past
        // the hit exon's start, the result is 60. An offset hit instead gives 50, the start of
        // that exon.
        int localCodingPosition = globalGenomicPosition - mutationExon.getStartPosition();
        if (isOffsetHit) {
            localCodingPosition = 0;
        }
        for (GeneComponent exon : precedingExons) {
            localCodingPosition += exon.getLength();
        }

        return localCodingPosition;
    }

    /**
     * Returns a 1-based residue number, or -1 when the position lies in no coding exon. On '-',
     * residues are counted from the high-coordinate end.
     */
    public int getProteinPosition(int globalGenomePosition) {
        Vector<GeneComponent> codingExons = getCodingExons();
        char strand = getStrand();
        int codingRegionLength = getCodingRegionLength();
        // Only a warning; the calculation continues, and protLen below is truncated by integer
        // division.
        if (codingRegionLength % 3 != 0) {
            System.out.println("Coding region length is not divisible by three: " + codingRegionLength);
        }

        int protLen = codingRegionLength / 3;
        GeneComponent mutationExon = null;
        Vector<GeneComponent> precedingExons = new Vector<>();
        for (GeneComponent exon : codingExons) {
            if (globalGenomePosition >= exon.getStartPosition() && globalGenomePosition <= exon.getEndPosition()) {
                mutationExon = exon;
                break;
            }
            precedingExons.add(exon);
        }

        if (mutationExon == null) {
            System.out.println("Mutation exon was not found?");
            return -1;
        }

        // The exon's coding frame is added here, but on '-' it is subtracted again below, so it
        // only affects the '+' result.
        int localCodingPosition = mutationExon.getCodingFrame() + (globalGenomePosition - mutationExon.getStartPosition());
        int cumulativeLength = 0;
        for (GeneComponent preExon : precedingExons) {
            cumulativeLength = cumulativeLength + preExon.getLength();
        }

        // On '+' the preceding length is rounded down to a whole number of codons before the local
        // offset is added.
        int nonCodonLength = cumulativeLength % 3;

        int res;
        if (strand == '+') {
            // For example, preceding length 10, frame 2 and offset 5 give nonCodon 1 and local 7,
            // so the result is 1 + (9 + 7) / 3 = 6.
            res = 1 + ((cumulativeLength - nonCodonLength + localCodingPosition) / 3);
        } else {
            // For example, protLen 100, preceding length 10 and offset 5 give 100 - 15 / 3 = 95,
            // counting residues back from the high end.
            res = protLen - ((cumulativeLength - mutationExon.getCodingFrame() + localCodingPosition) / 3);
        }

        return res;
    }

    /**
     * Turns a 1-based cDNA position into a genome coordinate by walking coding exons from the low
     * end; it returns -1 when the position falls in no exon. getCdnaPosition maps the other way.
     */
    public int getGenomicPosition(int position) {
        Vector<GeneComponent> codingExons = getCodingExons();

        char strand = getStrand();

        int codingRegionLength = getCodingRegionLength();
        // The unmirrored value is still needed for the return arithmetic on both strands.
        int originalPosition = position;
        if (strand == '-' && position <= codingRegionLength) {
            // Mirrors the position so the loop can always walk exons from the low end. For
            // example, 95 on a coding length of 200 becomes 106. A position past the coding
            // length is left as it is, so the loop finds no exon for it.
            position = codingRegionLength - position + 1;
        }
        int sumLength = 0;

        for (GeneComponent exon : codingExons) {
            // Each exon counts as end minus start plus one bases. The test asks whether the
            // position falls within the running total once this exon is added.
            if (position <= sumLength + 1 + (exon.getEndPosition() - exon.getStartPosition())) {
                if (strand == '-') {
                    // sumLength2 is the number of cDNA bases lying above this exon on '-'. For
                    // exons 100-149 and 200-299 and position 30, this gives 0 at the upper exon
                    // and a result of 299 - 30 + 1 = 270, provided getLength equals end minus
                    // start plus one.
                    int sumLength2 = codingRegionLength - (sumLength + 1 + (exon.getEndPosition() - exon.getStartPosition()));
                    return (exon.getEndPosition() - (originalPosition - sumLength2) + 1);
                } else {
                    // For exons 100-149 and 200-299, position 60 passes the first exon (sum 50)
                    // and gives 200 + 10 - 1 = 209.
                    return (exon.getStartPosition() + (originalPosition - sumLength) - 1);
                }
            }
            sumLength = sumLength + 1 + (exon.getEndPosition() - exon.getStartPosition());
        }
        // Reached for positions past the coding total, and for any position when there are no
        // coding exons.
        System.out.println("No overlapping region with cDNA position!");
        return -1;

    }

    public boolean isWithinCodingRegion(BasicRegion region) {
        // The overlap with the transcript span is checked first, so regions outside the transcript
        // are rejected without walking the exons.
        if (!RegionComparator.hasOverlap(this, region)) {
            return false;
        }
        for (GeneComponent exon : getCodingExons()) {
            if (exon.getType() == Definitions.EXON_REGION &&
                RegionComparator.hasOverlap(exon, region)) {
                return true;
            }
        }
        return false;
    }

    public boolean isWithinSpliceSite(BasicRegion region) throws InvalidRegionException {
        if (!RegionComparator.hasOverlap(this, region)) {
            return false;
        }
        // Rebuilds the non-coding pieces on every call. Only gaps between coding exons above the
        // split threshold yield splice-type pieces, so a region inside a short intron or an
        // untranslated gap returns false.
        for (GeneComponent exon : getNonCodingRegions(getId())) {
            if ((exon.getType() == Definitions.SA_SITE ||
                 exon.getType() == Definitions.SD_SITE ||
                 exon.getType() == Definitions.SA_SITE_CANONICAL ||
                 exon.getType() == Definitions.SD_SITE_CANONICAL) &&
                RegionComparator.hasOverlap(exon, region
                )) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a 1-based cDNA position counted from the start codon side, or -1 when the position
     * is in no coding exon. The coding frame cancels out on both strands.
     */
    public int getCdnaPosition(int globalGenomePosition) {
        Vector<GeneComponent> codingExons = getCodingExons();
        char strand = getStrand();
        int codingRegionLength = getCodingRegionLength();
        if (codingRegionLength % 3 != 0) {
            System.out.println("Coding region length is not divisible by three: " + codingRegionLength);
        }

        GeneComponent mutationExon = null;
        Vector<GeneComponent> precedingExons = new Vector<>();
        for (GeneComponent exon : codingExons) {
            if (globalGenomePosition >= exon.getStartPosition() && globalGenomePosition <= exon.getEndPosition()) {
                mutationExon = exon;
                break;
            }
            precedingExons.add(exon);
        }

        if (mutationExon == null) {
            System.out.println("Mutation exon was not found????");
            return -1;
        }

        int localCodingPosition = mutationExon.getCodingFrame() + (globalGenomePosition - mutationExon.getStartPosition());
        int cumulativeLength = 0;
        for (GeneComponent preExon : precedingExons) {
            cumulativeLength = cumulativeLength + preExon.getLength();
        }

        int res;
        if (strand == '+') {
            // For exons 100-149 and 200-299 on '+', position 209 gives 50 + 9 + 1 = 60, matching
            // getGenomicPosition(60).
            res = (cumulativeLength - mutationExon.getCodingFrame() + localCodingPosition) + 1;
        } else {
            // On '-' with the same exons and a coding length of 150, position 270 gives 150 - (50
            // + 70) = 30, the inverse of getGenomicPosition(30).
            res = codingRegionLength - (cumulativeLength - mutationExon.getCodingFrame() + localCodingPosition);
        }

        return res;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Combines the superclass hash with the exon list and id. Changing the exons through
        // getExons after storing a Transcript in a hash-based collection changes its hash.
        int result = super.hashCode();
        result = prime * result
                + ((exonVector == null) ? 0 : exonVector.hashCode());
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        // getClass rather than instanceof, so a subclass instance never equals a plain Transcript.
        // The exon vectors are compared element by element in order.
        if (getClass() != obj.getClass())
            return false;
        Transcript other = (Transcript) obj;
        if (exonVector == null) {
            if (other.exonVector != null)
                return false;
        } else if (!exonVector.equals(other.exonVector))
            return false;
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        return true;
    }

}
