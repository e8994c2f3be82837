/*
 * Tests and measures overlap between genomic regions, each a chromosome name with inclusive start
 * and end positions, and builds derived regions such as overlaps, remainders, flanks, gaps and
 * merged clusters. The pairwise helpers (hasOverlap, getOverlapInBP and its signed variant) feed
 * the set-level searches, the window and breakpoint matchers and the cluster code. Region sets are
 * grouped per chromosome and merged into domains of chained overlapping regions. Those domains are
 * then cut into small pieces, which getOverlappingRegionsAsMap maps back to the regions covering
 * them. The only shared state is the static logger; the scan-based searches need input already in
 * sorted order, and several methods sort the sets they are given.
 */
package org.elvania.gen.region;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.elvania.gen.annotation.AnnotatedRegionSet;
import org.elvania.gen.cnv.CNV;
import org.elvania.gen.sv.SequenceSV;
import org.elvania.gen.sv.StructuralVariation;
import org.elvania.gen.sv.Translocation;
import org.elvania.gen.util.ArrayConversions;

/**
 * Class which provides methods to compare regions and get their overlap
 *
 */
public class RegionComparator<T extends RegionInterface, S extends RegionInterface> {

    /**
     * Shared by all instances and by the static methods; most region-construction failures inside
     * loops are reported here and the loop moves on.
     */
    public static Logger logger = Logger.getLogger("RegionComparator");

    /**
     * Returns true at the first region in the vector that shares at least one base with region, as
     * judged by getOverlapInBP on chromosome and inclusive bounds; an empty vector gives false.
     */
    public boolean hasOverlap(T region, Vector<S> regions) {
        for (S s : regions) {
            if (getOverlapInBP(region, s) > 0)
                return true;
        }
        return false;
    }

    /**
     * Static inclusive test used by the instance scans and the domain sweeps; chromosome names
     * must be equal exactly, unlike the case-insensitive name checks in the fast scans.
     */
    public static boolean hasOverlap(RegionInterface region1, RegionInterface region2) {
        // Ends are inclusive, so regions touching at one base, such as 10-20 and 20-30, overlap.
        // Regions on other chromosomes never overlap.
        if (region1.getChromosome().equals(region2.getChromosome()) && region2.getStartPosition() <= region1.getEndPosition() && region2.getEndPosition() >= region1.getStartPosition()) {
            return true;
        }
        return false;

    }

    /**
     * Returns false, after logging, at the first pair of neighbouring entries with the same
     * chromosome and start position, and true otherwise. Only adjacent pairs are compared, so
     * equal starts are found only when they sit next to each other, as in a vector sorted by
     * position; starts 5, 9, 5 on one chromosome pass.
     */
    public boolean checkMutationsForDuplicates(Vector<T> vec){
        // The bound size()-1 stops at the last pair; with zero or one entries the loop does not
        // run and the method returns true.
        for(int i=0; i < vec.size()-1; i++){

                RegionInterface mutation1 = vec.get(i);
                RegionInterface mutation2 = vec.get(i+1);
                String chr1 = mutation1.getChromosome();
                String chr2 = mutation2.getChromosome();
                int pos1 = mutation1.getStartPosition();
                int pos2 = mutation2.getStartPosition();
                if (chr1.equals(chr2) && pos1 == pos2) {
                    logger.info("Two mutations has the same start position!");
                    return false;
                }

            }
            return true;
        }

    /**
     * Maps each mutation that overlaps at least one region to the regions it overlaps, keyed by
     * the mutation's index in mutations written as text, so mutation 3 is found under "3".
     * Mutations with no overlap get no key. For each region a binary search picks where to begin
     * in the mutation list, then a forward scan collects overlaps until the mutations pass the
     * region. The search needs mutations sorted under BasicRegion.GenomicRegionComparator, and the
     * scan reads mutations by the same index as mutationList, so the indexes line up as long as
     * every mutation converts.
     */
    public Hashtable<String, AnnotatedRegionSet<S>> getOverlapRegionsFasterThanFast(AnnotatedRegionSet<T> mutations, AnnotatedRegionSet<S> regions) {
        //the binary search is done on a sorted Vector<BasicRegion> of the mutations
        Hashtable<String, AnnotatedRegionSet<S>> overlapRegions = new Hashtable<String, AnnotatedRegionSet<S>>();
        // Plain BasicRegion copies of the mutation bounds, so the binary search can use
        // BasicRegion's comparator whatever type T is.
        Vector<BasicRegion> mutationList = new Vector<BasicRegion>();

        for ( int i = 0 ; i < mutations.size() ; i++) {
            try {
                String chr = mutations.get(i).getChromosome();
                int pos = mutations.get(i).getStartPosition();
                int endPos = mutations.get(i).getEndPosition();
                // Each mutation is written as tab-separated chromosome, start and end and parsed
                // back; a parse failure skips just this mutation, while an invalid region ends the
                // method below.
                mutationList.add(BasicRegion.parseBasicRegion(chr + "\t" + pos + "\t" + endPos));
            } catch (ParseException e) {
                logger.error("[RC] Could not parse mutation " + e.getMessage());
            } catch (InvalidRegionException e) {
                logger.error("[RC] Could not create a mutation list " + e.getMessage());
                // This return happens before any region is scanned, so the table handed back is
                // always empty.
                return overlapRegions;
            }
        }

        for (int j =0; j < regions.size(); j++) {
            String chr_rg = regions.get(j).getChromosome();
            // The search key starts one base before the region, so region 100-200 searches with
            // 99-200; a region starting at 0 would give -1, which is clamped to 0.
            int startPos_rg = regions.get(j).getStartPosition()-1;
            //in case use indel: make sure we don't get an -1 position
            if (startPos_rg == -1){
                startPos_rg = 0;
            };
            int endPos_rg = regions.get(j).getEndPosition();
            BasicRegion proxy = null;
            try{
                proxy = new BasicRegion(chr_rg, startPos_rg, endPos_rg);
            } catch (InvalidRegionException iRE) {
                logger.error("Cannot create new basic regions for the binary search");
            }
            // Collections.binarySearch returns the index k of a match or -(insertion point)-1, so
            // abs minus one gives k-1 for a match and the insertion point for a miss. For example,
            // a miss with insertion point 4 returns -5, giving 4, and a match at 0 gives -1, which
            // is clamped below.
            int startIndex = Math.abs(Collections.binarySearch(mutationList, proxy, BasicRegion.GenomicRegionComparator))-1;
            //if startIndex is -1 in case use indel: make sure the startIndex is not equal to -1!!
            if(startIndex == -1){
                startIndex = 0;
            };

            //set once the first overlap is found or the mutations have passed the region
            boolean found = false;
            S rg = regions.get(j);
            AnnotatedRegionSet<S> variants = null;
            // Scans forward in list order. found becomes true at the first overlap or at the first
            // mutation starting after the region's end. From then on, the first mutation that does
            // not overlap ends the scan for this region. Before that, mutations lying wholly
            // before the region are skipped.
            for (int i = startIndex; i < mutations.size(); i++) {
                RegionInterface currentMutation = mutations.get(i);
                // before is true when the mutation ends before the region starts, as mutation
                // 10-20 does against region 30-40.
                boolean before = rg.getStartPosition() > currentMutation.getEndPosition();
                // A mutation starting past the region end, such as 50-60 against 30-40, sets
                // found, so the check below stops the scan at it.
                if (currentMutation.getStartPosition() > rg.getEndPosition()) {
                    found = true;
                }

                if (found) {
                    if (before || !hasOverlap(currentMutation, rg)) {
                        break;
                    }
                    // Keys are the mutation index i as text, so overlaps found for one mutation
                    // while scanning different regions collect in one set.
                    if (overlapRegions.containsKey(Integer.toString(i))) {
                        //this mutation already has other overlaps.
                        overlapRegions.get(Integer.toString(i)).add(rg);
                    } else {
                        //this mutations has no overlaps yet
                        variants = new AnnotatedRegionSet<S>();
                        variants.add(rg);
                        overlapRegions.put(Integer.toString(i), variants);
                    }
                } else if (!before && hasOverlap(currentMutation, rg)) {
                    // we have an overlap
                    if (overlapRegions.containsKey(Integer.toString(i))) {
                        //this mutation already has other overlaps.
                        overlapRegions.get(Integer.toString(i)).add(rg);
                    } else {
                        //this mutations has no overlaps yet
                        variants = new AnnotatedRegionSet<S>();
                        variants.add(rg);
                        overlapRegions.put(Integer.toString(i), variants);
                    }
                    found = true;
                }
            }
        }
        return overlapRegions;
    }
    /**
     * Collects the mutations that overlap at least one region, each copied with its own annotation
     * row into a set that shares the mutations' header. It uses the same binary search and forward
     * scan as getOverlapRegionsFasterThanFast, with the same need for sorted input and aligned
     * indexes. A mutation that overlaps several regions is passed to addAnnotatedVariant once per
     * region.
     */
    public AnnotatedRegionSet<T> getOverlappingMutations(AnnotatedRegionSet<T> mutations, AnnotatedRegionSet<S> regions) {
        //Obtain the column names from the mutations
        ArrayList<String> columnNames = mutations.getHeader();
        AnnotatedRegionSet<T> overlappingMutations = new AnnotatedRegionSet<T>(columnNames);

        Vector<BasicRegion> mutationList = new Vector<BasicRegion>();

        //Loop over all mutations and store in basicRegion-form to use BinarySearch-function
        for ( int i = 0 ; i < mutations.size() ; i++) {
            try {
                String chr = mutations.get(i).getChromosome();
                int pos = mutations.get(i).getStartPosition();
                int endPos = mutations.get(i).getEndPosition();
                mutationList.add(BasicRegion.parseBasicRegion(chr + "\t" + pos + "\t" + endPos));
            } catch (ParseException e) {
                logger.error("[RC] Could not parse mutation " + e.getMessage());
            } catch (InvalidRegionException e) {
                logger.error("[RC] Could not create a mutation list " + e.getMessage());
                // Returns the empty result set, with its header, when a mutation cannot become a
                // region; parse errors only skip that mutation.
                return overlappingMutations;
            }
        }

        //Loop over all domains
        for (int j =0; j < regions.size(); j++) {
            String chr_rg = regions.get(j).getChromosome();
            // One base before the region start, clamped at 0, as in
            // getOverlapRegionsFasterThanFast.
            int startPos_rg = regions.get(j).getStartPosition()-1;
            //in case use indel: make sure we don't get an -1 position
            if (startPos_rg == -1){
                startPos_rg = 0;
            };
            int endPos_rg = regions.get(j).getEndPosition();
            BasicRegion proxy = null;
            try{
                proxy = new BasicRegion(chr_rg, startPos_rg, endPos_rg);
            } catch (InvalidRegionException iRE) {
                logger.error("Cannot create new basic regions for the binary search");
            }
            //Find the first mutation in this domain
            int startIndex = Math.abs(Collections.binarySearch(mutationList, proxy, BasicRegion.GenomicRegionComparator))-1;
            //if startIndex is -1 in case use indel: make sure the startIndex is not equal to -1!!
            if(startIndex == -1){
                // A match at index 0 gives -1 from the abs-minus-one step; clamping it makes the
                // scan start at the first mutation.
                startIndex = 0;
            };

            //set once the first overlap is found or the mutations have passed the region
            boolean found = false;
            RegionInterface rg = regions.get(j);
            AnnotatedRegionSet<S> variants = null;
            //Before the first mutation in this domain there can be some
            //mutations which are not overlapping but that's no problem since they're no "true" overlaps anyway
            for (int i = startIndex; i < mutations.size(); i++) {
                RegionInterface currentMutation = mutations.get(i);
                boolean before = rg.getStartPosition() > currentMutation.getEndPosition();
                if (currentMutation.getStartPosition() > rg.getEndPosition()) {
                    found = true;
                }

                if (found) {
                    // Once found is set, the first mutation that lies before the region or shares
                    // no base with it ends the scan for this region.
                    if (before || !hasOverlap(currentMutation, rg)) {
                        break;
                    }
                    // The mutation's annotation row is read from the input set, so the copy keeps
                    // its column values under the same header.
                    ArrayList<String> mutationAnnotations = mutations.getAnnotation(mutations.get(i));
                    overlappingMutations.addAnnotatedVariant(mutations.get(i), mutationAnnotations);
                } else if (!before && hasOverlap(currentMutation, rg)) {
                    // we have an overlap
                    //Get the annotation of this mutation
                    ArrayList<String> mutationAnnotations = mutations.getAnnotation(mutations.get(i));

                    //putting the mutation with annotation in the overlapping mutationvector
                    overlappingMutations.addAnnotatedVariant(mutations.get(i), mutationAnnotations);
                    found = true;
                }//end if do we have overlap
            }//end loop
        }//end loop over all domains
        return overlappingMutations;
    }

