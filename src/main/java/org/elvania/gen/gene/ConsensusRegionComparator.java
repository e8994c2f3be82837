/*
 * Groups genomic variant regions into domains and then into consensus subdomains. Regions are
 * first sorted and swept, so that each region either joins the last domain or opens a new one.
 * getDomainRegionsMap then keys each domain's member set by a region spanning those members. For
 * each domain, the subdomain methods repeatedly take a seed region, gather the members that match
 * it under the chosen consensus method, and reduce that cluster to one consensus region. The
 * static window and priorityRegions fields are shared by every instance and feed the WINDOW and
 * RECIPROCAL consensus branches. getConfidenceIntervals and getSubDomainRange summarise the start
 * and end positions of a cluster.
 */
package org.elvania.gen.gene;

import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.math.MathException;
import org.apache.commons.math.distribution.TDistributionImpl;
import org.apache.commons.math.stat.descriptive.SummaryStatistics;
import org.apache.log4j.Logger;
import org.elvania.gen.annotation.AnnotatedRegionSet;
import org.elvania.gen.annotation.FeatureNotAvailableException;
import org.elvania.gen.cnv.CNV;
import org.elvania.gen.definitions.InvalidMethodException;
import org.elvania.gen.definitions.Organisms;
import org.elvania.gen.region.BasicRegion;
import org.elvania.gen.region.InvalidChromosomeException;
import org.elvania.gen.region.InvalidRegionException;
import org.elvania.gen.region.RegionComparator;
import org.elvania.gen.region.RegionInterface;
import org.elvania.gen.region.RegionSorter;
import org.elvania.gen.sv.SequenceSV;
import org.elvania.gen.sv.StructuralVariation;
import org.elvania.gen.sv.Translocation;

/**
 * T is the type of the regions being clustered. The subdomain methods key their results by newly
 * built BasicRegion objects.
 */
public class ConsensusRegionComparator<T extends RegionInterface, S extends RegionInterface > extends RegionComparator<T,S> {
	/**
	 * These names are matched case-insensitively against the consensusMethod argument of the
	 * subdomain methods. Any other name raises InvalidMethodException.
	 */
	public static final String CONSENSUS_BASE = "BASE";
	public static final String CONSENSUS_MIN = "MINIMAL";
	public static final String CONSENSUS_MAX = "MAXIMAL";
	public static final String CONSENSUS_REC = "RECIPROCAL";
	public static final String CONSENSUS_WIN = "WINDOW";

	public static Logger logger = Logger.getLogger("ConsensusRegionComparator");
	/**
	 * Static, so every instance shares it; the last call to init or to the two-argument
	 * constructor wins. Only the WINDOW branch of getCNVSubdomainsForDomain reads it, in place of
	 * a window argument.
	 */
	private static int window = 0;//size of the window
	/**
	 * Ordered list of algorithm names; a lower index means a higher priority in
	 * getPriorityStartEnd. It stays null unless the two-argument constructor has run, and that
	 * method needs it to be set.
	 */
	private static List<String> priorityRegions = null;

	public static void init(int windowSize){ window = windowSize;} // sets the window used by the static overlap checks
	/**
	 * Writes both static fields, so creating an instance changes the settings seen by all existing
	 * instances as well.
	 */
	public ConsensusRegionComparator(int windowSize, List<String> priorityList) {init(windowSize); priorityRegions = priorityList;}
	/**
	 * Leaves the static window and priority list as they were, which is 0 and null if nothing has
	 * set them yet.
	 */
	public ConsensusRegionComparator() {}

	//determine midpoint of each region and see if they fall within the window
	public static boolean checkIfOverlapWindow( RegionInterface a, RegionInterface b, int windowSize, double percentageOverlap) throws InvalidChromosomeException, InvalidRegionException{
		// For structural variations, b is cast as well, so it is expected to be one too; the type
		// and the chromosome must both match. Other regions need only a shared chromosome. In both
		// cases the midpoints are compared against windowSize, and percentageOverlap plays no
		// part.
		if( a instanceof StructuralVariation ){															//enables comparison with SequenceSV
			StructuralVariation aSV = (StructuralVariation)a;
			StructuralVariation bSV = (StructuralVariation)b;
			if ((aSV.getType() == bSV.getType()) && (aSV.getChromosomeNumber() == bSV.getChromosomeNumber())){
				// The midpoint uses integer division and so rounds down. For example, 1000–1201
				// gives 1000 + 100 = 1100 and 1300–1500 gives 1400; they are 300 apart, so the
				// pair matches with a window of 300 or more.
				int windowA = a.getStartPosition()  + (a.getEndPosition() - a.getStartPosition())/2;
				int windowB = b.getStartPosition()  + (b.getEndPosition() - b.getStartPosition())/2;

					if (Math.abs(windowB-windowA) <= windowSize )
						return true;
			}
		}else {
			// Plain regions skip the type check, so two regions on the same chromosome match on
			// their midpoint distance alone.
			if(a.getChromosomeNumber() == b.getChromosomeNumber()) {
				int windowA = a.getStartPosition()  + (a.getEndPosition() - a.getStartPosition())/2;
				int windowB = b.getStartPosition()  + (b.getEndPosition() - b.getStartPosition())/2;
				if (Math.abs(windowB-windowA) <= windowSize )
					return true;
			}
		}
			return false;
	}

