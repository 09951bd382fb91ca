package com.ti.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.util.Arrays;

public class ThrowableId
{
	/**
	 * The id is the first ID_LENGTH bytes of a SHA digest of the printed stack trace, so equal
	 * traces, messages included, give equal ids.
	 */
	public static byte[] getId(Throwable t)
	{
		byte[] code = new byte[ID_LENGTH];

		try
		{
			MessageDigest msgDigest = MessageDigest.getInstance("SHA");
			ByteArrayOutputStream devnull = new ByteArrayOutputStream(512);

			DigestOutputStream digOutStream = new DigestOutputStream(devnull, msgDigest);
			PrintWriter digOutWriter = new PrintWriter(digOutStream);

			t.printStackTrace(digOutWriter);
			digOutWriter.flush();

			//TODO - Should we wrap, if size mismatches or just use the first N bytes?
			//Presently, we just copy if size > ID_LENGTH and zero-pad if size < ID_LENGTH
			byte [] hash = msgDigest.digest();
			// A SHA-1 digest is 20 bytes, so with ID_LENGTH 8 the zero-padding branch is not
			// reached.
			for(int i=0; i<ID_LENGTH; i++)
			{
				if(i < hash.length)
				{
					code[i] = hash[i];
				}
				else
				{
					code[i] = 0;
				}
			}
		}
		catch(Throwable thrown)
		{
			thrown.printStackTrace();

			//set code to default value
			Arrays.fill(code, (byte)0);
		}
		
		return code;
	}

	public static long getIdLong(Throwable t)
	{
		return ByteArrays.toLong(getId(t));
	}

	public static String getIdString(Throwable t)
	{
		return ByteArrays.toHexString(getId(t), 4, '-');
	}
	
    static int ID_LENGTH = 8;
}
