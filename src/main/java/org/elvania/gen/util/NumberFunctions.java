package org.elvania.gen.util;

import java.awt.geom.Point2D;
import java.util.Locale;

import org.apache.commons.math.stat.StatUtils;

public class NumberFunctions {

	public static double roundTwoDecimals(double d) {
	
	    // Locale.ENGLISH forces a '.' separator so parseDouble can read the text back, e.g.
	    // 3.14159 gives 3.14.
	    return Double.parseDouble(String.format(Locale.ENGLISH,"%.2f", d));
	
	}
	
	public static String roundThreeDecimalsString(double d) {
		
	    return String.format(Locale.ENGLISH,"%.3f", d);
	
	}

	
	/**
	 * Get the median of a vector of values
	 * @param y a vector containing doubles
	 * @return the median of this vector of values
	 */	
	public static double getMedian(double[] y){

		// For even length the two middle values are averaged, e.g. [1,2,3,4] gives 2.5; an empty
		// array gives NaN.
		return StatUtils.percentile(y, 50);
	}


	
	public static boolean isInteger(String s) {
	    try { 
	        // No trimming: " 5", "3.0" and values beyond int range return false.
	        Integer.parseInt(s); 
	    } catch(NumberFormatException e) { 
	        return false; 
	    }
	    // only got here if we didn't return false
	    return true;
	}

	
	/**	
	 * Provide linear Interpolation between two points
	 * @param p1 left-most point (p1.getX() should be x1 <= x)
	 * @param p2	right-most point
	 * @param x the input of the function
	 * @return the value at point x, as the linear interpolation*/

	 
	public static Point2D interpolateLinear(Point2D p1, Point2D p2, double x) {
		
		// check if x is inside the range of p1 and p2:
		if(x < p1.getX() ){
			throw new IllegalArgumentException("x can not be smaller than x of p1");
		}
		
		if(x > p2.getX() ){
			throw new IllegalArgumentException("x can not be bigger than x of p2");
		}
		
		// if x of p1 and p2 are the same, the y's should also be identical
		if( (p2.getX() - p1.getX() == 0) && 
				p1.getY() != p2.getY() ){
			throw new IllegalArgumentException("if x coordinates of p1 and p2 are the same, the y coordinates should also be the same");
		}
		
		
		final double yd = p2.getY() - p1.getY();	
		final double xd = p2.getX() - p1.getX();
		final double xc = (x - p1.getX() ) ;

		// if all differences are zero, avoid dividing by zero:
		if(xd == 0 && xc == 0 && yd == 0){
			// Reached only when both points share x with the input; the earlier check guarantees
			// equal y.
			return new Point2D.Double(x, p1.getY() );
		}
		
		// Example: p1=(0,0), p2=(10,20), x=2.5 gives y=5; if p1 lies right of p2 the range checks
		// reject every x.
		final double y = p1.getY() + yd*( xc/xd);
		return new Point2D.Double(x, y);

	}
}
