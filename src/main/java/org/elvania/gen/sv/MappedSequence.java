/*
 * Pairs a DNA Sequence with the genomic region it came from and a strand, and turns chromosome
 * positions into offsets in that sequence, so edits (substitute, delete, insert) can be given in
 * genome positions on either strand. reverse flips the strand along with the bases, so
 * getLocalPosition keeps counting from the matching region end. Static loaders read a reference
 * file named after the chromosome from a folder, skip its first line and walk the fixed-width
 * lines while keeping a running genome offset. This lets them cut out the bases of a region or of
 * coding exons. The region loaders reject a result whose length differs from the region's and give
 * the reverse complement for '-'.
 */
package org.elvania.gen.sv;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.elvania.gen.gene.Gene;
import org.elvania.gen.gene.GeneComponent;
import org.elvania.gen.gene.Transcript;
import org.elvania.gen.protein.AminoAcidSequence;
import org.elvania.gen.protein.InvalidAminoAcidException;
import org.elvania.gen.region.BasicRegion;
import org.elvania.gen.region.InvalidRegionException;
import org.elvania.gen.sequence.InvalidSequenceException;
import org.elvania.gen.sequence.Sequence;

public class MappedSequence extends BasicRegion {

    private static Logger logger = Logger.getLogger(MappedSequence.class);

    /**
     * Edited in place by substitute, delete, insert, reverse and complement; these never change
     * the region bounds inherited from BasicRegion, so after an insert or delete the sequence
     * length no longer matches the region.
     */
    protected Sequence seq;

    /**
     * Only '-' is treated as the minus strand by the position methods; any other char behaves as
     * '+'.
     */
    protected char strand;

    /**
     * A mapping built from a region alone is on '+'; getMappedSequence reaches '-' by
     * reverse-complementing afterwards.
     */
    public MappedSequence(BasicRegion r, Sequence seq) throws InvalidRegionException {
        this(r.getChromosome(), r.getStartPosition(), r.getEndPosition(), '+', seq);
    }

    public MappedSequence(String chromosome, int startPosition, int endPosition, char strand, Sequence seq) throws InvalidRegionException {
        super(chromosome, startPosition, endPosition);
        this.seq = null;
        this.strand = '+';

        this.strand = strand;
        this.seq = seq;
    }

    public Sequence getSequence() {
        return this.seq;
    }

    public Sequence getCodonAtPosition(int position, int end) {
        return getCodonAtPosition(position, end, 0, '+');
    }