	//Translocations: widen both breakpoint regions by half the window and require overlap on both sides.
	//Other variants: compare the midpoints of both regions against the window.
	public static boolean checkIfOverlapBreakpointWindow(RegionInterface a, RegionInterface b, int windowSize, double percentageOverlap) throws InvalidChromosomeException, InvalidRegionException{
		//is this Translocation
		if(a instanceof Translocation && b instanceof Translocation) {
			// Both translocations must agree on the chromosome of their primary region and of
			// their alternative region before any positions are compared.
			Translocation aT = (Translocation)a;
			Translocation bT = (Translocation)b;
			//check if in the same chromosome
			if ((aT.getChromosomeNumber() == bT.getChromosomeNumber()) && (aT.getAltRegion().getChromosomeNumber() == bT.getAltRegion().getChromosomeNumber())){
				int firstStart = 0;
				int firstEnd = 0;
				int secondStart = 0;
				int secondEnd = 0;
				//create new regions
				firstStart = aT.getStartPosition()-(windowSize/2);
				// Each breakpoint region is widened by half the window on each side, and the start
				// is clamped at 0. For example, with window 100, a start of 30 becomes 0 rather
				// than -20, and an end of 200 becomes 250.
				if(firstStart<0){firstStart=0;}
				firstEnd = aT.getEndPosition()+(windowSize/2);
				secondStart = bT.getStartPosition()-(windowSize/2);
				if(secondStart<0){secondStart=0;}
				secondEnd = bT.getEndPosition()+(windowSize/2);

				// The widened regions are compared by their overlap fraction, so nearby but
				// non-touching breakpoints can still match.
				BasicRegion first = new BasicRegion(a.getChromosome(), firstStart, firstEnd);
				BasicRegion second = new BasicRegion(b.getChromosome(), secondStart, secondEnd);
				first.setOrganism(a.getOrganism());
				second.setOrganism(a.getOrganism());
				// The alternative breakpoints are tested only when the primary ones already
				// overlap enough; a translocation pair matches only if both sides overlap.
				if (checkIfOverlapMinPercentage(first,second,percentageOverlap)==true) {
					// The same widening and clamping is applied to the alternative regions. This
					// reuses the four position variables, whose primary values are no longer
					// needed.
					firstStart = aT.getAltRegion().getStartPosition()-(windowSize/2);
					if(firstStart<0){firstStart=0;}
					firstEnd = aT.getAltRegion().getEndPosition()+(windowSize/2);
					secondStart = bT.getAltRegion().getStartPosition()-(windowSize/2);
					if(secondStart<0){secondStart=0;}
					secondEnd = bT.getAltRegion().getEndPosition()+(windowSize/2);
					BasicRegion firstAlt = new BasicRegion(a.getChromosome(), firstStart, firstEnd);
					BasicRegion secondAlt = new BasicRegion(b.getChromosome(), secondStart, secondEnd);
					if (checkIfOverlapMinPercentage(firstAlt,secondAlt,percentageOverlap)== true) {
						return true;
					}
				}
			}
		} else if (a instanceof StructuralVariation || a instanceof SequenceSV || a instanceof CNV ){
			// For non-translocations, b is cast to BasicRegion, and its type must equal a's before
			// the midpoint test runs.
			StructuralVariation aSV = (StructuralVariation)a;
			BasicRegion bBR = (BasicRegion)b;
			if (aSV.getType() == bBR.getType() && aSV.getChromosomeNumber() == bBR.getChromosomeNumber()){
				// This uses the same rounded-down midpoint rule as checkIfOverlapWindow; the
				// distance must be at most windowSize.
				int windowA = aSV.getStartPosition()  + (aSV.getEndPosition() - aSV.getStartPosition())/2;
				int windowB = bBR.getStartPosition()  + (bBR.getEndPosition() - bBR.getStartPosition())/2;

				if (Math.abs(windowB-windowA) <= windowSize )
					return true;
			}
		}
		return false;
	}

	/**
	 * Sweeps the sorted regions into merged domain regions. Returns an empty set for empty input,
	 * and null if a region cannot be built.
	 */
	public AnnotatedRegionSet<BasicRegion> getDomainRegionsVector(AnnotatedRegionSet<T> regions, int windowSize){
		AnnotatedRegionSet<BasicRegion> domains = new AnnotatedRegionSet<BasicRegion>();

		if(regions.size() < 1){
			return domains;
		}
		// Sorting first matters because each region is compared only with the most recent domain;
		// without the order, regions from an earlier domain would open duplicate domains.
		regions.sort();
		int seedRegionNr = 0;
		int domainRegionNr = 0;

		try {
			// The first region seeds domain 0.
			domains.add(new BasicRegion(regions.get(seedRegionNr).getChromosome(),
					  					regions.get(seedRegionNr).getStartPosition(),
					  					regions.get(seedRegionNr).getEndPosition()));
			seedRegionNr++;
			for(;seedRegionNr < regions.size();seedRegionNr++){
				// The region is the first argument, so its own class decides which branch of the
				// breakpoint check applies. The tiny overlap fraction means almost any overlap of
				// the widened regions counts.
				if(checkIfOverlapBreakpointWindow(regions.get(seedRegionNr), domains.get(domainRegionNr),windowSize, .001)){
					// The domain only grows at its end, because sorted input never needs a smaller
					// start. For example, a domain of 100–300 joined by 250–500 becomes 100–500.
					if(regions.get(seedRegionNr).getEndPosition() >  domains.get(domainRegionNr).getEndPosition()){
						domains.get(domainRegionNr).end_pos = regions.get(seedRegionNr).getEndPosition();
					}
				}else{
					// A region that misses the current domain opens the next one, and later
					// regions are then compared only against it.
					BasicRegion domainRegion = new BasicRegion (regions.get(seedRegionNr).getChromosome(),
							regions.get(seedRegionNr).getStartPosition(),
							regions.get(seedRegionNr).getEndPosition());
					domainRegion.setOrganism(regions.get(seedRegionNr).getOrganism());
					domains.add(domainRegion);
					domainRegionNr++;
				}
			}
		} catch (InvalidRegionException e) {
			logger.fatal("[CRC] Could not create a start region "+e.getMessage());
			// Any failure discards every domain built so far, and the caller receives null rather
			// than a partial set.
			return null;
		} catch (InvalidChromosomeException e) {
			logger.fatal("[CRC] Could not create a start region "+e.getMessage());
			return null;
		}
		return domains;
	}