    /**
     * Compare two vectors and obtain the overlapping regions between them
     *
     * @param refRegions
     * @param obsRegions
     * @return
     */
    public Vector<BasicRegion> getOverlappingRegionsForList(Vector<S> refRegions, Vector<T> obsRegions) {
        // Pairs every reference region with every observed region, so the cost grows with the
        // product of the two sizes. Each pair sharing at least one base adds its overlap piece;
        // pairs on other chromosomes or with no shared base give null and are skipped. A pair
        // whose piece cannot be built has its stack trace printed to standard error and is
        // skipped.
        Vector<BasicRegion> overlap = new Vector<BasicRegion>();
        for (S ref : refRegions) {
            for (T obs : obsRegions) {
                try {
                    BasicRegion rg = getOverlapAsRegion(ref, obs);
                    if (rg != null)
                        overlap.add(rg);
                } catch (InvalidRegionException e) {
                    e.printStackTrace();
                }
            }
        }
        return overlap;
    }

    /**
     * Create new regions using the input regions vector
     * using the distance size (expand each region to the both sides)
     *
     * @param regions
     * @param distance
     * @return
     */
    public Vector<BasicRegion> expandRegions(Vector<T> regions, int distance) {
        // Each region grows by distance on both sides, so 100-200 with distance 50 gives 50-250,
        // and a negative distance shrinks it. A region whose new bounds BasicRegion rejects is
        // logged and left out, so the output can be shorter than the input.
        Vector<BasicRegion> expandedRegions = new Vector<BasicRegion>();
        for (T region : regions) {
            try {
                expandedRegions.add(new BasicRegion(region.getChromosome(), region.getStartPosition() - distance, region.getEndPosition() + distance));
            } catch (InvalidRegionException e) {
                logger.error(e.getMessage());
            }
        }
        return expandedRegions;
    }

    /**
     * The two flags pick one of four shapes, and the conditions exclude each other, so each region
     * gives at most one result. For 100-200 with distance 10: end and start give 100-210, end only
     * gives the flank 201-210, start only gives 90-200, and neither gives 90-100, which shares
     * base 100 with the region. Regions that cannot be built are logged and skipped.
     */
    public Vector<BasicRegion> expandRegionsTo(Vector<T> regions, int distance, boolean end, boolean start) {
        Vector<BasicRegion> expandedRegions = new Vector<BasicRegion>();
        for (T region : regions) {
            try {
                if (end && start) {
                    expandedRegions.add(new BasicRegion(region.getChromosome(), region.getStartPosition(), region.getEndPosition() + distance));
                }

                if (end && !start) {
                    expandedRegions.add(new BasicRegion(region.getChromosome(), region.getEndPosition() + 1, region.getEndPosition() + distance));
                }

                if (!end && start) {
                    expandedRegions.add(new BasicRegion(region.getChromosome(), region.getStartPosition() - distance, region.getEndPosition()));
                }

                if (!end && !start) {
                    expandedRegions.add(new BasicRegion(region.getChromosome(), region.getStartPosition() - distance, region.getStartPosition()));
                }
            } catch (InvalidRegionException e) {
                logger.error(e.getMessage());
            }

        }
        return expandedRegions;
    }


