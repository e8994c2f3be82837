/*
 * Stores per-state counts and sample labels for a genomic interval, five slots each unless
 * replaced, and setCNType sums the counts into loss and gain to label the region "del", "dup" or
 * "mixed"; toString appends counts and samples to the parent's text with tabs.
 */
package org.elvania.gen.cnv;

import org.elvania.gen.region.BasicRegion;
import org.elvania.gen.region.InvalidRegionException;

public class OverlapMapRegion extends BasicRegion
{
	protected int[] states;
	protected String[] samples;
	protected String regionType="";
	protected boolean isPure=false;

	public OverlapMapRegion(
			String chromosome,
			int start_pos, 
			int end_pos) throws InvalidRegionException 
	{
		super(chromosome, start_pos, end_pos);
		states=new int[5];
		samples=new String[5];
	}
	
	public void setStates(int[] states)
	{
		this.states=states;
	}
	
	public void setSamples(String[] samples)
	{
		this.samples=samples;
	}
	
	@Override
	public String toString() {
		String str=super.toString();
		for(int state:states)
		{
			str+="\t"+state;
		}
		for(String sample:samples)
		{
			str+="\t"+sample;
		}
		
		return str;
	}

	public int getSampleCount() 
	{
		int s=0;
		for(int i=0;i<states.length;i++)
		{
			s+=states[i];
		}
		return s;
	}
	
	public boolean isTypeSpecific() {
		return this.isPure;
	}
	
	public void setCNType() 
	{
		// Slot 0 is loss and slots 3 and 4 are gain; slot 1 is gain on chrY, loss elsewhere except
		// chrX, where slot 2 counts as gain instead. States {1,0,0,2,0} on chr1 give l=1, g=2,
		// "mixed". All-zero counts change nothing, and isPure is never reset.
		int l=0,g=0;
		
		//TO DO: take out hardcoded value
		l+=states[0];
		g+=states[3];
		g+=states[4];		
		
		if(this.chromosome.equals("chrY"))
		{
			g+=states[1];
		}
		else if(this.chromosome.equals("chrX"))
		{
			g+=states[2];
		}
		else
		{
			l+=states[1];
		}
		
		if(l>0&&g>0)
		{
			this.regionType="mixed";
		}
		 if(l>0&&g<=0)
		{
			this.isPure=true;
			this.regionType="del";
		}
		 if(l<=0&&g>0)
		{
			this.isPure=true;
			this.regionType="dup";
		}
	}
	
	
}