	/**
	 * Runs the same sweep but also keeps, at each index, the annotated members of that domain.
	 * Index i of domainVector and index i of domains always describe the same domain.
	 */
	public Vector<AnnotatedRegionSet<T>> getDomainSVRegionsVectorOfVectors(AnnotatedRegionSet<T> regions, int windowSize){
		Vector<AnnotatedRegionSet<T>> domainVector = new Vector<AnnotatedRegionSet<T>>();
		AnnotatedRegionSet<BasicRegion> domains = new AnnotatedRegionSet<BasicRegion>();
		if(regions.size() < 1){
			return domainVector;
		}
		regions.sort();
		int seedRegionNr = 0;
		int domainRegionNr = 0;

		BasicRegion domainRegion;
		try {
			// The domain region is built as the same class as its seed, so that the Translocation
			// or StructuralVariation branch of the breakpoint check still applies when later
			// regions are compared with it.
			if( regions.get(seedRegionNr) instanceof Translocation) {
				domainRegion = new Translocation(regions.get(seedRegionNr).getChromosome(),
						  							regions.get(seedRegionNr).getStartPosition(),
						  							regions.get(seedRegionNr).getEndPosition(),"0",
						  							((Translocation)regions.get(seedRegionNr)).getAltRegion().getChromosome(),
						  							((Translocation)regions.get(seedRegionNr)).getAltRegion().getStartPosition(),
						  							((Translocation)regions.get(seedRegionNr)).getAltRegion().getEndPosition());
			}else if (regions.get(seedRegionNr) instanceof StructuralVariation){
				domainRegion = new StructuralVariation(regions.get(seedRegionNr).getChromosome(),
													regions.get(seedRegionNr).getStartPosition(),
													regions.get(seedRegionNr).getEndPosition(),
													regions.get(seedRegionNr).getLength(),
													((BasicRegion)regions.get(seedRegionNr)).getType(),"-1");
			} else {
				domainRegion = new BasicRegion(regions.get(seedRegionNr).getChromosome(),
											  	regions.get(seedRegionNr).getStartPosition(),
											  	regions.get(seedRegionNr).getEndPosition());
			}
			// Each member is stored together with its annotation from the input set, so the later
			// priority lookups can read the "Algorithm" value.
			domainVector.add(new AnnotatedRegionSet<T>(regions.getHeader()));
			domainVector.get(domainRegionNr).addAnnotatedVariant(regions.get(seedRegionNr), regions.getAnnotation(regions.get(seedRegionNr)));
			domains.add(domainRegion);
			seedRegionNr++;
				// Only the end of the tracked domain region is extended; its breakpoints stay
				// those of the seed.
				for(;seedRegionNr < regions.size();seedRegionNr++){
					if(checkIfOverlapBreakpointWindow(regions.get(seedRegionNr), domains.get(domainRegionNr),windowSize, .001)){
						domainVector.get(domainRegionNr).addAnnotatedVariant(regions.get(seedRegionNr), regions.getAnnotation(regions.get(seedRegionNr)));
						if(regions.get(seedRegionNr).getEndPosition() >  domains.get(domainRegionNr).getEndPosition()){
							domains.get(domainRegionNr).end_pos = regions.get(seedRegionNr).getEndPosition();
						}
					}else{
						BasicRegion tempDomainRegion;
						// A new domain copies the class of the region that opens it, for the same
						// reason as the first domain.
						if(regions.get(seedRegionNr) instanceof Translocation){
							tempDomainRegion= new Translocation(regions.get(seedRegionNr).getChromosome(),
									regions.get(seedRegionNr).getStartPosition(),
									regions.get(seedRegionNr).getEndPosition(),"0",
							  		((Translocation)regions.get(seedRegionNr)).getAltRegion().getChromosome(),
								  	((Translocation)regions.get(seedRegionNr)).getAltRegion().getStartPosition(),
								  	((Translocation)regions.get(seedRegionNr)).getAltRegion().getEndPosition());
						}else if (regions.get(seedRegionNr) instanceof StructuralVariation){
							tempDomainRegion = new StructuralVariation(regions.get(seedRegionNr).getChromosome(),
									regions.get(seedRegionNr).getStartPosition(),
									regions.get(seedRegionNr).getEndPosition(),
									regions.get(seedRegionNr).getLength(),
									((BasicRegion)regions.get(seedRegionNr)).getType(),"-1");
						}else{
							tempDomainRegion = new BasicRegion(regions.get(seedRegionNr).getChromosome(),
													regions.get(seedRegionNr).getStartPosition(),
												  	regions.get(seedRegionNr).getEndPosition());
						}
						tempDomainRegion.setOrganism(regions.get(seedRegionNr).getOrganism());
						// The new member set is appended before the counter is incremented, so
						// domainRegionNr then points at it and at the matching entry added to
						// domains.
						domainVector.add(new AnnotatedRegionSet<T>(regions.getHeader()));
						domainRegionNr++;
						domainVector.get(domainRegionNr).addAnnotatedVariant(regions.get(seedRegionNr), regions.getAnnotation(regions.get(seedRegionNr)));
						domains.add(tempDomainRegion);
					}
				}
		} catch (InvalidRegionException e) {
				logger.fatal("[CRC] dSV_RVOV Could not create a start region "+e.getMessage());
				// As in the other sweeps, a failure returns null instead of the domains gathered
				// so far.
				return null;
		} catch (InvalidChromosomeException e) {
				logger.fatal("[CRC] dSV_RVOV Could not create a start region "+e.getMessage());
				return null;
		}
		return domainVector;
	}

	/**
	 * A Vector-based form of the sweep with unannotated members, sorted by the regions' natural
	 * ordering. The tracked domains are always plain BasicRegion objects.
	 */
	public Vector<Vector<T>> getDomainRegionsVectorOfVectors(Vector<T> regions, int windowSize){
		Vector<Vector<T>> domainVector = new Vector<Vector<T>>();
		Vector<BasicRegion> domains = new Vector<BasicRegion>();
		if(regions.size() < 1){
			return domainVector;
		}
		Collections.sort(regions);
		int seedRegionNr = 0;
		int domainRegionNr = 0;
		try {
			BasicRegion domainRegion = new BasicRegion(regions.get(seedRegionNr).getChromosome(),
													regions.get(seedRegionNr).getStartPosition(),
						  							regions.get(seedRegionNr).getEndPosition());

			domainVector.add(new Vector<T>());
			domainVector.get(domainRegionNr).add(regions.get(seedRegionNr));
			domains.add(domainRegion);
			seedRegionNr++;
			for(;seedRegionNr < regions.size();seedRegionNr++){
				// This is the same test as in the other sweeps: a hit adds the region to the
				// current domain, and a miss starts a new one.
				if(checkIfOverlapBreakpointWindow(regions.get(seedRegionNr), domains.get(domainRegionNr),windowSize, .001)){
					domainVector.get(domainRegionNr).add(regions.get(seedRegionNr));
					if(regions.get(seedRegionNr).getEndPosition() >  domains.get(domainRegionNr).getEndPosition()){
						domains.get(domainRegionNr).end_pos = regions.get(seedRegionNr).getEndPosition();
					}
				}else{
					BasicRegion tempDomainRegion = new BasicRegion(regions.get(seedRegionNr).getChromosome(),
							regions.get(seedRegionNr).getStartPosition(),
							regions.get(seedRegionNr).getEndPosition());
					tempDomainRegion.setOrganism(regions.get(seedRegionNr).getOrganism());
					domainVector.add(new Vector<T>());
					domainRegionNr++;
					domainVector.get(domainRegionNr).add(regions.get(seedRegionNr));
					domains.add(tempDomainRegion);
				}
			}
		} catch (InvalidRegionException e) {
			logger.fatal("[CRC] dRVOV Could not create a start region "+e.getMessage());
			return null;
		} catch (InvalidChromosomeException e) {
			logger.fatal("[CRC] dRVOV Could not create a start region "+e.getMessage());
			return null;
		}
		return domainVector;
	}