    /**
     * Returns the whole codons that cover genome positions position..end in the given frame. Frame
     * 1 starts codons at offset 2 and frame 2 at offset 1. For an orientation other than '+', the
     * local offset of end is the anchor. Offsets come from getLocalPosition, so they follow this
     * object's strand, not the orientation argument.
     */
    public Sequence getCodonAtPosition(int position, int end, int frame, char orientation) throws StringIndexOutOfBoundsException {
        int start = -1;
        // offset of the first full codon in the sequence for the given frame
        int codonStart = 0;
        if (frame == 1) {
            codonStart = 2;
        } else if (frame == 2) {
            codonStart = 1;
        }

        int length = end - position + 1;
        int totalSize = 0;
        int pos = 0;
        if (orientation == '+') {
            pos = getLocalPosition(position);
        } else {
            pos = getLocalPosition(end);
        }

        // Codons needed: the span length plus how far the anchor sits inside its codon, divided by
        // three. Example with frame 0, anchor offset 4 and span 3: (3 - 1 + 1) / 3 + 1 = 2 codons.
        int codons = (length - 1 + (pos - codonStart) % 3) / 3 + 1;
        for (int i = codonStart; i < this.seq.getLength(); i += 3) {
            // The first codon start i with i + 3 > pos is the codon holding pos; in the example i
            // = 3 and the result is offsets 3 to 8. A span reaching past the sequence end makes
            // substring throw StringIndexOutOfBoundsException.
            if (i + 3 > pos) {
                try {
                    return new Sequence(this.seq.getSequence().substring(i, i + codons * 3));
                } catch (InvalidSequenceException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when the anchor lies beyond every codon start in the sequence; the result is
        // then empty.
        try {
            return new Sequence("");
        } catch (InvalidSequenceException e) {
            return null;
        }
    }

    public int getLocalPosition(int position) {
        // On '+' the offset counts from the region start, on '-' from the region end. Example for
        // region 100..109: position 103 gives 3 on '+' and 6 on '-'. Positions outside the region
        // are not checked and give negative or too-large offsets.
        if (this.strand == '-') {
            return getEndPosition() - position;
        }
        return position - getStartPosition();
    }

    public void substitute(int position, Sequence seq) {
        if (this.strand == '-') {
            // On '-' the local offset marks the last index of the replaced stretch, so its length
            // less one is subtracted. Example: region 100..109 on '-', position 103 (offset 6) and
            // three bases replace indices 4 to 6.
            this.seq.substitute(getLocalPosition(position) - seq.getLength() + 1, seq);
        } else {
            this.seq.substitute(getLocalPosition(position), seq);
        }
    }

    /**
     * Removes the bases position..position+length-1 on either strand; on '-' they end at the local
     * position, as in substitute.
     */
    public void delete(int position, int length) {
        if (this.strand == '-') {
            // Example: region 100..109 on '-', delete(103, 2) gives offset 6 - 2 + 1 = 5 and
            // removes indices 5 and 6.
            this.seq.delete(getLocalPosition(position) - length + 1, length);
        } else {
            this.seq.delete(getLocalPosition(position), length);
        }
    }

    /**
     * Inserts seq before the base at position on either strand; on '-' that is after its local
     * offset.
     */
    public void insert(int position, Sequence seq) {
        if (this.strand == '-') {
            // Example: region 100..109 on '-', position 103 has offset 6, so the bases go in at
            // index 7.
            this.seq.insert(getLocalPosition(position) + 1, seq);
        } else {
            this.seq.insert(getLocalPosition(position), seq);
        }
    }

    /**
     * Turning the bases round also flips the strand, so getLocalPosition then counts from the
     * other region end and, while the sequence length equals the region length, a genome position
     * still lands on the same base. Any strand that is not '+' becomes '+'.
     */
    public void reverse() {
        this.seq.reverse();
        if (this.strand == '+') {
            this.strand = '-';
        } else {
            this.strand = '+';
        }
    }

    /**
     * Complement leaves the strand as it is; only reverse flips it.
     */
    public void complement() {
        this.seq.complement();
    }

    public void reverseComplement() {
        reverse();
        complement();
    }

    /**
     * start and end go straight to Sequence, so they are indices in the sequence, not genome
     * positions.
     */
    public Sequence getSubSequence(int start, int end) {
        return this.seq.getSubSequence(start, end);
    }

    public AminoAcidSequence getAminoAcidTranslation(int frame) throws InvalidSequenceException, InvalidAminoAcidException {
        return this.seq.getAminoAcidTranslation(frame);
    }

    public AminoAcidSequence getAminoAcidTranslation() throws InvalidSequenceException, InvalidAminoAcidException {
        return this.seq.getAminoAcidTranslation();
    }

    /**
     * Defaults: '+' strand and 70 bases per file line.
     */
    public static MappedSequence getCodingDNAForRegion(BasicRegion region, String folder) throws IOException {
        return getCodingDNAForRegion(region, '+', folder, 70);
    }

    public static MappedSequence getCodingDNAForRegion(BasicRegion region, String folder, int lineLength) throws IOException {
        return getCodingDNAForRegion(region, '+', folder, lineLength);
    }

    @Deprecated
    public static Hashtable<Transcript, Vector<Sequence>> getCodingDNAForTranscriptSet(Vector<Transcript> transcripts, String faFolder, String chromosome) throws IOException {
        Hashtable<Transcript, Vector<Sequence>> dna = new Hashtable<Transcript, Vector<Sequence>>();
        Logger thisLogger = Logger.getLogger("RunPipeline.AAPositionAnnotater");
        int lineLength = 70;

        String faFileName = faFolder + chromosome + ".fa";
        File faFile = new File(faFileName);
        if (!faFile.exists()) {
            throw new IOException("[AAA] Unable to locate file: " + faFileName);
        }
        FileReader faFileReader = new FileReader(faFile);
        BufferedReader faBufferedReader = new BufferedReader(faFileReader);
        String output = "";
        // skip the FASTA header line
        output = faBufferedReader.readLine();
        Vector<String> sequenceLines = new Vector<String>();
        while (null != (output = faBufferedReader.readLine())) {
            sequenceLines.add(output);
        }

        faBufferedReader.close();
        faFileReader.close();

        for (Transcript transcript : transcripts) {

            Vector<Sequence> codingDNA = new Vector<Sequence>();

            // The line index and genome offset carry over from one exon to the next and are reset
            // for each transcript, so exons must come in ascending position order; the walk only
            // ever steps back one line.
            int currentPosition = 0;
            int positionInSequence = 0;

            Vector<GeneComponent> codingExons = transcript.getCodingExons();

            int exonCount = -1;
            for (GeneComponent exon : codingExons) {
                exonCount++;

                int codingFrame = transcript.getCodingExons().get(exonCount).getCodingFrame();

                boolean started = false;
                String exonSeq = "";

                if (codingFrame != -1) {
                    String DNA = "";
                    for (; positionInSequence < sequenceLines.size(); positionInSequence++) {
                        output = sequenceLines.get(positionInSequence);

                        int outputLength = output.length();
                        if (started) {
                            // Past the exon end, the walk steps back one line and that line's
                            // length, so the next exon can start in the line just read.
                            if (currentPosition > exon.getEndPosition()) {
                                positionInSequence--;

                                currentPosition -= outputLength;
                                break;
                            } else {
                                // The cut stops at the exon end or the line end, whichever comes
                                // first.
                                int s = Math.min(exon.getEndPosition() - currentPosition, outputLength);

                                try {
                                    exonSeq += output.substring(0, s).trim();
                                    currentPosition += outputLength;
                                } catch (IndexOutOfBoundsException e) {
                                    thisLogger.error("[AAA] Invalid substring indices when getting DNA for " + exon.toString());
                                    break;
                                }
                            }
                        } else if (currentPosition > exon.getStartPosition() - outputLength - 1) {
                            started = true;
                            // Turns the 1-based exon start into an index in this line. Example
                            // with 70-base lines: offset 70 and start 100 give index 29, the 100th
                            // base.
                            int start = exon.getStartPosition() - currentPosition - 1;

                            int s = Math.min(exon.getEndPosition() - currentPosition, outputLength);

                            try {
                                exonSeq += output.substring(start, s).trim();
                            } catch (IndexOutOfBoundsException e) {
                                thisLogger.error("[AAA] Invalid substring indices. Could not retrieve DNA for " + exon.toString());
                                continue;
                            }

                            currentPosition += outputLength;
                        } else {
                            currentPosition += outputLength;
                        }
                    }
                    // After running off the last line, the walk steps back the same way as at an
                    // exon end.
                    if (started && positionInSequence == sequenceLines.size()) {
                        positionInSequence--;
                        currentPosition -= output.length();
                    }
                    try {
                        codingDNA.add(new Sequence(exonSeq));
                    } catch (InvalidSequenceException e) {
                        thisLogger.error("[AAA] Invalid sequence: " + exonSeq + " - Could not retrieve DNA for " + exon.toString());
                        thisLogger.error("Skipping transcript " + transcript.toString());
                    }

                    dna.put(transcript, codingDNA);
                }
            }
        }
        return dna;
    }

    public static Sequence getCodingDNAForGene(Gene gene, String folder) throws IOException {
        // Reads "<folder>ref_<chromosome>.fa" into memory and joins the bases of every coding exon
        // whose frame is not -1 into one sequence. Exons are walked in stored order from a shared
        // line index and offset, so they must be ascending. Offsets assume each line holds exactly
        // 70 bases. A bad cut closes the file and returns null, as does an invalid joined
        // sequence.
        int lineLength = 70;

        String faFileName = folder + "ref_" + gene.getChromosome() + ".fa";
        File faFile = new File(faFileName);
        if (!faFile.exists()) {
            throw new IOException("[AAA] Unable to locate file: " + faFileName);
        }
        FileReader faFileReader = new FileReader(faFile);
        BufferedReader faBufferedReader = new BufferedReader(faFileReader);
        String output = "";
        // skip the FASTA header line
        output = faBufferedReader.readLine();
        Vector<String> sequenceLines = new Vector<String>();
        while (null != (output = faBufferedReader.readLine())) {
            sequenceLines.add(output);
        }

        String gene_dna = "";
        int currentPosition = 0;
        int positionInSequence = 0;

        Vector<GeneComponent> codingExons = gene.getCodingExons();

        for (GeneComponent exon : codingExons) {
            int codingFrame = exon.getCodingFrame();

            boolean started = false;
            String exonSeq = "";

            if (codingFrame != -1) {
                String DNA = "";
                for (; positionInSequence < sequenceLines.size(); positionInSequence++) {
                    output = sequenceLines.get(positionInSequence);

                    if (started) {
                        if (currentPosition > exon.getEndPosition()) {
                            positionInSequence--;

                            currentPosition -= lineLength;
                            break;
                        } else {
                            // Example: offset 140 and exon end 150 give a cut of 10 bases,
                            // positions 141 to 150; an exon ending beyond this line takes all 70.
                            int s = Math.min(exon.getEndPosition() - currentPosition, lineLength);

                            try {
                                exonSeq += output.substring(0, s).trim();
                                currentPosition += lineLength;
                            } catch (IndexOutOfBoundsException e) {
                                faBufferedReader.close();
                                faFileReader.close();
                                return null;
                            }
                        }
                    } else if (currentPosition > exon.getStartPosition() - lineLength - 1) {
                        started = true;
                        // Example: offset 70 and exon start 100 give index 29, so the cut begins
                        // at the 100th base.
                        int start = exon.getStartPosition() - currentPosition - 1;

                        int s = Math.min(exon.getEndPosition() - currentPosition, lineLength);

                        try {
                            exonSeq += output.substring(start, s).trim();
                        } catch (IndexOutOfBoundsException e) {
                            faBufferedReader.close();
                            faFileReader.close();
                            return null;
                        }

                        currentPosition += lineLength;
                    } else {
                        currentPosition += lineLength;
                    }
                }
                // An exon read up to the last line steps back as above, so the next exon may
                // start in that same line.
                if (started && positionInSequence == sequenceLines.size()) {
                    positionInSequence--;
                    currentPosition -= lineLength;
                }
                gene_dna += exonSeq;
            }
        }
        faBufferedReader.close();
        faFileReader.close();

        try {
            return new Sequence(gene_dna);
        } catch (InvalidSequenceException e) {
            return null;
        }
    }

    public static MappedSequence getCodingDNAForRegion(BasicRegion region, char direction, String folder, int lineLength) throws IOException {
        // Reads "<folder>ref_<chromosome>.fa" line by line after its first line and collects the
        // region's bases, assuming each line holds lineLength bases. A bad cut, or a result whose
        // length differs from region.getLength(), is logged and gives null. Direction '-' returns
        // the reverse complement.
        String sequenceString = "";

        Logger thisLogger = logger;

        String faFileName = folder + "ref_" + region.getChromosome() + ".fa";
        File faFile = new File(faFileName);
        if (!faFile.exists()) throw new IOException("[AAA] Unable to locate file: " + faFileName);

        FileReader faFileReader = new FileReader(faFile);
        BufferedReader faBufferedReader = new BufferedReader(faFileReader);

        // skip the FASTA header line
        faBufferedReader.readLine();

        // Number of bases in the lines before the current one.
        int currentPosition = 0;
        boolean started = false;
        String line;

        while (null != (line = faBufferedReader.readLine())) {
            if (!started) {
                // True once the region start falls in the current line, that is start <=
                // currentPosition + lineLength. Example with 70-base lines and region 100..105: at
                // offset 70 the start index is 29 and the end is min(35, 70) = 35, so
                // substring(29, 35) gives the six bases.
                if (currentPosition > region.getStartPosition() - lineLength - 1) {
                    started = true;
                    int start = region.getStartPosition() - currentPosition - 1;
                    int end = Math.min(region.getEndPosition() - currentPosition, lineLength);

                    try {
                        sequenceString += line.substring(start, end).trim();
                    } catch (IndexOutOfBoundsException e) {
                        thisLogger.error("[AAA] Invalid substring indices. Could not retrieve DNA for " + region.toString());
                        faBufferedReader.close();
                        faFileReader.close();
                        return null;
                    }
                }
                currentPosition += lineLength;
            } else if (currentPosition > region.getEndPosition()) {
                break;
            } else {
                // A line lying wholly inside the region adds lineLength bases; the last one is cut
                // at the region end.
                int end = Math.min(region.getEndPosition() - currentPosition, lineLength);
                try {
                    sequenceString += line.substring(0, end).trim();
                    currentPosition += lineLength;
                } catch (IndexOutOfBoundsException e) {
                    thisLogger.error("[AAA] Invalid substring indices. Could not retrieve DNA for " + region.toString());
                    faBufferedReader.close();
                    faFileReader.close();
                    return null;
                }
            }
        }
        faBufferedReader.close();
        faFileReader.close();

        // This also catches a file that ends before the region end, or lines of a length other
        // than lineLength; a mismatch either way gives null.
        if (sequenceString.length() != region.getLength()) {
            thisLogger.error("[AAA] Got less DNA sequence than the region length: " + String.valueOf(sequenceString.length()) + " versus " + String.valueOf(region.getLength()));
            return null;
        }
        thisLogger.debug("[AAA] Read " + String.valueOf(sequenceString.length()) + " base pairs of DNA sequence for " + region.toString());
        try {
            // Invalid region or sequence errors are logged and fall through to return null.
            return getMappedSequence(region, direction, sequenceString);
        } catch (InvalidRegionException e) {
            thisLogger.error(e.getMessage());
        } catch (InvalidSequenceException e) {
            thisLogger.error("[AAA] Read invalid sequence " + sequenceString + " from fasta file " + faFileName);
        }
        return null;
    }

    public static MappedSequence getCodingDNAForRegion(BasicRegion region, BufferedReader faBufferedReader, int currentPosition) throws IOException {
        // Reader variants: the caller passes an open reader already past the header line and the
        // genome offset of the lines consumed so far.
        return getCodingDNAForRegion(region, '+', faBufferedReader, 70, currentPosition);
    }

    public static MappedSequence getCodingDNAForRegion(BasicRegion region, BufferedReader faBufferedReader, int lineLength, int currentPosition) throws IOException {
        return getCodingDNAForRegion(region, '+', faBufferedReader, lineLength, currentPosition);
    }

    public static MappedSequence getCodingDNAForRegion(BasicRegion region, char strand, BufferedReader faBufferedReader, int lineLength, int currentPosition) throws IOException {
        // Same walk as the file variant, but on a reader the caller owns. It is never closed here,
        // the running offset stays local and is not handed back, and reading stops after consuming
        // the first line past the region end, so a caller reusing the reader must track its
        // position itself.
        String sequenceString = "";

        Logger thisLogger = logger;

        boolean started = false;
        String line;
        while (null != (line = faBufferedReader.readLine())) {

            if (!started) {
                if (currentPosition > region.getStartPosition() - lineLength - 1) {
                    started = true;
                    int start = region.getStartPosition() - currentPosition - 1;

                    int end = Math.min(region.getEndPosition() - currentPosition, lineLength);
                    try {
                        sequenceString += line.substring(start, end).trim();
                    } catch (IndexOutOfBoundsException e) {
                        thisLogger.error("[AAA] Invalid substring indices. Could not retrieve DNA for " + region.toString());
                        return null;
                    }
                }
                currentPosition += lineLength;
            } else if (currentPosition > region.getEndPosition()) {
                break;
            } else {
                int end = Math.min(region.getEndPosition() - currentPosition, lineLength);
                try {
                    sequenceString += line.substring(0, end).trim();
                    currentPosition += lineLength;
                } catch (IndexOutOfBoundsException e) {
                    thisLogger.error("[AAA] Invalid substring indices. Could not retrieve DNA for " + region.toString());
                    return null;
                }
            }
        }
        // Same length check as the file variant; a mismatch gives null.
        if (sequenceString.length() != region.getLength()) {
            thisLogger.error("[AAA] Got less DNA sequence than the region length: " + String.valueOf(sequenceString.length()) + " versus " + String.valueOf(region.getLength()));
            return null;
        }
        thisLogger.debug("[AAA] Read " + String.valueOf(sequenceString.length()) + " base pairs of DNA sequence for " + region.toString());
        try {
            return getMappedSequence(region, strand, sequenceString);
        } catch (InvalidRegionException e) {
            thisLogger.error(e.getMessage());
        } catch (InvalidSequenceException e) {
            thisLogger.error("[AAA] Read invalid sequence " + sequenceString + " from fasta file");
        }
        return null;
    }

    /**
     * The region's DNA as read on '+'; on '-' it is given as its reverse complement.
     */
    private static MappedSequence getMappedSequence(BasicRegion region, char strand, String sequenceString) throws InvalidRegionException, InvalidSequenceException {
        // The region constructor always gives '+'; reverseComplement then turns the bases round,
        // complements them and sets the strand to '-'.
        MappedSequence mapped = new MappedSequence(region, new Sequence(sequenceString));
        if (strand == '-') {
            mapped.reverseComplement();
        }
        return mapped;
    }
}
