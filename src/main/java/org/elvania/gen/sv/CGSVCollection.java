/*
 * Keeps structural variant calls in five annotated region sets, split by event kind. Deletions,
 * tandem duplications and inversions are single-region StructuralVariation rows, and distal
 * duplications and interchromosomal events are two-region Translocation rows. Most methods apply
 * one annotation change to each of the five sets in turn, so their columns stay alike, and
 * syncAllAnnotationHeaders merges the headers before the combined one- and two-region views are
 * built. Other methods derive a lowest-baseline and a mean-readcount column from
 * semicolon-separated values, or pull out the alternative regions of translocations as plain
 * regions.
 */
package org.elvania.gen.sv;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import org.elvania.gen.annotation.AnnotatedRegionSet;
import org.elvania.gen.annotation.FeatureNotAvailableException;
import org.elvania.gen.region.BasicRegion;
import org.elvania.gen.util.ArrayConversions;

public class CGSVCollection {

    /**
     * The getters hand out these same set objects, so anything added or changed through them shows
     * up in this collection and in later calls that touch all five sets.
     */
    private AnnotatedRegionSet<StructuralVariation> deletions;
    private AnnotatedRegionSet<StructuralVariation> tandem_duplications;
    private AnnotatedRegionSet<StructuralVariation> inversions;
    private AnnotatedRegionSet<Translocation> distal_duplications;
    private AnnotatedRegionSet<Translocation> interchromosomal_events;

    public CGSVCollection() {
        this.deletions = new AnnotatedRegionSet<StructuralVariation>();
        this.tandem_duplications = new AnnotatedRegionSet<StructuralVariation>();
        this.inversions = new AnnotatedRegionSet<StructuralVariation>();
        this.distal_duplications = new AnnotatedRegionSet<Translocation>();
        this.interchromosomal_events = new AnnotatedRegionSet<Translocation>();
    }

    public AnnotatedRegionSet<StructuralVariation> getDeletions() {
        return deletions;
    }

    public AnnotatedRegionSet<StructuralVariation> getTandemDups() {
        return tandem_duplications;
    }

    public AnnotatedRegionSet<StructuralVariation> getInversions() {
        return inversions;
    }

    public AnnotatedRegionSet<Translocation> getDistalDuplications() {
        return distal_duplications;
    }

    public AnnotatedRegionSet<Translocation> getInterchromosomalEvents() {
        return interchromosomal_events;
    }

    /**
     * Syncing first alters all five held sets, not just these three, by adding any missing
     * columns; the new set then receives tandem duplications, deletions and inversions in that
     * order.
     */
    public AnnotatedRegionSet<StructuralVariation> getOneRegionEvents() {
        syncAllAnnotationHeaders();
        AnnotatedRegionSet<StructuralVariation> one_region_events = new AnnotatedRegionSet<StructuralVariation>();
        one_region_events.addAll(tandem_duplications);
        one_region_events.addAll(deletions);
        one_region_events.addAll(inversions);

        return one_region_events;
    }

    /**
     * As in getOneRegionEvents, all five sets are synced before distal duplications and then
     * interchromosomal events are added to a new set.
     */
    public AnnotatedRegionSet<Translocation> getTwoRegionEvents() {
        syncAllAnnotationHeaders();
        AnnotatedRegionSet<Translocation> two_region_events = new AnnotatedRegionSet<Translocation>();
        two_region_events.addAll(distal_duplications);
        two_region_events.addAll(interchromosomal_events);

        return two_region_events;
    }

    /**
     * Calls go to the sets in a fixed order: deletions, distal duplications, interchromosomal
     * events, inversions, tandem duplications. If one call throws, the sets before it are already
     * changed.
     */
    public void removeAnnotationForAllSets(String annotationName) {
        this.deletions.removeAnnotation(annotationName);
        this.distal_duplications.removeAnnotation(annotationName);
        this.interchromosomal_events.removeAnnotation(annotationName);
        this.inversions.removeAnnotation(annotationName);
        this.tandem_duplications.removeAnnotation(annotationName);
    }

    /**
     * Each set gets the column with the same false flag that syncAllAnnotationHeaders passes, so a
     * column made here and one made by a sync are set up alike.
     */
    public void initializeAnnotationForAllSets(String annotationName) {
        this.deletions.initializeAnnotation(annotationName, false);
        this.distal_duplications.initializeAnnotation(annotationName, false);
        this.interchromosomal_events.initializeAnnotation(annotationName, false);
        this.inversions.initializeAnnotation(annotationName, false);
        this.tandem_duplications.initializeAnnotation(annotationName, false);
    }

    /**
     * One name and value pair goes to every set, in the same order as removeAnnotationForAllSets.
     */
    public void addAnnotationForAllSets(String annotationName, String annotationValue) {
        this.deletions.addAnnotation(annotationName, annotationValue);
        this.distal_duplications.addAnnotation(annotationName, annotationValue);
        this.interchromosomal_events.addAnnotation(annotationName, annotationValue);
        this.inversions.addAnnotation(annotationName, annotationValue);
        this.tandem_duplications.addAnnotation(annotationName, annotationValue);
    }