	/**
	 * Builds the windowed domain map used by getRearrangementsConsensus. Each member set is
	 * non-empty, because every domain is opened by one region.
	 */
	public Hashtable<BasicRegion,AnnotatedRegionSet<T>> getDomainRegionsMap(AnnotatedRegionSet<T> regions,int windowSize){
		Hashtable<BasicRegion,AnnotatedRegionSet<T>> domainMap = new Hashtable<BasicRegion,AnnotatedRegionSet<T>>();
		// Each key spans its members, from the first start to the furthest end, as the sweep grows
		// its domain.
		Vector<AnnotatedRegionSet<T>> domainRegionsVector = getDomainSVRegionsVectorOfVectors(regions,windowSize);
		// The first member is the sweep's seed and has the lowest start, so its start is the start
		// of the key.
		for (AnnotatedRegionSet<T> members : domainRegionsVector){
			T first = members.firstElement();
			int end = first.getEndPosition();
			for (T member : members) {
				end = Math.max(end, member.getEndPosition());
			}
			try {
				// For example, members 100–300, 150–500 and 400–450 produce the key 100–500. A key
				// that cannot be built is logged, and that domain is left out.
				BasicRegion domain = new BasicRegion(first.getChromosome(), first.getStartPosition(), end);
				domain.setOrganism(first.getOrganism());
				domainMap.put(domain, members);
			} catch (InvalidRegionException e) {
				logger.fatal("[CRC] Could not create a domain region "+e.getMessage());
			}
		}
		return domainMap;
	}

	/**
	 * Runs the CNV subdomain search over every domain and merges the results into one map; keys
	 * that are equal across domains overwrite one another.
	 */
	public Hashtable<BasicRegion,AnnotatedRegionSet<T>> getCNVSubdomains(AnnotatedRegionSet<T> regions, String consensusMethod, double percentageOverlap, int minNrOfRegions) throws InvalidChromosomeException, InvalidMethodException{
		// Out-of-range arguments are corrected rather than rejected: the minimum becomes 1, and an
		// overlap outside 0–1 becomes 0.5.
		if(minNrOfRegions <1){
			logger.error("RC getCNVSubdomains: Minimal number of regions should not be smaller than 1!\nminNrOfRegions: "+minNrOfRegions+"\nSetting minNrOfRegions to 1");
			minNrOfRegions=1;
		}
		if(percentageOverlap < 0 || percentageOverlap > 1){
			logger.error("RC getCNVSubdomains: The overlap threshold should be a number between 0.0 and 1.0 !\noverlapThreshold: "+percentageOverlap+"\nSetting overlapThreshold to 0.5");
			percentageOverlap=.5;
		}
		Hashtable<BasicRegion,AnnotatedRegionSet<T>> subdomains = new Hashtable<BasicRegion,AnnotatedRegionSet<T>>();
		// This calls the one-argument getDomainRegionsMap, which takes no window.
		Hashtable<BasicRegion,AnnotatedRegionSet<T>> domains = getDomainRegionsMap(regions);
		Set<BasicRegion> domainKeys = domains.keySet();
		for(BasicRegion currentDomain : domainKeys){
			AnnotatedRegionSet<T> currentRegions = domains.get(currentDomain);
			// Each domain's member set is passed to getCNVSubdomainsForDomain, which removes
			// regions from that set as it clusters them.
			subdomains.putAll(getCNVSubdomainsForDomain(currentRegions,consensusMethod,percentageOverlap,minNrOfRegions));
		}
		return subdomains;
	}

	/**
	 * This is the structural-variation counterpart of getCNVSubdomains. It builds windowed domains
	 * and clusters each one with getSVSubdomainsForDomain.
	 */
	public Hashtable<BasicRegion,AnnotatedRegionSet<T>> getRearrangementsConsensus(AnnotatedRegionSet<T> regions, String consensusMethod, int windowSize, double percentageOverlap, int minNrOfRegions) throws InvalidChromosomeException, InvalidMethodException{
		if(minNrOfRegions <1){
			logger.error("RC getCNVSubdomains: Minimal number of regions should not be smaller than 1!\nminNrOfRegions: "+minNrOfRegions+"\nSetting minNrOfRegions to 1");
			minNrOfRegions=1;
		}
		if(percentageOverlap < 0 || percentageOverlap > 1){
			logger.error("RC getCNVSubdomains: The overlap threshold should be a number between 0.0 and 1.0 !\noverlapThreshold: "+percentageOverlap+"\nSetting overlapThreshold to 0.5");
			percentageOverlap=.5;
		}
		// Besides the minimum count and the overlap, a window below 1 is raised to 1.
		if(windowSize <1){
			logger.error("RC getCNVSubdomains: minimum window should be >= 1!\nwindowThreshold: "+windowSize+"\nSetting windowThreshold to 1");
			windowSize=1;
		}
		// The input size is written to standard error before any work starts.
		System.err.println(regions.size());
		Hashtable<BasicRegion,AnnotatedRegionSet<T>> subdomains = new Hashtable<BasicRegion,AnnotatedRegionSet<T>>();
		// The window sets both the domain sweep and the per-domain clustering.
		Hashtable<BasicRegion,AnnotatedRegionSet<T>> domains = getDomainRegionsMap(regions,windowSize);
		Set<BasicRegion> domainKeys = domains.keySet();
		for(BasicRegion currentDomain : domainKeys){
			AnnotatedRegionSet<T> currentRegions = domains.get(currentDomain);
			subdomains.putAll(getSVSubdomainsForDomain(currentRegions,consensusMethod,windowSize, percentageOverlap, minNrOfRegions));
		}
		return subdomains;
	}

