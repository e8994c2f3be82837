package org.elvania.gen.cnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Set;

import org.apache.log4j.Logger;
import org.elvania.gen.annotation.AnnotatedRegionSet;
import org.elvania.gen.annotation.FeatureNotAvailableException;
import org.elvania.gen.region.BasicRegion;
import org.elvania.gen.region.InvalidRegionException;
import org.elvania.gen.region.RegionComparator;

/**
 * This class handles the possible merging of one or more types of CNVs.<br>
 * The merges are done within a set of regions and require all regions to be stored in 
 * an {@link org.elvania.gen.annotation.AnnotatedRegionSet AnnotatedRegionSet}. The merged variants
 * and all of the variants that are part of the merges are stored in the annotatedregionset as well.
 */
public class CNVRegionMerger<T extends CNV> {

	
	/**
	 * Threshold checked against RegionComparator.getPercentageOverlap in both directions. A pair
	 * merges when either value reaches it.
	 */
	private double MinOverlap = 0.50;
	public static Logger logger = Logger.getLogger("CNVRegionMerger");

	
	/**
	 * Only stores the threshold. No check is made on its value.
	 */
	public CNVRegionMerger(double MinOverlap) throws InvalidRegionException
	{
		this.MinOverlap = MinOverlap;
		
	}

	
	public void setMinPercentageOverlap(double MinOverlap){
		this.MinOverlap = MinOverlap;
	}
	
	/**
	 * Method to prepare an {@link AnnotatedRegionSet} for merging.<br>
	 * Makes sure every region carries an ID annotation.
	 * 
	 * @param Regions - All regions used in the comparison
	 * @return - The supplied {@link AnnotatedRegionSet}, with an ID annotation
	 * @throws InvalidRegionException - No regions were added
	 */
	@SuppressWarnings("rawtypes")
	public AnnotatedRegionSet<T> prepareRegions(AnnotatedRegionSet<T> Regions) throws InvalidRegionException
	{
		// A null or empty set is rejected before row 0 is probed below.
		if(Regions==null||Regions.size()<=0)
		{
			throw new InvalidRegionException("No regions supplied for merging");
		}
		
		//When the loaded table does not contain the field ID, add the ID field and 
		//assign a sequential # ID to each region.
		try {
			// Only row 0 is probed. If it has an ID, every region is assumed to have one.
			// Otherwise each region gets its position as ID, for example "0", "1", "2".
			Regions.getAnnotation(0, "ID");
		} catch (FeatureNotAvailableException e) {
			Regions.addAnnotation("ID", "");
			for(int i=0;i<Regions.size();i++) {
				Regions.addAnnotation(i, "ID", Integer.toString(i));
			}
		}
		
		return Regions;
	}


	/**
	 * Groups regions by their Sample annotation. Each group gets the input header. Returns null
	 * when row 0 has no Sample value or the column is missing. Regions keep their input order
	 * within a group.
	 */
	public  HashMap<String, AnnotatedRegionSet<T>> getRegionsperSample(AnnotatedRegionSet<T> Regions)
	{
		try 
		{
			/*
			 * First check to see if we can create a list of regions per sample
			 */
			if(Regions.getAnnotation(0, "Sample")==null)
			{
				logger.info("[CNVrm] samples not annotated");
				return null;
			}
			/*
			 * Now we have to split the list
			 */
		HashMap<String, AnnotatedRegionSet<T>> regionsPerSample=new HashMap<String, AnnotatedRegionSet<T>>();
			
			for(T region:Regions)
			{
				String sample=Regions.getAnnotation(region, "Sample");
				if(!regionsPerSample.containsKey(sample))
					regionsPerSample.put(sample, new AnnotatedRegionSet<T>(Regions.getHeader()));
				regionsPerSample.get(sample).addAnnotatedVariant(region, Regions.getAnnotation(region));
			}
			
			logger.info("[CNVrm] CNV sepearted per sample");			
			return regionsPerSample;
		} catch (FeatureNotAvailableException e) 
		{
			logger.fatal("[CNVrm] "+e.getMessage());
		}
		return null;
	
	}