    /**
     * Renaming in all five sets keeps the old name from lingering in one set and coming back as an
     * extra column on the next sync.
     */
    public void changeAnnotationNamesForAllSets(String oldName, String newName) {
        this.deletions.changeAnnotationName(oldName, newName);
        this.distal_duplications.changeAnnotationName(oldName, newName);
        this.interchromosomal_events.changeAnnotationName(oldName, newName);
        this.inversions.changeAnnotationName(oldName, newName);
        this.tandem_duplications.changeAnnotationName(oldName, newName);
    }

    /**
     * Takes the union of column names from all five sets and gives every set every column, so rows
     * from different sets can be merged or written under one header. All five sets then have their
     * columns in one order, as AnnotatedSet.addAll needs; sortAllAnnotationHeaders sets a chosen
     * order.
     */
    public void syncAllAnnotationHeaders() {
        // A HashSet keeps each name once however many sets share it, but its iteration order is
        // unspecified, so the column order built here is arbitrary; passing the same list to all
        // five sets is what makes them agree.
        HashSet<String> all = new HashSet<String>();
        all.addAll(deletions.getHeader());
        all.addAll(distal_duplications.getHeader());
        all.addAll(interchromosomal_events.getHeader());
        all.addAll(inversions.getHeader());
        all.addAll(tandem_duplications.getHeader());

        ArrayList<String> allHeader = new ArrayList<String>(all);
        
        // Missing columns are added to each set before sorting, so every name in allHeader exists
        // in every set when sortAnnotations runs.
        deletions.initializeAnnotations(allHeader, false);
        distal_duplications.initializeAnnotations(allHeader, false);
        interchromosomal_events.initializeAnnotations(allHeader, false);
        inversions.initializeAnnotations(allHeader, false);
        tandem_duplications.initializeAnnotations(allHeader, false);

        deletions.sortAnnotations(allHeader);
        distal_duplications.sortAnnotations(allHeader);
        interchromosomal_events.sortAnnotations(allHeader);
        inversions.sortAnnotations(allHeader);
        tandem_duplications.sortAnnotations(allHeader);
    }

    public void sortAllAnnotationHeaders(ArrayList<String> templateAnnotationPositions) {
        // Syncing first gives each set the full column list; the template order then replaces the
        // arbitrary order the sync left.
        syncAllAnnotationHeaders();
        deletions.sortAnnotations(templateAnnotationPositions);
        distal_duplications.sortAnnotations(templateAnnotationPositions);
        interchromosomal_events.sortAnnotations(templateAnnotationPositions);
        inversions.sortAnnotations(templateAnnotationPositions);
        tandem_duplications.sortAnnotations(templateAnnotationPositions);
    }

    /**
     * Results are new sets of alternative regions; the translocation sets themselves are left as
     * they are.
     */
    public AnnotatedRegionSet<BasicRegion> getAltRegionsFromDistalDups() {
        return getAltRegions(distal_duplications);
    }

    public AnnotatedRegionSet<BasicRegion> getAltRegionsFromInterchromosomal() {
        return getAltRegions(interchromosomal_events);
    }

    public AnnotatedRegionSet<BasicRegion> getAltRegionsNoHeadersFromDistalDups() {
        return getAltRegionsWithoutHeaders(distal_duplications);
    }

    public AnnotatedRegionSet<BasicRegion> getAltRegionsNoHeadersFromInterchromosomal() {
        return getAltRegionsWithoutHeaders(interchromosomal_events);
    }

    private AnnotatedRegionSet<BasicRegion> getAltRegions(AnnotatedRegionSet<Translocation> translocations) {
        // The new set starts with the source header as a String array, and each translocation's
        // alternative region is added with that translocation's whole annotation row, so the
        // values line up with the source columns.
        AnnotatedRegionSet<BasicRegion> altRegions = new AnnotatedRegionSet<BasicRegion>(ArrayConversions.arrayListToStringArray(translocations.getHeader()));
        for (Translocation trans : translocations) {
            altRegions.addAnnotatedVariant(trans.getAltRegion(), translocations.getAnnotation(trans));
        }
        return altRegions;
    }

    private AnnotatedRegionSet<BasicRegion> getAltRegionsWithoutHeaders(AnnotatedRegionSet<Translocation> translocations) {
        // Only the regions are copied; the result gets no columns and no annotation values.
        AnnotatedRegionSet<BasicRegion> altRegions = new AnnotatedRegionSet<BasicRegion>();
        for (Translocation trans : translocations) {
            altRegions.add(trans.getAltRegion());
        }
        return altRegions;
    }

