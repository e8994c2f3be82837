package org.elvania.gen.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Scanner;
import java.util.Vector;

public class FileFunctions{
	
	/*
	 * For a filename like /tmp/blabla.txt , this function creates a filename with suffix like /tmp/blabla_vibernum_opulus.txt, 
	 * given the suffix _vibernum_opulus
	 */
	public static String appendToFileName(String filename, String suffix){
		
		// Only a dot in the file's own name counts, so "/a.b/c" with "_x" gives "/a.b/c".
		int p = filename.lastIndexOf('.');
		
		// a filename without a '.' in it is returned unchanged
		if(p <= filename.lastIndexOf(File.separator)){ return filename; }
				
		return filename.substring(0,p) + suffix + filename.substring(p);
	}
	
	public static String getFilenameFromPath(String filenameWithPath){
		// Without a separator lastIndexOf gives -1 and the whole string is returned.
		return filenameWithPath.substring(filenameWithPath.lastIndexOf(File.separator)+1);
	}
	
	public static String getPathFromFilename(String filenameWithPath){
		// The path must contain File.separator, otherwise substring(0, -1) throws.
		return filenameWithPath.substring(0, filenameWithPath.lastIndexOf(File.separator));
	}
	
	/**
	 * Take a filename with path
	 * @param filename the filename with path
	 * @param prefix the prefix to add
	 * @return the new filename with prefix preceding the filename 
	 */
	public static String prefixToFileName(String filename, String prefix){
		
		int p = filename.lastIndexOf(File.separator);

		// Without a separator p is -1 and the prefix goes before the whole string.
		return filename.substring(0,p+1) + prefix + filename.substring(p + 1);
	}
	
	public static String changeExtension(String filename, String newExtWithoutPoint){
		int p = filename.lastIndexOf('.');
		
		// a filename without a '.' in it is returned unchanged, whatever dots its folders hold
		if(p <= filename.lastIndexOf(File.separator)){return filename;}
		
		// The dot is kept: "a.txt" with "csv" gives "a.csv".
		return filename.substring(0, p + 1) + newExtWithoutPoint;
	}
	
	public static void copyFile(String fromFile, String toFile){
		
		try{
			FileInputStream original = new FileInputStream(fromFile);
            FileOutputStream copy = new FileOutputStream(toFile);
            FileChannel inChannel = original.getChannel();
            FileChannel outChannel = copy.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
            original.close();
            copy.close();
            outChannel.close();
            inChannel.close();
		}catch(IOException ioe){
			// Failures are only printed; callers get no exception.
			System.out.println("Could not copy " + fromFile + " to " + toFile);
			ioe.printStackTrace();
		}			
		
	}
	
	public static Vector<String> readLines(String filename) throws FileNotFoundException{
		final Scanner scan = new Scanner(new File(filename));
		final Vector<String> texts = new Vector<String>();
		while(scan.hasNextLine() ){
			String dumstr =  scan.nextLine();
			// don't read commented or empty lines
			if(!dumstr.startsWith("#") && !dumstr.equalsIgnoreCase("") ){
				texts.add(dumstr);	
			}
			
		}
		scan.close();
		return texts;
	}

}