	/**
	 * This method actually combines those sets of regions and will return an object in which all 
	 * variants and merged variants are included.<br>
	 * The set will now include the annotation <em>Merged</em> Besides this second annotation the 
	 * ID annotation for each merged calls will point to/include the IDs of the CNVs that are merged. 
	 * @param Regions - All CNVs that are located in the same genomic position.
	 * @return - The merged and unmerged variants
	 * @throws FeatureNotAvailableException - Annotation ID not found 
	 */
	public AnnotatedRegionSet<T> mergeRegionsPerType(AnnotatedRegionSet<T> Regions) throws InvalidRegionException, FeatureNotAvailableException
	{
        /*
         * First we make a list with all of the variants. Add an additional annotation for the 
         * merged
         */
		ArrayList<String > header=Regions.getHeader();
		// The Merged column is appended last so that "True"/"False" can be added to the end of
		// each annotation list.
		header.add("Merged");
		AnnotatedRegionSet<T> mergedRegions=new AnnotatedRegionSet<T>(header);                     
		
		/*
		 * Due to the fact that all the regions are located only on the same large regions we have to 
		 * check which of the regions actually affect each other
		 */
		HashMap<String,String> merged=new HashMap<String, String>();
		
		// Loss and Gain share the merged map, so IDs must be unique across the whole set, not just
		// within one direction.
		for(String type:new String[]{"Loss","Gain"})
		{
			//Each direction needs to be done 
			T firstMergedRegion=null;
			ArrayList<String> annotation=null;
			// i1 stops one short of the end because the inner loop only pairs it with later
			// regions.
			for(int i1=0;i1<Regions.size()-1;i1++)
			{
				T region1=Regions.get(i1);
				if(region1.getCNVdirection().equals(type))
				{
					for(int i2=i1+1;i2<Regions.size();i2++)
					{
						T region2=Regions.get(i2);
						if(region2.getCNVdirection().equals(type))
						{
							double region1overlap=RegionComparator.getPercentageOverlap(region1, region2);
							double region2overlap= RegionComparator.getPercentageOverlap(region2, region1);
							// Either direction is enough. A small region lying inside a large one
							// can merge even if the large region's own percentage is low.
							if(region1overlap>=MinOverlap||region2overlap>=MinOverlap)
							{

								String id1=Regions.getAnnotation(region1, "ID");
								String id2=Regions.getAnnotation(region2, "ID");
								// All qualifying pairs of one direction collapse into this single
								// representative, even if the pairs do not touch each other. At
								// most one merged row is produced per direction.
								if(firstMergedRegion==null)
								{
									// A copy is widened below: region1 is a key of the set's index.
									firstMergedRegion=(T) new CNV(region1, region1.getID());
									merged.put(id1, "x");
									// The clone keeps the comma concatenation below from changing
									// region1's stored annotation list.
									annotation=(ArrayList<String>) Regions.getAnnotation(region1).clone();
								}
								// region1's ID was put into merged just above on the first pair,
								// so its values are not appended twice.
								if(!merged.containsKey(id1))
								{
									merged.put(id1, "x");
									ArrayList<String> previousAnnotation=Regions.getAnnotation(region1);
									for(int i=0;i<previousAnnotation.size();i++)
									{
										// Every column is concatenated, ID included. Merging IDs
										// 3, 5 and 8 gives "3,5,8".
										annotation.set(i, annotation.get(i)+","+previousAnnotation.get(i));
									}
								}
								if(!merged.containsKey(id2))
								{
									merged.put(id2, "x");
									ArrayList<String> previousAnnotation=Regions.getAnnotation(region2);
									for(int i=0;i<previousAnnotation.size();i++)
									{
										annotation.set(i, annotation.get(i)+","+previousAnnotation.get(i));
									}
								}
								
								/*
								 * Update start and stop position of the merged region to represent the 
								 * region that was maximally covered
								 */
								int mergedStart=Math.min(region1.getStartPosition(), region2.getStartPosition());
								int mergedEnd=Math.max(region1.getEndPosition(), region2.getEndPosition());
								
								// The representative only ever grows. Pairs spanning 100-500 and
								// 300-900 widen it to 100-900.
								firstMergedRegion.setStartPosition(Math.min(firstMergedRegion.getStartPosition(), mergedStart));
								firstMergedRegion.setEndPosition(Math.max(firstMergedRegion.getEndPosition(), mergedEnd));
								
							}
						}
						
					}
					
				}
			}
			if(firstMergedRegion!=null)
			{

				//Make sure all regions that could be merged are added
				annotation.add("True");
				mergedRegions.addAnnotatedVariant(firstMergedRegion, annotation);
			}
		}
		/*
		 * Finally we will have to add all of the regions from the loss and the gain that didn't get merged
		 */
		for(int i=0;i<Regions.size();i++)
		{
			String id=Regions.getAnnotation(i, "ID");
			// Regions whose ID was recorded in any merge are left out. They appear only inside the
			// merged row's concatenated values.
			if(!merged.containsKey(id))
			{
				T outRegion=Regions.get(i);
				ArrayList<String> outAnnotation=new ArrayList<String>(Regions.getAnnotation(outRegion));
				outAnnotation.add("False");
				mergedRegions.addAnnotatedVariant(outRegion, outAnnotation);
			}
		}
		return mergedRegions;
		
		
	}
	

	
	
	/**
	 * Prepares IDs, splits the regions into domains with getDomainRegionsMap, merges each domain
	 * and joins the results. Any InvalidRegionException or FeatureNotAvailableException is logged
	 * and null is returned.
	 */
	public AnnotatedRegionSet<T> mergeRegions(AnnotatedRegionSet<T> Regions)
	{
		
		RegionComparator<T,T> comparator = new RegionComparator<T,T>(); 
		

		try 
		{
			Regions=prepareRegions(Regions);
			
			
			Hashtable<BasicRegion, AnnotatedRegionSet<T>> lossRegions=null;
			Hashtable<BasicRegion, AnnotatedRegionSet<T>> gainRegions=null;


			lossRegions=comparator.getDomainRegionsMap(Regions);

			AnnotatedRegionSet<T> outputRegions=new AnnotatedRegionSet<T>();
			// The first domain's result is reused as the container so its header, with Merged, is
			// kept. With no domains the header-less set from above is returned. Hashtable order is
			// unspecified, so domain order in the output is too.
			boolean first=true;
			for(BasicRegion region:lossRegions.keySet()){
				if(first){
					outputRegions=mergeRegionsPerType(lossRegions.get(region));
					first=false;
				}else{
					outputRegions.addAll(mergeRegionsPerType(lossRegions.get(region)));
				}
			}
			return outputRegions;

		} catch (InvalidRegionException e) 
		{
			logger.fatal(e.getMessage());
		} catch (FeatureNotAvailableException e) 
		{
			logger.fatal(e.getMessage());
		}
		return null;		
	}
}
