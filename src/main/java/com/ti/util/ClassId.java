/*
 * Derives a short fixed-length ID from a class name by taking the first ID_LENGTH bytes of its SHA
 * digest. The Object and Class overloads reduce to the class name, and the int, long and string
 * forms hand those bytes to ByteArrays.
 */
package com.ti.util;

import java.security.MessageDigest;
import java.util.Arrays;

public class ClassId
{

    /**
     * Not final, so changing it changes the length of every ID produced afterwards.
     */
    static int ID_LENGTH = 4;

    public static byte[] getId(final Object obj)
    {
        // A null object, class or name ends up as a null name, which makes getId(String) throw
        // inside its try and return the zero-filled array.
        final Class classObj = obj != null ? obj.getClass() : null;
        return getId(classObj);
    }

    public static byte[] getId(final Class classObj)
    {
        final String className = classObj != null ? classObj.getName() : null;
        return getId(className);
    }

    public static byte[] getId(final String className)
    {
        final byte[] code = new byte[ID_LENGTH];
        try
        {
            // "SHA" names SHA-1, whose 20-byte digest covers the default 4-byte ID, so the zero
            // padding below applies only if ID_LENGTH exceeds 20.
            final MessageDigest msgDigest = MessageDigest.getInstance("SHA");
            final byte[] hash = msgDigest.digest(className.getBytes("UTF-8"));
            for (int i = 0; i < ID_LENGTH; i++)
            {
                if (i < hash.length)
                    code[i] = hash[i];
                else
                    code[i] = 0;
            }
            return code;
        }
        catch (final Exception e)
        {
            e.printStackTrace();
            Arrays.fill(code, (byte) 0);
        }
        return code;
    }

    public static int getIdInt(final Object obj)
    {
        return ByteArrays.toInt(getId(obj));
    }

    public static int getIdInt(final Class classObj)
    {
        return ByteArrays.toInt(getId(classObj));
    }

    public static int getIdInt(final String className)
    {
        return ByteArrays.toInt(getId(className));
    }

    public static long getIdLong(final Object obj)
    {
        return ByteArrays.toLong(getId(obj));
    }

    public static long getIdLong(final Class classObj)
    {
        return ByteArrays.toLong(getId(classObj));
    }

    public static long getIdLong(final String className)
    {
        return ByteArrays.toLong(getId(className));
    }

    public static String getIdString(final Object obj)
    {
        return ByteArrays.toHexString(getId(obj), 4, '-');
    }

    public static String getIdString(final Class classObj)
    {
        return ByteArrays.toHexString(getId(classObj), 4, '-');
    }

    public static String getIdString(final String className)
    {
        return ByteArrays.toHexString(getId(className), 4, '-');
    }

}