    /**
     * Returns the shared part on rg1's chromosome, or null for another chromosome or no overlap.
     * For example, 10-20 and 15-30 give 15-20, and 10-20 and 20-30 give the shared base 20-20.
     */
    public BasicRegion getOverlapAsRegion(S rg1, T rg2) throws InvalidRegionException {
        //get the overlapping region as a BasicRegion
        if (rg1.getChromosome().compareTo(rg2.getChromosome()) != 0)
            return null;
        int rg1_start = rg1.getStartPosition();
        int rg1_end = rg1.getEndPosition();

        int rg2_start = rg2.getStartPosition();
        int rg2_end = rg2.getEndPosition();

        // rg2 starts inside rg1 and ends after it, so the overlap runs from rg2's start to rg1's
        // end.
        if (rg2_start > rg1_start && rg2_end > rg1_end && rg2_start <= rg1_end) {
            return new BasicRegion(rg1.getChromosome(), rg2_start, rg1_end);
        } else if (rg1_start > rg2_start && rg1_end > rg2_end && rg1_start <= rg2_end) {
            // rg1 starts inside rg2 and ends after it, so 10-20 with 5-12 gives 10-12.
            return new BasicRegion(rg1.getChromosome(), rg1_start, rg2_end);
        } else if (rg1_start >= rg2_start && rg1_end <= rg2_end) {
            // rg1 lies within rg2, including equal bounds, so rg1's own bounds are returned.
            return new BasicRegion(rg1.getChromosome(), rg1_start, rg1_end);
        } else if (rg2_start >= rg1_start && rg2_end <= rg1_end) {
            return new BasicRegion(rg1.getChromosome(), rg2_start, rg2_end);
        } else {
            // Disjoint regions such as 10-20 and 30-40 match none of the cases and give null.
            return null;
        }
    }
    /**
     * Returns the two pieces on either side of the shared part, each including the boundary base
     * it shares with the overlap, or null for regions on different chromosomes. For 10-20 and
     * 15-30 the pieces are 10-15 and 20-30. Regions that only touch, such as 10-20 and 20-30, fail
     * the strict first test and reach the last case, which returns the two inputs themselves.
     * Those casts throw ClassCastException unless both inputs are BasicRegion objects.
     */
    public Vector<BasicRegion> getNonOverlapAsRegion(S rg1, T rg2) throws InvalidRegionException {
        //get the non-overlapping region as a BasicRegion
        Vector<BasicRegion> regions = new Vector<BasicRegion>();
        if (rg1.getChromosome().compareTo(rg2.getChromosome()) != 0)
            return null;
        int rg1_start = rg1.getStartPosition();
        int rg1_end = rg1.getEndPosition();

        int rg2_start = rg2.getStartPosition();
        int rg2_end = rg2.getEndPosition();
        //selection of regions to return
        if (rg2_start > rg1_start && rg2_end > rg1_end && rg2_start < rg1_end) {
            regions.add(new BasicRegion(rg1.getChromosome(), rg1_start, rg2_start));
            regions.add(new BasicRegion(rg1.getChromosome(), rg1_end, rg2_end));
            return regions;
        } else if (rg1_start > rg2_start && rg1_end > rg2_end && rg1_start < rg2_end) {
            regions.add(new BasicRegion(rg1.getChromosome(), rg2_start, rg1_start));
            regions.add(new BasicRegion(rg1.getChromosome(), rg2_end, rg1_end));
            return regions;
        } else if (rg1_start >= rg2_start && rg1_end <= rg2_end) {
            // rg1 lies inside rg2, so the pieces are the parts of rg2 on each side; identical
            // regions such as 10-20 and 10-20 give the one-base pieces 10-10 and 20-20.
            regions.add(new BasicRegion(rg1.getChromosome(), rg2_start, rg1_start));
            regions.add(new BasicRegion(rg1.getChromosome(), rg1_end, rg2_end));
            return regions;
        } else if (rg2_start >= rg1_start && rg2_end <= rg1_end) {
            regions.add(new BasicRegion(rg1.getChromosome(), rg1_start, rg2_start));
            regions.add(new BasicRegion(rg1.getChromosome(), rg2_end, rg1_end));
            return regions;
        } else {
            regions.add((BasicRegion) rg1);
            regions.add((BasicRegion) rg2);
            return regions;
        }
    }
    /**
     * Returns the parts of rg1 not covered by rg2, with each cut keeping the boundary base: 10-20
     * minus 15-30 gives 10-15, and 10-20 minus 13-15 gives 10-13 and 15-20. It returns null both
     * for another chromosome and when rg2 covers rg1 entirely, so the two cases look the same to a
     * caller. Disjoint or touching regions return rg1 itself, which must be a BasicRegion for the
     * cast to succeed.
     */
    public Vector<BasicRegion> getUniqueAsRegion(T rg1, S rg2) throws InvalidRegionException {
        //only add the unique part that is NOT overlapping
        //this function is for the regions vector with the mutations
        Vector<BasicRegion> regions = new Vector<BasicRegion>();
        if (rg1.getChromosome().compareTo(rg2.getChromosome()) != 0)
            return null;
        int rg1_start = rg1.getStartPosition();
        int rg1_end = rg1.getEndPosition();

        int rg2_start = rg2.getStartPosition();
        int rg2_end = rg2.getEndPosition();

        if (rg2_start > rg1_start && rg2_end > rg1_end && rg2_start < rg1_end) {

            regions.add(new BasicRegion(rg1.getChromosome(), rg1_start, rg2_start));
            return regions;
        } else if (rg1_start > rg2_start && rg1_end > rg2_end && rg1_start < rg2_end) {
            // rg2 covers the left part of rg1, so 10-20 minus 5-12 gives 12-20.
            regions.add(new BasicRegion(rg1.getChromosome(), rg2_end, rg1_end));
            return regions;
        } else if (rg1_start >= rg2_start && rg1_end <= rg2_end) {
            return null;
        } else if (rg2_start >= rg1_start && rg2_end <= rg1_end) {
            regions.add(new BasicRegion(rg1.getChromosome(), rg1_start, rg2_start));
            regions.add(new BasicRegion(rg1.getChromosome(), rg2_end, rg1_end));
            return regions;
        } else {
            regions.add((BasicRegion) rg1);
            return regions;
        }
    }

    /**
     * Cuts rg1 by each region of rg2 in turn and returns the pieces left. Returns null as soon as
     * one region of rg2 covers rg1 or one of its pieces, or lies on another chromosome.
     */
    public Vector<BasicRegion> getUniqueRegions(T rg1, Vector<S> rg2) throws InvalidRegionException {
        // regions1 holds the pieces still to be cut. After each region of rg2 it is replaced by
        // the pieces that survived that cut. For example, cutting 10-50 by 20-30 leaves 10-20 and
        // 30-50; cutting those by 40-60 then leaves 10-20 and 30-40. An empty rg2 means the loop
        // never runs, and the empty regions2 is returned rather than rg1.
        Vector<RegionInterface> regions1 = new Vector<RegionInterface>();
        Vector<BasicRegion> regions2 = new Vector<BasicRegion>();

        regions1.add(rg1);

        for(S region2: rg2) {
            Vector<BasicRegion> uniqueRegions = new Vector<BasicRegion>();
            for(RegionInterface region1: regions1) {
                // The (T) cast is not checked at run time because of erasure. After the first pass
                // the pieces are BasicRegion objects, which the disjoint case of getUniqueAsRegion
                // casts back.
                Vector<BasicRegion> uniqueRegionSet = getUniqueAsRegion((T) region1, region2);
                if (uniqueRegionSet != null) {

                    uniqueRegions.addAll(uniqueRegionSet);
                } else {
                    return null;
                }
            }
            regions2 = uniqueRegions;
            regions1 = new Vector<RegionInterface>(uniqueRegions);
        }
        return regions2;
    }

    /**
     * True only when getOverlapInBP counts at least one shared base.
     */
    public static boolean hasOverlapInBP(RegionInterface rg1, RegionInterface rg2) {
        int overlap = getOverlapInBP(rg1, rg2);
        if (overlap > 0)
            return true;
        return false;
    }
    /**
     * Counts shared bases with inclusive ends, giving 0 for other chromosomes or disjoint regions.
     * A partial overlap counts from the later start to the earlier end plus one: 10-20 and 15-30
     * give 20-15+1 = 6, while 10-20 and 30-40 compute -9, which is raised to 0. When one region
     * lies inside the other, the inner region's getLength() is returned.
     */
    public static int getOverlapInBP(RegionInterface rg1, RegionInterface rg2) {
        if (rg1.getChromosome().compareTo(rg2.getChromosome()) != 0)
            return 0;
        int rg1_start = rg1.getStartPosition();
        int rg1_end = rg1.getEndPosition();

        int rg2_start = rg2.getStartPosition();
        int rg2_end = rg2.getEndPosition();

        if (rg2_start > rg1_start && rg2_end > rg1_end) {
            return Math.max(0, rg1_end - rg2_start + 1);
        } else if (rg1_start > rg2_start && rg1_end > rg2_end) {
            return Math.max(0, rg2_end - rg1_start + 1);
        } else if (rg1_start >= rg2_start && rg1_end <= rg2_end) {
            return rg1.getLength();
        } else if (rg2_start >= rg1_start && rg2_end <= rg1_end) {
            return rg2.getLength();
        } else {
            return 0;
        }
    }