	/**
	 * Returns the half-width of a 95% Student-t interval for the mean: the t quantile for n-1
	 * degrees of freedom times the standard deviation divided by the square root of n.
	 */
	private static double getCI(SummaryStatistics stats) {
		try {
		    // A single value has no spread, so the interval collapses to the mean.
		    if (stats.getN() == 1)
		        return 0;
		    double confidenceLevel = 0.95;
		    double SE = stats.getStandardDeviation() / Math.sqrt(stats.getN());
		    TDistributionImpl tDist = new TDistributionImpl(stats.getN() - 1);
		    // This is the two-sided quantile at 0.975. For example, with n = 4 and a standard
		    // deviation of 10, the SE is 5 and t(3) is about 3.182, giving a half-width of about
		    // 15.9.
		    double a = tDist.inverseCumulativeProbability(1.0 - (1 - confidenceLevel) / 2);
		    return a * SE;
		}catch (MathException ex ) {
			logger.debug(ex.getMessage());
			// A failed quantile computation yields -1, and callers subtract and add it unchanged.
			return -1.0;
		}
	}

	/**
	 * Input: A Set of variants
	 * Output:	A 2x2 double Array containing, respectively, the confidence intervals for
	 * 			the start position and end position. Each row contains the lower bound (first)
	 * 			and the upper bound (last).
	 * @param var_set the variants to summarise
	 * @return the confidence intervals of the start and end positions
	 */
	public double[][] getConfidenceIntervals(AnnotatedRegionSet<T> var_set){
		// Row 0 holds the bounds for the start positions and row 1 the bounds for the end
		// positions, each being the mean minus or plus the half-width. For example, starts 100,
		// 110, 120 and 130 have a mean of 115.
		double[][] confidenceIntervals = new double[2][2];
		SummaryStatistics stats = new SummaryStatistics();
		for(int nr = 0;nr < var_set.size();++nr){
			stats.addValue(var_set.getVariants().get(nr).getStartPosition());
		}
		double mean = stats.getMean();

		confidenceIntervals[0][0] = mean-getCI(stats);
		confidenceIntervals[0][1] = mean+getCI(stats);

		stats = new SummaryStatistics();
		for(int nr = 0;nr < var_set.size();++nr){
			stats.addValue(var_set.getVariants().get(nr).getEndPosition());
		}
		mean = stats.getMean();

		confidenceIntervals[1][0] = mean-getCI(stats);
		confidenceIntervals[1][1] = mean+getCI(stats);

		return confidenceIntervals;
	}

	/**
	 * Returns the spread of the breakpoints as [[min start, max start], [min end, max end]]. For
	 * example, 100–400 and 150–380 give [[100, 150], [380, 400]].
	 */
	public double[][] getSubDomainRange(Vector<T> subDomainRegions){
		double[][] returnValue = new double[2][2];
		// These sentinels are returned unchanged as doubles when the vector is empty.
		int startMin = Integer.MAX_VALUE;
		int startMax = Integer.MIN_VALUE;
		int endMin = Integer.MAX_VALUE;
		int endMax = Integer.MIN_VALUE;
		for(int nr = 0;nr < subDomainRegions.size(); ++nr){
			if(startMin > subDomainRegions.elementAt(nr).getStartPosition()){startMin = subDomainRegions.elementAt(nr).getStartPosition();}
			if(startMax < subDomainRegions.elementAt(nr).getStartPosition()){startMax = subDomainRegions.elementAt(nr).getStartPosition();}

			if(endMin > subDomainRegions.elementAt(nr).getEndPosition()){endMin = subDomainRegions.elementAt(nr).getEndPosition();}
			if(endMax < subDomainRegions.elementAt(nr).getEndPosition()){endMax = subDomainRegions.elementAt(nr).getEndPosition();}
		}
		returnValue[0][0] = startMin;
		returnValue[0][1] = startMax;
		returnValue[1][0] = endMin;
		returnValue[1][1] = endMax;

		return returnValue;
	}

	/**
	 * Unlike getCNVSubdomains, keeps each domain's subdomains apart, in a nested map keyed by the
	 * domain region.
	 */
	@SuppressWarnings("unchecked")
	/**
	 * This function uses the sub-domain extraction function to extract the sub-domains.
	 * @throws InvalidMethodException
	 * @throws InvalidChromosomeException
	 */
	public Hashtable<BasicRegion,Hashtable<BasicRegion,AnnotatedRegionSet<T>>> getCNVDomainsSubdomains(AnnotatedRegionSet<T> regions,
																										  String consensusMethod,
																										  double percentageOverlap,
																										  int minNrOfRegions) throws InvalidChromosomeException, InvalidMethodException{
		if(minNrOfRegions <1){
			logger.error("CRC getCNVSubdomains: Minimal number of regions should not be smaller than 1!\nminNrOfRegions: "+ minNrOfRegions+ "\nSetting minNrOfRegions to 1");
			minNrOfRegions = 1;
		}

		if(percentageOverlap < 0 || percentageOverlap > 1){
			logger.error("CRC getCNVSubdomains: The overlap threshold should be a number between 0.0 and 1.0 !\noverlapThreshold: "+percentageOverlap+"\nSetting overlapThreshold to 0.5");
			percentageOverlap=.5;
		}

		Hashtable<BasicRegion,Hashtable<BasicRegion,AnnotatedRegionSet<T>>> subdomains = new Hashtable<BasicRegion,Hashtable<BasicRegion,AnnotatedRegionSet<T>>>();

		// This uses the one-argument domain map overload, as getCNVSubdomains does.
		Hashtable<BasicRegion,AnnotatedRegionSet<T>> domains = getDomainRegionsMap(regions);

		Set<BasicRegion> domainKeys = domains.keySet();
		for(BasicRegion currentDomain : domainKeys){
			AnnotatedRegionSet<T> currentRegions = domains.get(currentDomain);
			// The inner map belongs to this domain alone, so equal subdomain keys in different
			// domains do not collide.
			subdomains.put(currentDomain, getCNVSubdomainsForDomain(currentRegions,consensusMethod,percentageOverlap,minNrOfRegions));
		}
		return subdomains;
	}

