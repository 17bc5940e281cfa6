package dbcm.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.GZIPInputStream;

public class ZipUtils {

	//gzip 
	public static boolean unzip(File gzipfile)
	{
		// Writes the decompressed data next to the input. Any failure returns false instead of
		// throwing.
		boolean result = true;
		try 
		{
			byte[] buffer = new byte[1024];
			String zippedFileName = gzipfile.getAbsolutePath();
			String unzippedFileName = zippedFileName;
			// The suffix match is case-sensitive, e.g. a.gzip and a.gz both become a; any other name
			// gets ".txt" added, so the output never overwrites the input.
			if (zippedFileName.endsWith(".gzip")) 
				unzippedFileName = unzippedFileName.substring(0, unzippedFileName.length()-5);
			else if (zippedFileName.endsWith(".gz")) 
				unzippedFileName = unzippedFileName.substring(0, unzippedFileName.length()-3);
			else
				unzippedFileName = unzippedFileName + ".txt";
			try (FileInputStream fileInputStream = new FileInputStream(gzipfile);
					GZIPInputStream gZIPInputStream = new GZIPInputStream(fileInputStream);
					FileOutputStream fileOutputStream = new FileOutputStream(unzippedFileName))
			{
				int bytes_read;
				// read returns -1 at end of stream, which ends the loop.
				while ((bytes_read = gZIPInputStream.read(buffer)) > 0) 
				{
					fileOutputStream.write(buffer, 0, bytes_read);
				}   
			}
		} 
		catch (Exception e) 
		{
			System.out.println("Exception in unzip " + e.getMessage());
			result = false;
		}
		return result;
	}
	
}