    /**
     * Uses the same cases as getOverlapInBP but keeps negative partial results. A positive value
     * is the shared base count and a non-positive one is the gap negated: 10-20 and 30-40 give -9,
     * for the nine bases 21 to 29 between them, and 10-20 and 21-30 give 0. Integer.MIN_VALUE
     * marks regions on different chromosomes, and callers must test for it before treating the
     * value as a distance.
     */
    public static int getOverlapInBpOrDistanceInBP(RegionInterface rg1, RegionInterface rg2) {
        if (rg1.getChromosome().compareTo(rg2.getChromosome()) != 0)
            return Integer.MIN_VALUE;
        int rg1_start = rg1.getStartPosition();
        int rg1_end = rg1.getEndPosition();

        int rg2_start = rg2.getStartPosition();
        int rg2_end = rg2.getEndPosition();

        if (rg2_start > rg1_start && rg2_end > rg1_end) {
            return rg1_end - rg2_start + 1;
        } else if (rg1_start > rg2_start && rg1_end > rg2_end) {
            return rg2_end - rg1_start + 1;
        } else if (rg1_start >= rg2_start && rg1_end <= rg2_end) {
            return rg1.getLength();
        } else if (rg2_start >= rg1_start && rg2_end <= rg1_end) {
            return rg2.getLength();
        } else {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Return the percentage that the rg1 overlaps the rg2
     *
     * @param rg1
     * @param rg2
     * @return
     */
    public static double getPercentageOverlap(RegionInterface rg1, RegionInterface rg2) {
        // The result is a fraction of rg1's getLength(), not a value out of 100, so a 6-base
        // overlap with a length of 12 gives 0.5. Other chromosomes and disjoint regions give 0.0.
        // The ratio is one-sided: a short region inside a long one scores 1.0 from its own side
        // but only a small share from the long one's side.
        int bp_overlap = getOverlapInBP(rg1, rg2);
        if (bp_overlap <= 0)
            return 0.0d;
        else
            return (double) bp_overlap / rg1.getLength();
    }

    /**
     * Zero overlap is rejected even when percentage is 0 or below; otherwise the covered fraction
     * of rg1 is compared inclusively, so 0.5 passes a threshold of 0.5.
     */
    public static boolean checkIfOverlapMinPercentage(RegionInterface rg1, RegionInterface rg2, double percentage) {
        double value = getPercentageOverlap(rg1, rg2);
        if (value <= 0.0d)
            return false;
        return value >= percentage;
    }

    /**
     * Applies the threshold from both sides. A short region inside a long one covers all of itself
     * but only a small share of the long one, so it can pass one direction and still fail here.
     */
    public static boolean checkIfReciprocalOverlap(RegionInterface rg1, RegionInterface rg2, double percentage) {
        return checkIfOverlapMinPercentage(rg1, rg2, percentage) && checkIfOverlapMinPercentage(rg2, rg1, percentage);
    }

    /**
     * Takes each region's midpoint and accepts when the two midpoints lie no more than window
     * apart. For example, 100-200 and 110-210 give 150 and 160, which is accepted for a window of
     * 10 or more. When rg1 is a StructuralVariation, rg2 is cast too and the types must match.
     */
    public static boolean checkIfOverlapWindow(RegionInterface rg1, RegionInterface rg2, int window, double percentage) throws InvalidChromosomeException, InvalidRegionException {
        if (rg1 instanceof StructuralVariation) {
            StructuralVariation rgsv1 = (StructuralVariation) rg1;
            StructuralVariation rgsv2 = (StructuralVariation) rg2;
            if (rgsv1.getType() == rgsv2.getType() && rgsv1.getChromosomeNumber() == rgsv2.getChromosomeNumber()) {

                // (start+end)/2 uses integer division, which rounds down for non-negative
                // positions, so 100-201 gives 150.
                int midPoint1 = (rg1.getStartPosition() + rg1.getEndPosition()) / 2;
                int midPoint2 = (rg2.getStartPosition() + rg2.getEndPosition()) / 2;
                if (Math.abs(midPoint2 - midPoint1) <= window) {
                    return true;
                }
            }
        }
        else if (rg1.getChromosomeNumber() == rg2.getChromosomeNumber()) {
                // Regions that are not structural variations are matched on chromosome number and
                // midpoint distance alone, with no type check.
                int midPoint1 = (rg1.getStartPosition() + rg1.getEndPosition()) / 2;
                int midPoint2 = (rg2.getStartPosition() + rg2.getEndPosition()) / 2;
                if (Math.abs(midPoint2 - midPoint1) <= window) {
                    return true;
            }
        }
        return false;
    }

    /**
     * Compares the two start breakpoints and the two end breakpoints separately, as one-base
     * regions, and accepts only when both pairs lie within window. For two single bases at
     * different positions, the signed measure is 1 minus their distance in either order. For
     * example, starts 100 and 105 give -4, so that pair passes for a window of 4 or more. The
     * absolute value of window is used, so its sign does not matter.
     */
    public boolean breakpointsOverlap(T rg1, S rg2, int window) throws InvalidRegionException  {

        BasicRegion bp1a = new BasicRegion(rg1.getChromosome(), rg1.getStartPosition(), rg1.getStartPosition());
        BasicRegion bp2a = new BasicRegion(rg2.getChromosome(), rg2.getStartPosition(), rg2.getStartPosition());
        BasicRegion bp1b = new BasicRegion(rg1.getChromosome(), rg1.getEndPosition(), rg1.getEndPosition());
        BasicRegion bp2b = new BasicRegion(rg2.getChromosome(), rg2.getEndPosition(), rg2.getEndPosition());

        // This test must come first: Math.abs(Integer.MIN_VALUE) stays negative in Java and would
        // pass every window comparison below.
        if (getOverlapInBpOrDistanceInBP(bp1a, bp2a) == Integer.MIN_VALUE || getOverlapInBpOrDistanceInBP(bp1b, bp2b) == Integer.MIN_VALUE) {
            return false;
        }
        if (Math.abs(getOverlapInBpOrDistanceInBP(bp1a, bp2a)) <= Math.abs(window) && Math.abs(getOverlapInBpOrDistanceInBP(bp1b, bp2b)) <= Math.abs(window)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Two translocations match when their chromosome numbers agree and their alternate regions'
     * chromosome numbers agree. Each side of both is widened by window/2, and the widened main
     * regions, then the widened alternate regions, must each pass checkIfOverlapMinPercentage,
     * measured as a share of the first translocation's widened region. Other structural variations
     * use a midpoint test with matching type required. Anything else returns false.
     */
    public static boolean checkIfOverlapBreakpointWindow(RegionInterface rg1, RegionInterface rg2, int window, double percentage) throws InvalidChromosomeException, InvalidRegionException {

        if ((rg1 instanceof Translocation) && (rg2 instanceof Translocation)) {
            Translocation tl1 = (Translocation) rg1;
            Translocation tl2 = (Translocation) rg2;

            if (tl1.getChromosomeNumber() == tl2.getChromosomeNumber() && tl1.getAltRegion().getChromosomeNumber() == tl2.getAltRegion().getChromosomeNumber()) {

                // window/2 is integer division, so window 11 widens by 5 on each side; a start
                // that drops below 0 is clamped, so start 3 with window 10 becomes 0.
                int start1 = tl1.getStartPosition() - window/2;
                if (start1<0){start1=0;};

                int end1 = tl1.getEndPosition() + window/2;

                int start2 = tl2.getStartPosition() - window/2;
                if (start2<0){start2=0;};

                int end2 = tl2.getEndPosition() + window/2;

                BasicRegion rgw1 = new BasicRegion(rg1.getChromosome(), start1, end1);
                BasicRegion rgw2 = new BasicRegion(rg2.getChromosome(), start2, end2);

                rgw1.setOrganism(rg1.getOrganism());
                rgw2.setOrganism(rg1.getOrganism());

                // Only when the main sides match are the alternate regions widened and compared in
                // the same way.
                if (checkIfOverlapMinPercentage(rgw1, rgw2, percentage)) {
                    int alt_start1 = tl1.getAltRegion().getStartPosition() - window/2;
                    if (alt_start1<0){alt_start1=0;};

                    int alt_end1 = tl1.getAltRegion().getEndPosition() + window/2;

                    int alt_start2 = tl2.getAltRegion().getStartPosition() - window/2;
                    if (alt_start2<0){alt_start2=0;};

                    int alt_end2 = tl2.getAltRegion().getEndPosition() + window/2;

                    BasicRegion rgw3 = new BasicRegion(rg1.getChromosome(), alt_start1, alt_end1);
                    BasicRegion rgw4 = new BasicRegion(rg2.getChromosome(), alt_start2, alt_end2);

                    if (checkIfOverlapMinPercentage(rgw3, rgw4, percentage)) {
                        return true;
                    }
                }
            }
        }
        else if ((rg1 instanceof StructuralVariation) || (rg1 instanceof SequenceSV) || (rg1 instanceof CNV)) {

            // Both casts throw ClassCastException when rg1 is not a StructuralVariation or rg2 is
            // not a BasicRegion.
            StructuralVariation sv1 = (StructuralVariation) rg1;
            BasicRegion sv2 = (BasicRegion) rg2;

            if (sv1.getType() == sv2.getType() && sv1.getChromosomeNumber() == sv2.getChromosomeNumber()) {

                // start + (end - start)/2 gives the same midpoint as (start+end)/2 for
                // non-negative positions, such as 150 for 100-201, without adding two large
                // positions together.
                int midPoint1 = sv1.getStartPosition()+(sv1.getEndPosition()-sv1.getStartPosition())/2;
                int midPoint2 = sv2.getStartPosition()+(sv2.getEndPosition()-sv2.getStartPosition())/2;
                if (Math.abs(midPoint2 - midPoint1) <= window) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds two flanks per region, each sharing the boundary base. For example, 100-200 with
     * distance 50 gives 50-100 and 200-250. A flank that cannot be built is left out on its own.
     */
    public Vector<BasicRegion> getNeighbourRegions(Vector<T> regions, int distance) {
        Vector<BasicRegion> neighboursRegions = new Vector<BasicRegion>();
        BasicRegion neighbour = null;

        for(RegionInterface rg: regions) {

            try {
                //line above neighbour
                neighbour = new BasicRegion(rg.getChromosome(), rg.getStartPosition() - distance, rg.getStartPosition());
                neighboursRegions.add(neighbour);
            } catch (InvalidRegionException e) {
                logger.error("[RC] Could not create neighbour regions " + e.getMessage());
            }
            try {
                //line below neighbour
                neighbour = new BasicRegion(rg.getChromosome(), rg.getEndPosition(), rg.getEndPosition() + distance);
                neighboursRegions.add(neighbour);

            } catch (InvalidRegionException e) {
                logger.error("[RC] Could not create neighbour regions " + e.getMessage());
            }
        }
        // The logged count can be anywhere up to twice the input size, depending on how many
        // flanks could be built.
        logger.info("[AP] Made " + String.valueOf(neighboursRegions.size()) + " neighbouring regions of size " + String.valueOf(distance));

        return neighboursRegions;
    }

    /**
     * Adds each region's getLength(), starting from 0, so an empty set gives 0. Overlapping
     * regions are each counted in full, and the total is an int, so sums beyond Integer.MAX_VALUE
     * wrap around.
     */
    public int getTotalRegionLength(AnnotatedRegionSet<T> regions) {
        int length = 0;
        for(RegionInterface region: regions) {
            length += region.getLength();
        }
        return length;
    }

    /**
     * Finds the regions of a sorted set that overlap one mutation. It searches for a 0-0 region on
     * the mutation's chromosome and scans forward from there. The scan stops at the first region
     * on another chromosome, with names compared without case. Once an overlap has been found, it
     * also stops at the first region starting after the mutation's end. Before the first hit,
     * non-overlapping regions are skipped, so with no hit the scan runs to the end of the
     * chromosome's block. A proxy that cannot be built gives an empty vector.
     */
    public static Vector<RegionInterface> getOverlappingRegionsFast(RegionInterface mutation, AnnotatedRegionSet<RegionInterface> anotherSetOfRegions) {
        //check if a mutation has overlap with a region
        Vector<RegionInterface> overlapRegions = new Vector<RegionInterface>();

        BasicRegion proxy = null;
        try {
            int startPos = 0;
            int endPos = 0;
            String chr = mutation.getChromosome();
            proxy = new BasicRegion(chr, startPos, endPos);
        } catch (InvalidRegionException iRE) {
            logger.error("[RC] Could not create a start region " + iRE.getMessage());
            return overlapRegions;
        }
        // The start index is the absolute value of the search result plus one; for a miss reported
        // as -(insertion point)-1 this is the insertion point, so -4 gives 3.
        int startIndex = Math.abs(anotherSetOfRegions.binarySearch(proxy) + 1);


        boolean found = false;
        for (int i = startIndex; i < anotherSetOfRegions.size(); i++) {
            RegionInterface region = anotherSetOfRegions.get(i);
            if (!region.getChromosome().equalsIgnoreCase(mutation.getChromosome())) {
                //return the hash list right away
                return overlapRegions;
            }
            //region list is sorted by start position. This is the key of the speed up
            boolean after = region.getStartPosition() > mutation.getEndPosition();

            if (found) {
                if (after) {
                    return overlapRegions;
                }
                // A shorter region may end before the mutation starts.
                if (hasOverlap(region, mutation)) {
                    overlapRegions.add(region);
                }
            } else if (!after && hasOverlap(region, mutation)) {
                // we have an overlap
                overlapRegions.add(region);
                found = true;
            }
        }

        return overlapRegions;
    }

    /**
     * Returns if a region has overlap with a set of regions (all in one chromosome).
     * CAREFUL!! This only works if your set of regions is sorted!
     */

    public static boolean hasOverlapFast(RegionInterface mutation, AnnotatedRegionSet<RegionInterface> anotherSetOfRegions) {

        // Runs the full search and tests for a non-empty result, so it costs as much as collecting
        // every overlap.
        Vector<RegionInterface> o = getOverlappingRegionsFast(mutation, anotherSetOfRegions);

        if (o.size() > 0) {return true;}

        return false;
    }


    /**
     * Visits every region of the set and keeps each one that shares at least one base with the
     * mutation, with its annotation row, in a new set built from the source set's annotation
     * names. Unlike the fast variants it needs no sort order, but it always visits every region.
     */
    public AnnotatedRegionSet<S> getOverlapRegions(T mutation, AnnotatedRegionSet<S> anotherSetOfRegions) {
        // get the overlapping regions for one mutation from another set of regions


        String[] columnNames = ArrayConversions.arrayListToStringArray(anotherSetOfRegions.getAnnotationNames());

        AnnotatedRegionSet<S> overlapRegions = new AnnotatedRegionSet<S>(columnNames);

        for (RegionInterface variation : anotherSetOfRegions) {
            if (getOverlapInBP(mutation, variation) > 0) {
                // The raw AnnotatedRegionSet cast lets getAnnotation take a RegionInterface, and
                // the (S) cast is not checked at run time because of erasure.
                overlapRegions.addAnnotatedVariant((S) variation, ((AnnotatedRegionSet) anotherSetOfRegions).getAnnotation(variation));
            }
        }

        return overlapRegions;
    }

    /**
     * Keeps each region whose signed value from getOverlapInBpOrDistanceInBP is strictly greater
     * than overlap, so a negative overlap admits nearby regions. For example, mutation 10-20 and
     * region 30-40 give -9, which is kept for overlap -10 but not for -9 or 0. Regions on other
     * chromosomes give Integer.MIN_VALUE and are never kept.
     */
    public AnnotatedRegionSet<S> getOverlapRegions(T mutation, AnnotatedRegionSet<S> anotherSetOfRegions, int overlap) {
        // get the overlapping regions for one mutation from another set of regions

        String[] columnNames = ArrayConversions.arrayListToStringArray(anotherSetOfRegions.getAnnotationNames());

        AnnotatedRegionSet<S> overlapRegions = new AnnotatedRegionSet<S>(columnNames);

        for (RegionInterface variation : anotherSetOfRegions) {
            if (getOverlapInBpOrDistanceInBP(mutation, variation) > overlap) {
                overlapRegions.addAnnotatedVariant((S) variation, ((AnnotatedRegionSet) anotherSetOfRegions).getAnnotation(variation));
            }
        }

        return overlapRegions;
    }

    /**
     * Uses the same start-and-scan search as the static getOverlappingRegionsFast and needs the
     * same sorted set, but it returns annotated regions and derives the start index differently.
     * Once a hit is found, the first region that does not overlap ends the search, not only a
     * region starting past the mutation's end.
     */
    public AnnotatedRegionSet<S> getOverlapRegionsFast(T mutation, AnnotatedRegionSet<S> anotherSetOfRegions) {
        // get the overlapping regions for one mutation from another set of regions.

        String[] columnNames = ArrayConversions.arrayListToStringArray(anotherSetOfRegions.getAnnotationNames());

        AnnotatedRegionSet<S> overlapRegions = new AnnotatedRegionSet<S>(columnNames);


        BasicRegion proxy = null;
        try {
            int startPos = 0;
            int endPos = 0;
            String chr = mutation.getChromosome();
            proxy = new BasicRegion(chr, startPos, endPos);
        } catch (InvalidRegionException iRE) {
            logger.error("[RC] Could not create a start region " + iRE.getMessage());
            return overlapRegions;
        }
        // For a miss reported as -(insertion point)-1, abs minus one is the insertion point, so -4
        // gives 3; a match at index k gives k-1.
        int startIndex = Math.abs(anotherSetOfRegions.binarySearch((S) proxy)) - 1;


        boolean found = false;
        for (int i = startIndex; i < anotherSetOfRegions.size(); i++) {
            RegionInterface region = anotherSetOfRegions.get(i);
            if (!region.getChromosome().equalsIgnoreCase(mutation.getChromosome())) {
                //return the hash list right away
                return overlapRegions;
            }

            boolean after = region.getStartPosition() > mutation.getEndPosition();

            if (found) {
                if (after || !hasOverlap(region, mutation)) {
                    return overlapRegions;
                }
                overlapRegions.addAnnotatedVariant((S) region, ((AnnotatedRegionSet) anotherSetOfRegions).getAnnotation(region));
            } else if (!after && hasOverlap(region, mutation)) {
                // we have an overlap
                overlapRegions.addAnnotatedVariant((S) region, ((AnnotatedRegionSet) anotherSetOfRegions).getAnnotation(region));
                found = true;
            }
        }

        return overlapRegions;
    }

    /**
     * Maps each region of rSet1 to the rSet2 regions it shares at least one base with, giving an
     * empty set to regions with no hit. Both sets are split per chromosome and, per chromosome,
     * merged into domains. A two-pointer sweep over the domains then compares only region pairs
     * whose domains overlap. Only chromosomes present in rSet1 are visited, and both input sets
     * are sorted along the way.
     */
    public Hashtable<S, AnnotatedRegionSet<T>> getOverlappingRegionsAsMap(AnnotatedRegionSet<S> rSet1, AnnotatedRegionSet<T> rSet2) throws InvalidChromosomeException {
        //hashtable removes the doubles from a list


        Hashtable<S, AnnotatedRegionSet<T>> rSetHash = new Hashtable<S, AnnotatedRegionSet<T>>();

        // A comparator with the type parameters swapped, so the S-typed rSet1 can be passed to the
        // methods that take the first type parameter.
        RegionComparator<S,T> rc = new RegionComparator<S,T>();

        Hashtable<String, AnnotatedRegionSet<T>> rSet2perChromosome = this.getRegionsPerChromosome2(rSet2);

        Hashtable<String, AnnotatedRegionSet<S>> rSet1perChromosome = rc.getRegionsPerChromosome2(rSet1);

        Set<String> keys = rSet1perChromosome.keySet();

        for (String key : keys) {
            AnnotatedRegionSet<S> rSet1OfChromosome = rSet1perChromosome.get(key);
            AnnotatedRegionSet<T> rSet2OfChromosome = rSet2perChromosome.get(key);

            if (rSet2OfChromosome == null) {
            //the region set doesn't have that chromosome.
                // so add all regions without hits
                for (RegionInterface r1 : rSet1OfChromosome) {
                        rSetHash.put((S) r1, new AnnotatedRegionSet<T>());
                }
            }
            else {
                //sort the lists
                rSet1OfChromosome.sort();
                rSet2OfChromosome.sort();
                //get domains for every set
                AnnotatedRegionSet<BasicRegion> rSet2Domains = getDomainRegionsVector(rSet2OfChromosome);
                AnnotatedRegionSet<BasicRegion> rSet1Domains = rc.getDomainRegionsVector(rSet1OfChromosome);

                Vector<AnnotatedRegionSet<T>> rSet2Vectors = getDomainRegionsVectorOfVectors(rSet2OfChromosome);
                Vector<AnnotatedRegionSet<S>> rSet1Vectors = rc.getDomainRegionsVectorOfVectors(rSet1OfChromosome);

                //compare the domains
                int i=0;
                int j=0;
                int prev=-1;
                // Take rSet1 domain 10-50 against rSet2 domains 5-20 and 30-60. The first step
                // overlaps 5-20 and stores hits, then i moves on because 20 < 50. The second step
                // overlaps 30-60 with prev equal to j, so its hits are appended. Then j moves on
                // because 60 is not below 50, and the loop ends.
                while (j < rSet1Domains.size()) {
                    if (hasOverlap(rSet2Domains.get(i), rSet1Domains.get(j))) {
                        //domain j is overlapping with domain i
                        // add these values to the map
                        AnnotatedRegionSet<S> curDomain1 = rSet1Vectors.get(j);
                        AnnotatedRegionSet<T> curDomain2 = rSet2Vectors.get(i);

                        if(prev==j) {
                            //same domain j as before so get all hits with previous domain first
                            for (RegionInterface rSet1Region : (AnnotatedRegionSet<RegionInterface>) curDomain1) {
                                //get all hits with this domain
                                AnnotatedRegionSet<T> hits =  new AnnotatedRegionSet<T>();
                                for (RegionInterface rSet2Region : (AnnotatedRegionSet<RegionInterface>) curDomain2) {
                                    if (hasOverlap(rSet1Region, rSet2Region)) hits.add((T) rSet2Region);
                                }
                                // An entry exists here because the first visit of domain j,
                                // overlapping or not, put every member of it into the table.
                                rSetHash.get(rSet1Region).addAll(hits);
                            }
                        } else {
                            for (RegionInterface rSet1Region : (AnnotatedRegionSet<RegionInterface>) curDomain1) {
                                //get all hits with this domain
                                AnnotatedRegionSet<T> hits =  new AnnotatedRegionSet<T>();
                                for (RegionInterface rSet2Region : (AnnotatedRegionSet<RegionInterface>) curDomain2) {
                                    if (hasOverlap(rSet1Region, rSet2Region)) hits.add((T) rSet2Region);
                                }
                                rSetHash.put((S) rSet1Region, hits);
                            }
                        }
                    }
                    else if (prev !=j) {
                        for (RegionInterface r1 : rSet1Vectors.get(j)) {
                            rSetHash.put((S) r1, new AnnotatedRegionSet<T>());
                        }
                    }
                    prev = j;
                    //go to the next domain
                    if( rSet2Domains.get(i).getEndPosition() < rSet1Domains.get(j).getEndPosition()) i++;
                    else j++;
                    // When the rSet2 domains run out, domain j has already been handled in this
                    // step, so only the domains after it get empty sets before the sweep stops.
                    if(i==rSet2Domains.size()) {
                        for (int x=j+1; x< rSet1Domains.size(); x++) {
                            for (RegionInterface r1 : rSet1Vectors.get(x)) {
                                rSetHash.put((S) r1, new AnnotatedRegionSet<T>());
                            }
                        }
                        break;
                    }
                }
            }
            //go to the next chromosome;
        }
    return rSetHash;
    }

    /**
     * Sorts the given set, starts a new group whenever a chromosome is met for the first time, and
     * adds each region to the latest group. This keeps a chromosome's regions in one group only if
     * sort() places them together. The groups carry no header or annotations, unlike
     * getRegionsPerChromosome2.
     */
    public Vector<AnnotatedRegionSet<T>> getRegionsPerChromosome(AnnotatedRegionSet<T> regionSet) {
        Vector<AnnotatedRegionSet<T>> rSetPerChromosome = new Vector<AnnotatedRegionSet<T>>();

        regionSet.sort();

        Vector<String> chromosomes = new Vector<String>();
        for (T r : regionSet){
            if (!chromosomes.contains(r.getChromosome())) {
                rSetPerChromosome.add(new AnnotatedRegionSet());
                chromosomes.add(r.getChromosome());
            }

            rSetPerChromosome.lastElement().add(r);
        }

        return rSetPerChromosome;
    }

    /**
     * Groups by chromosome name as a key, and each group keeps the input's header and each
     * region's annotation row. A null set gives an empty table. Because lookup is by key, which
     * group a region joins does not depend on the order sort() produces.
     */
    public Hashtable<String, AnnotatedRegionSet<T>> getRegionsPerChromosome2(AnnotatedRegionSet<T> regionSet) {
        Hashtable<String, AnnotatedRegionSet<T>> rSetPerChromosome = new Hashtable<String, AnnotatedRegionSet<T>>();

       if(regionSet == null) return rSetPerChromosome;
        regionSet.sort();
        for (T r : regionSet){
            if (!rSetPerChromosome.keySet().contains(r.getChromosome())) {
                rSetPerChromosome.put(r.getChromosome(), new AnnotatedRegionSet<T>(regionSet.getHeader()));

            }

            rSetPerChromosome.get(r.getChromosome()).addAnnotatedVariant(r, regionSet.getAnnotation(r));
        }
        return rSetPerChromosome;
    }

    /**
     * Merges the set into domains, the extents of runs of regions chained by inclusive overlap:
     * 10-20, 15-30 and 31-40 give 10-30 and 31-40, since 31 does not touch 30. Each region is
     * tested only against the latest domain, which covers every earlier region only when sort()
     * leaves the set in start order. An empty set gives an empty result, and a region that cannot
     * be built gives null.
     */
    public AnnotatedRegionSet<BasicRegion> getDomainRegionsVector(AnnotatedRegionSet<T> rSet) {
        AnnotatedRegionSet<BasicRegion> domains = new AnnotatedRegionSet<BasicRegion>();
        if (rSet.size() <1) {
            return domains;
        }
        rSet.sort();

        int index = 0;
        int domainIndex = 0;
        try {

            domains.add(new BasicRegion(rSet.get(index).getChromosome(), rSet.get(index).getStartPosition(), rSet.get(index).getEndPosition()));
            index++;
            while (index < rSet.size()) {
                // A region overlapping the latest domain widens it when it reaches further; a
                // region ending inside the domain leaves it as it is.
                if (hasOverlap(rSet.get(index), domains.get(domainIndex))) {
                    //overlap, if end position> current domain end position, replace it by a wider domain
                    BasicRegion domain = domains.get(domainIndex);
                    if (rSet.get(index).getEndPosition() > domain.getEndPosition()) {
                        BasicRegion wider = new BasicRegion(domain.getChromosome(), domain.getStartPosition(), rSet.get(index).getEndPosition());
                        wider.setOrganism(domain.getOrganism());
                        // domainIndex is always the last position, so removing that entry and
                        // appending the wider domain puts the replacement back in the same place.
                        domains.remove(domainIndex);
                        domains.add(wider);
                    }
                } else {
                    BasicRegion newOne = new BasicRegion(rSet.get(index).getChromosome(), rSet.get(index).getStartPosition(), rSet.get(index).getEndPosition());
                    newOne.setOrganism ( (rSet.get(index).getOrganism()));
                    domains.add(newOne);
                    domainIndex++;
                }
                index++;
            }
            return domains;

        } catch (InvalidRegionException iRE) {
            logger.fatal("[RC] Could not create a start region " + iRE.getMessage());
            return null;
        }

    }

    /**
     * Applies the same merge as getDomainRegionsVector but returns, per domain, the member regions
     * with their annotation rows under the input header. basicDomains tracks each domain's current
     * extent for the overlap test and is widened in place through end_pos. For the same sorted
     * input, entry k here holds the members of domain k of getDomainRegionsVector, which
     * getDomainRegionsMap and getOverlappingRegionsAsMap rely on. An empty set gives an empty
     * vector, and a region that cannot be built gives null.
     */
    public Vector<AnnotatedRegionSet<T>> getDomainRegionsVectorOfVectors(AnnotatedRegionSet<T> rSet) {
        Vector<AnnotatedRegionSet<T>> domains = new Vector<AnnotatedRegionSet<T>> ();
        AnnotatedRegionSet<BasicRegion> basicDomains = new AnnotatedRegionSet<BasicRegion>();
        if (rSet.size() <1) {
            return domains;
        }

        rSet.sort();

        int index = 0;
        int domainIndex = 0;
        try {
            BasicRegion newDomain = new BasicRegion(rSet.get(index).getChromosome(), rSet.get(index).getStartPosition(), rSet.get(index).getEndPosition());
            newDomain.setOrganism ( (rSet.get(index).getOrganism()));
            domains.add(new AnnotatedRegionSet<T>(rSet.getHeader()));
            domains.get(domainIndex).addAnnotatedVariant(rSet.get(index), rSet.getAnnotation(rSet.get(index)) );
            basicDomains.add(newDomain);
            index++;
            while (index < rSet.size()) {
                if (hasOverlap(rSet.get(index), basicDomains.get(domainIndex))) {
                    //overlap, add mutation, if end position> current domain end position, add this
                    domains.get(domainIndex).addAnnotatedVariant(rSet.get(index),rSet.getAnnotation(rSet.get(index)));
                    if (rSet.get(index).getEndPosition() > basicDomains.get(domainIndex).getEndPosition()) {
                        basicDomains.get(domainIndex).end_pos = rSet.get(index).getEndPosition();
                    }
                } else {
                    newDomain = new BasicRegion(rSet.get(index).getChromosome(), rSet.get(index).getStartPosition(), rSet.get(index).getEndPosition());
                    newDomain.setOrganism ((rSet.get(index).getOrganism()));
                    domains.add(new AnnotatedRegionSet<T>(rSet.getHeader()));
                    domainIndex++;
                    domains.get(domainIndex).addAnnotatedVariant(rSet.get(index), rSet.getAnnotation(rSet.get(index)) );
                    basicDomains.add(newDomain);
                }
                index++;
            }

            return domains;
        } catch (InvalidRegionException iRE) {
            logger.fatal("[RC] dRVOV Could not create a start region " + iRE.getMessage());
            return null;
        }
    }

    /**
     * Pairs each domain extent with its member set by list position, relying on the index
     * alignment between getDomainRegionsVectorOfVectors and getDomainRegionsVector.
     */
    public Hashtable<BasicRegion, AnnotatedRegionSet<T>> getDomainRegionsMap(AnnotatedRegionSet<T> rSet) {

        Hashtable<BasicRegion, AnnotatedRegionSet<T>> domains = new Hashtable<BasicRegion, AnnotatedRegionSet<T>> ();

        Vector<AnnotatedRegionSet<T>> rSetVector= getDomainRegionsVectorOfVectors(rSet);
        AnnotatedRegionSet<BasicRegion> rDomains = getDomainRegionsVector(rSet);
        for(int i =0; i < rSetVector.size(); i++ ) {
            domains.put(rDomains.get(i),rSetVector.get(i) );
        }

        return domains;
    }

    /**
     * For each domain, cuts the span of its regions into consecutive pieces at every region start
     * and end. Each start becomes a one-base point and each end becomes a two-base point from end
     * to end+1, which tells the two kinds apart. With the points in start order, regions 10-20 and
     * 15-30 give points 10, 15, end 20 and end 30, and the pieces 10-14, 15-20 and 21-30. The
     * result holds one piece set per domain, in domain order.
     */
    public Vector<AnnotatedRegionSet<BasicRegion>> getSRORegionsNGS(AnnotatedRegionSet<T> rSet) {

        Vector<AnnotatedRegionSet<BasicRegion>> sroRegionSet = new Vector<AnnotatedRegionSet<BasicRegion>>();
        Vector<AnnotatedRegionSet<T>> rSet_domainVector = getDomainRegionsVectorOfVectors(rSet);

        for(AnnotatedRegionSet<T> rSet_domain: rSet_domainVector) {
            AnnotatedRegionSet<RegionInterface> points = new AnnotatedRegionSet<RegionInterface>();
            AnnotatedRegionSet<BasicRegion> SROs = new AnnotatedRegionSet<BasicRegion>();

            for (RegionInterface rg :(AnnotatedRegionSet<RegionInterface>) rSet_domain) {
                try {
                    points.add(new BasicRegion(rg.getChromosome(), rg.getStartPosition(), rg.getStartPosition()));
                    // An end point spans two bases, so a start and an end at the same position
                    // stay distinct and are not removed as duplicates.
                    points.add(new BasicRegion(rg.getChromosome(), rg.getEndPosition(), rg.getEndPosition() + 1));
                } catch (InvalidRegionException iRE) {
                    logger.fatal("[RC] gSRNGS Could not create a start region " + iRE.getMessage());
                    return null;
                }
            }

            //remove duplicates
            points.sort();

            // Only neighbouring points are compared, so a duplicate is removed only when sort()
            // places equal points next to each other. After a removal i stays put, so the next
            // neighbour is checked against the same point.
            int i=1;
            RegionInterface firstPoint = null;
            RegionInterface secondPoint = null;
            while (i < points.size()) {
                firstPoint = points.get(i - 1);
                secondPoint = points.get(i);

                if(firstPoint.getStartPosition() == secondPoint.getStartPosition() && firstPoint.getEndPosition() == secondPoint.getEndPosition()) {
                    points.remove(i);
                }
                else {
                    i++;
                }
            }

        //get the SROs.
            String chr = points.get(0).getChromosome();
            // Every domain has at least one member, so points is never empty; start is the first
            // base not yet covered by a piece.
            int start = points.get(0).getStartPosition();
            for(int x=1; x < points.size(); x++) {
                try {
                    int newStart = points.get(x).getStartPosition();
                    // A point at or before start adds a piece only when it is an end point exactly
                    // at start; that piece is the single base start, after which start moves one
                    // base on.
                    if(newStart <= start) {
                        //a start point at the current position
                        if (newStart == start && newStart != points.get(x).getEndPosition()) {
                            SROs.add(new BasicRegion(chr, start, start));
                            start++;
                        }
                    } else if(newStart == points.get(x).getEndPosition()) {
                    //current point is a start position
                        SROs.add(new BasicRegion(chr, start, newStart-1));
                        // A later start point closes the piece just before it, so start 10 and
                        // point 15 give 10-14, and the next piece begins at 15.
                        start = newStart;
                    }else {
                        // A later end point closes a piece that includes it, so start 15 and end
                        // 20 give 15-20, and the next piece begins one base after the end.
                        SROs.add(new BasicRegion(chr, start, newStart));
                        start = newStart+1;
                    }

                }catch (InvalidRegionException iRE) {
                    logger.fatal("[RC] gSRNGS2 Could not create a start region " + iRE.getMessage());
                    return null;
                }
            }
            sroRegionSet.add(SROs);

        }
        return sroRegionSet;
    }

    /**
     * Flattens the per-domain pieces into one set, in domain order.
     */
    public AnnotatedRegionSet<BasicRegion>  getSRORegionsVectorNGS(AnnotatedRegionSet<T> rSet) {
        AnnotatedRegionSet<BasicRegion> sros = new AnnotatedRegionSet<BasicRegion>();

        Vector<AnnotatedRegionSet<BasicRegion>> sroPerDomain = getSRORegionsNGS(rSet);
        for (AnnotatedRegionSet<BasicRegion> ars : sroPerDomain) {
            sros.addAll(ars);
        }
        return sros;
    }

    /**
     * For each domain, maps each of its pieces to the domain members that share a base with it.
     * Pieces and member sets line up by index because both are built from
     * getDomainRegionsVectorOfVectors on the same set. The comparator's type parameters make the
     * BasicRegion pieces the keys.
     */
    public Vector<Hashtable<BasicRegion, AnnotatedRegionSet<T>>> getSRORegionsDomainVectorMapNGS(AnnotatedRegionSet<T> rSet) throws InvalidChromosomeException {
        Vector< Hashtable<BasicRegion, AnnotatedRegionSet<T>>> result = new Vector<Hashtable<BasicRegion, AnnotatedRegionSet<T>>>();
        Vector<AnnotatedRegionSet<T>> rSet2Vector = getDomainRegionsVectorOfVectors(rSet);

        Vector<AnnotatedRegionSet<BasicRegion>> sroPerDomain = getSRORegionsNGS(rSet);

        RegionComparator<T,BasicRegion> rc = new RegionComparator<T,BasicRegion>();

        for (int i=0; i < sroPerDomain.size(); i++) {
            result.add(rc.getOverlappingRegionsAsMap(sroPerDomain.get(i), rSet2Vector.get(i))  );
        }
        return result;
    }

    /**
     * Maps every piece from all domains to the regions of the whole set that share a base with it,
     * in one sweep rather than one per domain.
     */
    public Hashtable<BasicRegion, AnnotatedRegionSet<T>> getSRORegionsMapNGS(AnnotatedRegionSet<T> rSet) throws InvalidChromosomeException {

        AnnotatedRegionSet<BasicRegion> sroRegions = getSRORegionsVectorNGS(rSet);

        RegionComparator<T,BasicRegion> rc = new RegionComparator<T,BasicRegion>();
        return rc.getOverlappingRegionsAsMap(sroRegions, rSet);
    }

    /**
     * Sorts the caller's vector in place, then returns the gap between each pair of neighbouring
     * regions with the same chromosome number, excluding both regions: 10-20 and 25-30 give 21-24.
     * Only neighbours in sorted order are compared, so at most one gap is returned per pair.
     */
    public Vector<BasicRegion> getDistances(Vector<T> regions) throws InvalidChromosomeException, InvalidRegionException {
        Vector<BasicRegion> distVec = new Vector<BasicRegion>();
        Collections.sort(regions);
        for (int i = 0; i < regions.size()-1; i++) {
            RegionInterface rg1 = regions.get(i);
            RegionInterface rg2 = regions.get(i+1);
            if (rg1.getChromosomeNumber() == rg2.getChromosomeNumber()) {
                // end+1 > start-1 means no base lies strictly between the two regions; 10-20 and
                // 21-30 give 21 > 20, so the pair is logged and skipped.
                if (rg1.getEndPosition() + 1 > rg2.getStartPosition() - 1) {
                    logger.fatal("[RC] getDistances: No new distance region could be created. Regions are overlapping or adjacent to each other.");
                    logger.info("[RC] getDistances: details region1 " + rg1 + "\ndetails region2 " + rg2);
                } else {
                    distVec.add(new BasicRegion(rg1.getChromosome(), rg1.getEndPosition() + 1, rg2.getStartPosition() - 1));
                }
            }
        }
        return distVec;
    }


    /**
     * Returns two vectors, the plus strand at index 0 and the minus strand at index 1. Regions
     * with any other strand character are logged and left out of both. Each region is cast to
     * GenomicRegion, so a region of another type throws ClassCastException.
     */
    public Vector<Vector<T>> splitOnStrands(Vector<T> regions) {
        Vector<Vector<T>> vector = new Vector<Vector<T>>();
        Vector<T> plusStrandRegions = new Vector<T>();
        Vector<T> minusStrandRegions = new Vector<T>();

        for (T region : regions) {
            if (((GenomicRegion)region).getStrand() == '+') {
                plusStrandRegions.add(region);
            } else if (((GenomicRegion)region).getStrand() == '-') {
                minusStrandRegions.add(region);
            } else {
                logger.fatal("No Strand found for region: "+region);
            }
        }

        vector.add(plusStrandRegions);
        vector.add(minusStrandRegions);

        return vector;

    }

}