	/**
	 * Returns start and end of the member whose "Algorithm" annotation appears earliest in
	 * priorityRegions; ties keep the earlier member, so the caller's order decides them; members
	 * that are not structural variations are skipped; if no member is picked both values stay 0.
	 */
	private int[] getPriorityStartEnd( AnnotatedRegionSet<T> cluster){
		int[] startAndEnd = new int[2];
		int algoPrioty;
		T regionToTest;

		algoPrioty = Integer.MAX_VALUE;

		for ( int idx = 0; idx < cluster.size(); idx++) {
			regionToTest = cluster.get(idx);							//extract priority information
			// Members that are not structural variations carry no algorithm to rank, and are
			// skipped.
			if ( !(StructuralVariation.class.isAssignableFrom(regionToTest.getClass()))     )
			{
				System.err.println("Skipping breakpoint "+regionToTest.toString());
				continue;
			}
			try {
				String algo = cluster.getAnnotation(idx,"Algorithm");
				// This needs priorityRegions to have been set by the two-argument constructor. For
				// example, with the list [A, B], members tagged C and B rank 2 and 1, so B wins.
				int prioity = priorityRegions.indexOf(algo);
				// An unlisted algorithm ranks after all listed ones.
				if (prioity == -1) {
					logger.error("Algorithm has unknown priority");
					prioity = priorityRegions.size();
				}
				// Because the comparison is strict, the first member found at the best rank keeps
				// it; the callers sort by ascending length first, so the shorter member wins a
				// tie.
				if (prioity < algoPrioty){
					algoPrioty = prioity;
					startAndEnd[0] = regionToTest.getStartPosition();
					startAndEnd[1] = regionToTest.getEndPosition();
				}
			} catch (ClassCastException e) {
				System.err.println("Skipping breakpoint "+regionToTest.toString());
			} catch ( org.elvania.gen.annotation.FeatureNotAvailableException ex) {
				System.err.println(ex.getMessage());
			}
		}

		return startAndEnd;
	}

	/**
	 * Returns the upper median of the start or end positions of the cluster members that are
	 * flagged to use breakpoints, or -1 if none qualify.
	 */
	protected int getMidPoint( AnnotatedRegionSet<StructuralVariation> baseCluster, String mode) {
		Vector<Integer> startEndPositions = new Vector<Integer>();

		// The mode is matched case-insensitively against START or END.
		if ( mode.equalsIgnoreCase("START") ) {
			for(int idx = 0; idx < baseCluster.size(); idx++) {
				StructuralVariation regionToTest = baseCluster.get(idx);
				if ( !(StructuralVariation.class.isAssignableFrom(regionToTest.getClass()))     )
				{
					startEndPositions.add(regionToTest.getStartPosition());
					continue;
				}
				try {
					// parseBoolean is true only for "true" in any case, so a member with a missing
					// or other value is left out.
					boolean isBreakpoint = Boolean.parseBoolean(baseCluster.getAnnotation(idx, "Use Breakpoints"));
					if(isBreakpoint){
							startEndPositions.add(regionToTest.getStartPosition());
					} else {
						System.err.println("Skipping breakpoint "+regionToTest.toString());
					}
				} catch (ClassCastException e) {
					// A member whose annotation lookup throws ClassCastException is still counted.
					startEndPositions.add( regionToTest.getStartPosition()  );
				} catch (FeatureNotAvailableException ex ) {
					System.err.println(ex.getMessage());
				}
			}
		} else if ( mode.equalsIgnoreCase("END") ) {
			for(int idx = 0; idx < baseCluster.size(); idx++) {
				StructuralVariation regionToTest = baseCluster.get(idx);
				if ( !(StructuralVariation.class.isAssignableFrom(regionToTest.getClass()))     )
				{
					startEndPositions.add( regionToTest.getEndPosition() );
					continue;
				}

	 			try {
					boolean isBreakpoint = Boolean.parseBoolean(baseCluster.getAnnotation(idx, "Use Breakpoints"));
					if(isBreakpoint){
							startEndPositions.add( regionToTest.getEndPosition() );
					} else {
						System.err.println("Skipping breakpoint "+regionToTest.toString());
					}
				} catch (ClassCastException e) {
					startEndPositions.add( regionToTest.getEndPosition()  );
				} catch (FeatureNotAvailableException ex ) {
					System.err.println(ex.getMessage());
				}
			}
		} else {
			// With an unknown mode no positions are gathered, so the method returns -1.
			logger.error( "Unknown string:" + mode);
		}
		// With an even count, the upper of the two middle values is taken. For example, 10, 20, 30
		// and 40 give index 2, which is 30.
		Collections.sort(startEndPositions);
		int mid = (startEndPositions.size()/2);
		if (startEndPositions.size() == 0)
			return -1;
		return startEndPositions.elementAt(mid);
	}