    /**
     * Runs in the same fixed order as the other methods that cover all five sets; a
     * FeatureNotAvailableException from one set stops the run and leaves the sets before it
     * already changed.
     */
    public void replaceAllNonEmptyAnnotationValues(String header, String newValue) throws FeatureNotAvailableException {
        this.deletions.replaceNonEmptyAnnotationValues(header, newValue);
        this.distal_duplications.replaceNonEmptyAnnotationValues(header, newValue);
        this.interchromosomal_events.replaceNonEmptyAnnotationValues(header, newValue);
        this.inversions.replaceNonEmptyAnnotationValues(header, newValue);
        this.tandem_duplications.replaceNonEmptyAnnotationValues(header, newValue);
    }

    /**
     * Same order and same partial-update behaviour as replaceAllNonEmptyAnnotationValues, but for
     * values that are empty.
     */
    public void replaceAllEmptyAnnotationValues(String header, String newValue) throws FeatureNotAvailableException {
        this.deletions.replaceEmptyAnnotationValues(header, newValue);
        this.distal_duplications.replaceEmptyAnnotationValues(header, newValue);
        this.interchromosomal_events.replaceEmptyAnnotationValues(header, newValue);
        this.inversions.replaceEmptyAnnotationValues(header, newValue);
        this.tandem_duplications.replaceEmptyAnnotationValues(header, newValue);
    }

    /**
     * Every variant in all five sets must carry a FrequenciesInBaselineGenomeSet value. A failure
     * partway leaves the "Lowest Baseline" values on the sets already done.
     */
    public void splitBaseLineFrequenciesAddLowest() throws FeatureNotAvailableException, ParseException {
        String header = "Lowest Baseline";
        // The column is created in all five sets first, so even an empty set ends up with it, and
        // is then filled row by row, set by set.
        initializeAnnotationForAllSets(header);
        addLowestBaseLine(deletions, header);
        addLowestBaseLine(inversions, header);
        addLowestBaseLine(tandem_duplications, header);
        addLowestBaseLine(getDistalDuplications(), header);
        addLowestBaseLine(getInterchromosomalEvents(), header);
    }

    public void splitReadCountsAddMean() throws FeatureNotAvailableException, ParseException {
        String header = "Mean Readcount";
        // Every set gets the column, also an empty one, so it can be removed from all of them.
        initializeAnnotationForAllSets(header);
        addMeanReadCount(deletions, header);
        addMeanReadCount(inversions, header);
        addMeanReadCount(tandem_duplications, header);
        addMeanReadCount(getDistalDuplications(), header);
        addMeanReadCount(getInterchromosomalEvents(), header);
    }
    
    /**
     * For row i, MatePairCounts is split on ';' with limit -1, which keeps trailing empty pieces,
     * so "7;" counts as two values. One piece is copied unchanged, two pieces are averaged, and
     * three or more raise a ParseException with offset 0.
     */
    private void addMeanReadCount(AnnotatedRegionSet<? extends StructuralVariation> variants, String header) throws FeatureNotAvailableException, ParseException {
        for (int i=0;i<variants.size();i++) {
            String[] values = variants.getAnnotation(i, "MatePairCounts").split(";",-1);
            if (values.length == 1) {
                variants.addAnnotation(i, header, values[0]);
            } else if (values.length == 2) {
                // The int sum is turned into a double before dividing, so "10;15" gives 25 / 2 =
                // 12.5, written as "12.5"; Locale.ENGLISH keeps the decimal point a dot whatever
                // the default locale.
                double mean = (double) (Integer.parseInt(values[0]) + Integer.parseInt(values[1])) / 2.;
                variants.addAnnotation(i, header, String.format(Locale.ENGLISH, "%.1f", mean));
            } else {
                throw new ParseException("[CGSV] Could not parse MatePairCounts: " + variants.getAnnotation(i, "MatePairCounts"), 0);
            }
        }
    }
    
    /**
     * Works like addMeanReadCount, but on FrequenciesInBaselineGenomeSet. One piece is copied as
     * it stands, two are parsed as doubles and the smaller is written with two decimals, and more
     * than two raise a ParseException.
     */
    private void addLowestBaseLine(AnnotatedRegionSet<? extends StructuralVariation> variants, String header) throws FeatureNotAvailableException, ParseException {
        for (int i=0;i<variants.size();i++) {
            String[] values = variants.getAnnotation(i, "FrequenciesInBaselineGenomeSet").split(";",-1);
            if (values.length == 1) {
                variants.addAnnotation(i, header, values[0]);
            } else if (values.length == 2) {
                double first = Double.parseDouble(values[0]);
                double second = Double.parseDouble(values[1]);
                double lowest;
                // Ties keep the first value, and so does a NaN on either side, since both
                // comparisons are then false. Example: "0.1234;0.5" gives 0.1234, written as
                // "0.12".
                if (first < second) lowest = first;
                else if (second < first) lowest = second;
                else lowest = first;
                
                variants.addAnnotation(i, header, String.format(Locale.ENGLISH, "%.2f", lowest));
            } else {
                throw new ParseException("[CGSV] Could not parse FrequenciesInBaselineGenomeSet: " + variants.getAnnotation(i, "FrequenciesInBaselineGenomeSet"), 0);
            }
        }    
    }
    
}