	/**
	 * Clusters one domain's CNVs around seeds and reduces each cluster to a consensus region. The
	 * method empties the regions set it is given, in part or in full.
	 */
	public Hashtable<BasicRegion,AnnotatedRegionSet<T>> getCNVSubdomainsForDomain(AnnotatedRegionSet<T> regions, String consensusMethod, double overlapThreshold, int minNrOfRegions) throws InvalidMethodException{
		Hashtable<BasicRegion,AnnotatedRegionSet<T>> subdomainVector = new Hashtable<BasicRegion,AnnotatedRegionSet<T>>();
		RegionSorter sort = new RegionSorter<T>();
		sort.sortOnLength = true;
		sort.sortHighLow = false;
		// The set is sorted once by ascending length, so each seed is the shortest region that
		// remains. The later flag changes on the shared sorter only affect the sorts of the
		// clusters.
		regions.sort(sort);
		// Each pass removes either a whole cluster of at least minNrOfRegions or the seed, so the
		// loop ends when minNrOfRegions is at least 1, as the public callers ensure.
		while(regions.size() >= minNrOfRegions){
			AnnotatedRegionSet<T> tempSubdmainVector = new AnnotatedRegionSet<T>(regions.getHeader());
			T seedRegion = regions.firstElement();
			for( RegionInterface region: regions ){
				// For BASE, MINIMAL and MAXIMAL, a region joins if its overlap with the seed meets
				// the threshold, as measured by checkIfOverlapMinPercentage with the seed first.
				if(consensusMethod.equalsIgnoreCase(ConsensusRegionComparator.CONSENSUS_BASE) || consensusMethod.equalsIgnoreCase(ConsensusRegionComparator.CONSENSUS_MIN) || consensusMethod.equalsIgnoreCase(ConsensusRegionComparator.CONSENSUS_MAX)){
					if(checkIfOverlapMinPercentage(seedRegion,region,overlapThreshold)){
						tempSubdmainVector.addAnnotatedVariant((T) region, regions.getAnnotation((T) region));
					}
				}else if(consensusMethod.equalsIgnoreCase(ConsensusRegionComparator.CONSENSUS_REC)){
					// For RECIPROCAL, the test must hold in both argument orders, so a short seed
					// cannot pull in a much longer region.
					if(checkIfOverlapMinPercentage(seedRegion,region,overlapThreshold) && checkIfOverlapMinPercentage(region,seedRegion,overlapThreshold)){
						tempSubdmainVector.addAnnotatedVariant((T) region, regions.getAnnotation((T) region));
					}
				}else if(consensusMethod.equalsIgnoreCase(ConsensusRegionComparator.CONSENSUS_WIN)){
					try {
						// WINDOW uses the static window field; overlapThreshold is passed on but
						// not used by that check.
						if(checkIfOverlapWindow(seedRegion, region, window, overlapThreshold )) {
							tempSubdmainVector.addAnnotatedVariant((T) region, regions.getAnnotation((T) region));
						}
					} catch (InvalidRegionException e) {
						logger.error(e.getMessage());
					} catch (InvalidChromosomeException e) {
						logger.error(e.getMessage());
					}
				}else{
					// Unknown methods are only detected here, when at least one region is tested.
					throw(new InvalidMethodException("CRC getCNVSubdomainsForDomain: InvalidMethodExceptionUnknown Method Detected: "+consensusMethod));
				}
			}
			if(tempSubdmainVector.size() >= minNrOfRegions){
				// The cluster, which includes the seed whenever it matches itself, leaves the pool
				// before its consensus is built, so no region can join two subdomains.
				regions.removeAll(tempSubdmainVector);
				BasicRegion domainRegion = null;
				String chr = seedRegion.getChromosome();
				int start_pos = 0;
				int end_pos = 0;
				Organisms organism =seedRegion.getOrganism();
				if(consensusMethod.equalsIgnoreCase(ConsensusRegionComparator.CONSENSUS_BASE)){
					// BASE keeps the bounds of the seed itself.
					start_pos = seedRegion.getStartPosition();
					end_pos = seedRegion.getEndPosition();
				}else if(consensusMethod.equalsIgnoreCase(ConsensusRegionComparator.CONSENSUS_MIN)){
					//order tempSubdmainVector in such a way that the return indexVector sort on start position ASC
					sort.sortOnLength = false;
					sort.sortHighLow = false;
					// MINIMAL takes the intersection: the highest start and the lowest end. For
					// example, 100–500, 200–400 and 300–600 give 300–400.
					tempSubdmainVector.sort(sort);
					//retrieve the variant with the highest start and extract its start position
					start_pos = tempSubdmainVector.lastElement().getStartPosition();
					//order tempSubdmainVector in such a way that the return indexVector sort on end position DESC
					sort.sortHighLow = true;
					tempSubdmainVector.sort(sort);
					//retrieve the variant with the lowest end and extract its end position
					end_pos = tempSubdmainVector.lastElement().getEndPosition();
					//check whether the subdomain start is after its end
					if(start_pos >= end_pos){
						// For example, starts reaching 450 with ends dropping to 400 give 450–451.
						end_pos = start_pos+1; //avoid a region with zero or negative length
					}
				}else if(consensusMethod.equalsIgnoreCase(ConsensusRegionComparator.CONSENSUS_MAX)){
					//order tempSubdmainVector in such a way that the return indexVector sort on start position ASC
					sort.sortOnLength = false;
					sort.sortHighLow = false;
					// MAXIMAL takes the union: the lowest start and the highest end, so the
					// example above gives 100–600.
					tempSubdmainVector.sort(sort);
					//retrieve the variant with the lowest start and extract its start position
					start_pos = tempSubdmainVector.firstElement().getStartPosition();
					//order tempSubdmainVector in such a way that the return indexVector sort on end position DESC
					sort.sortHighLow = true;
					tempSubdmainVector.sort(sort);

					//retrieve the variant with the highest end and extract its end position
					end_pos = tempSubdmainVector.firstElement().getEndPosition();
				}else if(consensusMethod.equalsIgnoreCase(ConsensusRegionComparator.CONSENSUS_REC)){
					sort.sortOnLength = true;
					sort.sortHighLow = false;
					// RECIPROCAL and WINDOW both take the bounds of the member from the
					// highest-priority algorithm.
					tempSubdmainVector.sort(sort);
					// If no member has a usable algorithm annotation, both bounds stay 0.
					int[] startAndEnd = getPriorityStartEnd(tempSubdmainVector);
					start_pos = startAndEnd[0];
					end_pos = startAndEnd[1];
				}else if (consensusMethod.equalsIgnoreCase(ConsensusRegionComparator.CONSENSUS_WIN)){
					//order tempSubdmainVector in such a way that the return indexVector sort on length ASC
					sort.sortOnLength = true;
					sort.sortHighLow = false;
					tempSubdmainVector.sort(sort);

					int[] startAndEnd = getPriorityStartEnd(tempSubdmainVector);
					start_pos = startAndEnd[0];
					end_pos = startAndEnd[1];
				}else{
					throw(new InvalidMethodException("CRC getCNVSubdomainsForDomain: InvalidMethodExceptionUnknown Method Detected: "+consensusMethod));
				}

				//Let domain regions with unknown breakpoint position no chance
				try {
					// If the constructor rejects the consensus bounds, the cluster is dropped, but
					// its members stay removed from the pool.
					domainRegion = new BasicRegion(chr, start_pos,end_pos);
					domainRegion.setOrganism(organism);
					//while we are at it make sure that all subdomain elements are sorted in the right order
					sort.sortOnLength = true;
					sort.sortHighLow = true;
					tempSubdmainVector.sort(sort);
					subdomainVector.put( domainRegion, tempSubdmainVector);
				} catch (InvalidRegionException e) {
					logger.warn(e.getMessage()+"Invalid region produced, candidate region does not contain any usable breakpoints");

				}
			}else{
				// A seed that gathers too few regions is discarded, and the next shortest region
				// becomes the seed.
				regions.remove(0);
			}
		}
		return subdomainVector;
	}

	/**
	 * This is the structural-variation variant, which matches members to the seed with the widened
	 * breakpoint check. RECIPROCAL has no branch here.
	 */
	public Hashtable<BasicRegion,AnnotatedRegionSet<T>> getSVSubdomainsForDomain(AnnotatedRegionSet<T> regions, String consensusMethod,int windowSize, double overlapThreshold, int minNrOfRegions) throws InvalidMethodException{
		Hashtable<BasicRegion,AnnotatedRegionSet<T>> subdomainVector = new Hashtable<BasicRegion,AnnotatedRegionSet<T>>();

		RegionSorter sort = new RegionSorter<T>();
		sort.sortOnLength = true;
		sort.sortHighLow = true;
		// The sort here is by descending length, so each seed is the longest remaining region.
		regions.sort(sort);																					//iteratively check clusters
		while(regions.size() >= minNrOfRegions){

			AnnotatedRegionSet<T> tempSubdmainVector = new AnnotatedRegionSet<T>(regions.getHeader());
			T seedRegion = regions.firstElement();																		//test regions wrt seed
			for( RegionInterface region: regions ){
				try {

					// The seed is the first argument, so its class picks the branch of the check.
					// A check that throws is printed, and that region does not join.
					if(checkIfOverlapBreakpointWindow(seedRegion, region, windowSize, overlapThreshold )) {
										tempSubdmainVector.addAnnotatedVariant((T) region, regions.getAnnotation((T) region));
					}
				} catch (InvalidChromosomeException e) {
					e.printStackTrace();
				} catch (InvalidRegionException e) {
					e.printStackTrace();
				}
			}
			if(tempSubdmainVector.size() >= minNrOfRegions){
				regions.removeAll(tempSubdmainVector);
				BasicRegion domainRegion = null;
				String chr = seedRegion.getChromosome();
				int start_pos = 0;
				int end_pos = 0;
				Organisms organism =seedRegion.getOrganism();
				// BASE, MINIMAL and MAXIMAL reduce the cluster exactly as in
				// getCNVSubdomainsForDomain.
				if(consensusMethod.equalsIgnoreCase(ConsensusRegionComparator.CONSENSUS_BASE)){
					start_pos = seedRegion.getStartPosition();
					end_pos = seedRegion.getEndPosition();
				}else if(consensusMethod.equalsIgnoreCase(ConsensusRegionComparator.CONSENSUS_MIN)){
					//order tempSubdmainVector in such a way that the return indexVector sort on start position ASC
					sort.sortOnLength = false;
					sort.sortHighLow = false;
					tempSubdmainVector.sort(sort);
					//retrieve the variant with the highest start and extract its start position
					start_pos = tempSubdmainVector.lastElement().getStartPosition();
					//order tempSubdmainVector in such a way that the return indexVector sort on end position DESC
					sort.sortHighLow = true;
					tempSubdmainVector.sort(sort);
					//retrieve the variant with the lowest end and extract its end position
					end_pos = tempSubdmainVector.lastElement().getEndPosition();

					//check whether the subdomain start is after its end
					if(start_pos >= end_pos){
						end_pos = start_pos+1; //avoid a region with zero or negative length
					}

				}else if(consensusMethod.equalsIgnoreCase(ConsensusRegionComparator.CONSENSUS_MAX)){
					//order tempSubdmainVector in such a way that the return indexVector sort on start position ASC
					sort.sortOnLength = false;
					sort.sortHighLow = false;
					tempSubdmainVector.sort(sort);
					//retrieve the variant with the lowest start and extract its start position
					start_pos = tempSubdmainVector.firstElement().getStartPosition();
					//order tempSubdmainVector in such a way that the return indexVector sort on end position DESC
					sort.sortHighLow = true;
					tempSubdmainVector.sort(sort);
					//retrieve the variant with the highest end and extract its end position
					end_pos = tempSubdmainVector.firstElement().getEndPosition();
				}else if(consensusMethod.equalsIgnoreCase(ConsensusRegionComparator.CONSENSUS_WIN)){
					//order tempSubdmainVector in such a way that the return indexVector sort on length ASC
					sort.sortOnLength = true;
					sort.sortHighLow = false;
					// Sorting by ascending length before the priority lookup means that a tie
					// between algorithms is won by the shorter member.
					tempSubdmainVector.sort(sort);

					// take start and end of the region called by the highest priority algorithm
					int[] startAndEnd = getPriorityStartEnd(tempSubdmainVector);
					start_pos = startAndEnd[0];
					end_pos = startAndEnd[1];
				}else{

					// Any method name without a branch above, RECIPROCAL included, ends here after
					// the cluster has already been removed from the pool.
					throw(new InvalidMethodException("CRC getCNVSubdomainsForDomain: InvalidMethodExceptionUnknown Method Detected: "+consensusMethod));
				}
				try {
					// Zero bounds from a priority lookup that found no member reach this
					// constructor as well.
					domainRegion = new BasicRegion(chr, start_pos,end_pos);
					domainRegion.setOrganism(organism);
				} catch (InvalidRegionException e) {
					logger.fatal("InvalidRegionDetected in getCNVSubdomainsForDomain()\n"+
							"THIS IS AN ALGORITHM FAILURE!!!"+e.getMessage());
					e.printStackTrace();
				}
				//while we are at it make sure that all subdomain elements are order on length DESC

				sort.sortOnLength = true;
				sort.sortHighLow = true;
				// The members are stored longest first, in the same order that
				// getCNVSubdomainsForDomain leaves them.
				tempSubdmainVector.sort(sort);
				// A cluster whose consensus is no valid region is dropped, as in
				// getCNVSubdomainsForDomain.
				if (domainRegion != null)
					subdomainVector.put(domainRegion, tempSubdmainVector);
			} else {
				// too few regions overlap the seed, drop it
				regions.remove(0);
			}
		}
		// Keys are the consensus regions, and each value holds the annotated members of its
		// cluster.
		return subdomainVector;
	}
}
