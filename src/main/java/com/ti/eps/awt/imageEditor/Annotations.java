package com.ti.eps.awt.imageEditor;

import com.ti.eps.awt.imageEditor.resources.ResourceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Annotations handles the creation, deletion etc of hot spots and paths
 */
public class Annotations
{
    /**
     * The trailing space separates the prefix from the number. It also guarantees that the
     * backward digit scan in getNameID stops at that space instead of running off the front of the
     * name.
     */
    static final String DEFAULT_PATH_NAME = 
        ResourceManager.getString("ImageEditor.pathEditor.defaultPathName") + " ";
    static final int MAX_NUM_PATHS = 30;
    static final int MAX_NUM_HOT_SPOTS  = 30;
    static final int MAX_NUM_CORRECT_HOT_SPOTS = 1;

    List m_hotSpots = new ArrayList();
    boolean m_isMultiCorrectReponse = false;
    List m_paths = new ArrayList();
    Path m_currentPath = null;
    /**
     * Raised and lowered only by addHotSpot and removeHotSpot. add() leaves it alone.
     */
    int m_correctHotSpots = 0;


    /**
     * Returns a boolean value indicating whether or not it is possible to have multiple hot spots marked
     * "Correct". 
     * @return True if multiple hot spots can be marked correct, false otherwise.
     */
    public boolean isMultiCorrectResponse()
    {
        return m_isMultiCorrectReponse;
    }

    /**
     * Sets up multiple correct hot spots.  You must use this method if you decide to add multiple hot
     * spots that are marked "Correct".
     * @param isMulti Set to true if you want to allow multiple hot spots to be marked "Correct". Set to
     * false if you only want to allow one correct response.
     * @exception MaxCorrectHotSpotsExceededException If you're trying to reset multiple correct hot spots
     * to one.  You can only reset this value to one if there are currently one or less hot spots set
     * "Correct".  Otherwise, this will cause inconsistencies in the way hot spots are marked correct. 
     */
    public void setMultiCorrectResponse(boolean isMulti)
        throws MaxCorrectHotSpotsExceededException
    {
        // Multi-correct mode can only be turned off while at most one hot spot is marked correct,
        // so the single-correct limit holds whenever the mode is off.
        if ((m_correctHotSpots > 1) && (!isMulti))
            throw new MaxCorrectHotSpotsExceededException("", MAX_NUM_CORRECT_HOT_SPOTS);

        m_isMultiCorrectReponse = isMulti;
    }



    /**
     * Called when a user wants to add a HotSpot to the Image
     *
     */
    public void addHotSpot(HotSpotAnnotation p)
        throws MaxHotSpotsExceededException, MaxCorrectHotSpotsExceededException
    {
        // The total limit is checked first, so a full list reports MaxHotSpotsExceededException
        // even for a correct spot. In multi-correct mode, correct spots are bounded only by this
        // total of 30.
        if (m_hotSpots.size() >= MAX_NUM_HOT_SPOTS)
        {
            throw new MaxHotSpotsExceededException("", MAX_NUM_HOT_SPOTS);
        }

        if (!isMultiCorrectResponse() && (p instanceof CorrectHotSpotAnnotation) &&
                (m_correctHotSpots >= MAX_NUM_CORRECT_HOT_SPOTS))
        {
            throw new MaxCorrectHotSpotsExceededException("", MAX_NUM_CORRECT_HOT_SPOTS);
        }

        int sizeBefore = m_hotSpots.size();
        add(p);

        if ((p instanceof CorrectHotSpotAnnotation) && (m_hotSpots.size() > sizeBefore))
            m_correctHotSpots++;
    }

    /**
     * Add a HotSpot to image at the point p
     * @param p a Point
     */
    public void add(HotSpotAnnotation p)
    {
        // do NOT allow more than 1 Point at same location
        Iterator i = m_hotSpots.iterator();
        while (i.hasNext())
        {
            HotSpotAnnotation ip = (HotSpotAnnotation)i.next();
            // Equality means equal label-plus-point strings. Two spots at one point with different
            // labels are both kept. A duplicate is dropped without an exception.
            if (p.compareTo(ip) == 0) // string representations are equal
                return; // can not add
        }
        // add Point p
        m_hotSpots.add(p);
    }

    /**
     * @return Returns the number of hot spots marked "Correct" in the Image.
     */    
    int getNumCorrectHotSpots()
    {
        return m_correctHotSpots;
    }

    /**
     * Remove a HotSpot to image at the point p
     * @param p a Point
     */
    public void removeHotSpot(HotSpotAnnotation p)
    {
        if (p instanceof CorrectHotSpotAnnotation)
            m_correctHotSpots--;

        // remove from list of hotSpots
        m_hotSpots.remove(p);

        // remove Point from all the paths where it resides
        Iterator i = m_paths.iterator();
        while (i.hasNext())
        {
            Path path = (Path)i.next();
            // The spot is taken out of every path, not just the active one.
            path.removeHotSpot(p);
        }
    }


    /**
     * Toogle a hot spot label
     * @param p a Point
     */    
    public void toggleHotSpotLabel(HotSpotAnnotation p)
    {
        if (p.isShowingLabel())
        {
            p.setLabel(null);
        }
        else
        {
            // "" + char turns the free character into a one-character String. When all 36 labels
            // are taken, this sets "!".
            p.setLabel("" + createDefaultLabel());
        }
    }

    /**
     * Set a hot spot label
     * @param p a Point
     */    
    public void setHotSpotLabel(HotSpotAnnotation p, String label)
        throws DuplicatedLabelException
    {
        // A label must be exactly one character from LETTER_CHAR_LIST. Any other character makes
        // isCharLabelUsed throw IllegalArgumentException.
        if (label.length() != 1)
            throw new IllegalArgumentException("Only 1 character labels are currently supported");

        char lChar = label.charAt(0);

        boolean isLabelUsed = isCharLabelUsed(lChar);
        // A spot may be given the label it already shows. Only a label held by another spot is
        // rejected.
        boolean isHSALabelUser = (p.isShowingLabel() && p.getLabel().equals(label));

        if (isLabelUsed && (!isHSALabelUser))
        {
            throw new DuplicatedLabelException(label); // label is already used
        }

        p.setLabel(label);
    }

    /**
     * Removes a hot spot label
     * @param p a Point
     */    
    public void removeHotSpotLabel(HotSpotAnnotation p)
    {
        p.setLabel(null);
    }

    /**
     * Get all the Points
     */
    public List getHotSpots()
    {
        return m_hotSpots;
    }

    /**
     * Gets the path identified by <CODE>pathName</CODE>
     * @param pathName name of path to get 
     * @return The path associated with name or null if no path has the passed in name
     */
    protected Path getPath(String pathName)
    {
        Iterator i = m_paths.iterator();
        while (i.hasNext())
        {
            Path path = (Path)i.next();
            // The first path with that name wins, because createPath accepts duplicate names.
            if (path.getName().equals(pathName))
            {
                return path;
            }
        }
        return null;

    }

    /**
     *  Adds the passed in HotSpotAnnotation to the currently active Path and returns this
     *  currently active Path
     *  @param hsa HotSpotAnnotation to add
     *  @return The currently active Path
     */
    public Path addToPath(HotSpotAnnotation hsa)
    {
        // With no active path, nothing is added and null is returned.
        if (m_currentPath != null)
        {
            m_currentPath.addHotSpot(hsa);
        }
        return getActivePath();
    }

    /**
     *  Adds the passed in HotSpotAnnotation to the currently active Path at the specified index 
     *  and returns this currently active Path
     *  @param index Index to insert the HotSpotAnnotation at
     *  @param hsa HotSpotAnnotation to add
     *  @return The currently active Path
     */
    public Path addToPath(HotSpotAnnotation hsa, int index)
    {
        if (m_currentPath != null)
        {
            m_currentPath.addHotSpot(hsa, index);
        }
        return getActivePath();
    }

     /**
     * Removes the passed in HotSpotAnnotation from the currently active Path
     * @param hsa HotSpotAnnotation to remove from current Path
     * @return Currently active path
     */
    public Path removeFromPath(HotSpotAnnotation hsa)
    {
        if (m_currentPath != null)
        {
            m_currentPath.removeHotSpot(hsa);
        }
        return getActivePath();
    }

    /**
     *  Creates a new Path with the passed in name, makes this new Path the
     *  currently active Path and returns this new Path
     *  @param pathName Name for the new path, if null, a default name is assigned.
     */
    public Path createPath(String pathName)
        throws MaxPathsExceededException
    {
        // The limit is checked before any name is built, so at 30 paths nothing changes.
        if (m_paths.size() >= MAX_NUM_PATHS)
        {
            throw new MaxPathsExceededException("", MAX_NUM_PATHS);
        }


        String newPathName = pathName;
        if (newPathName == null)
            newPathName = createDefaultPathName();

        Path newPath = new Path(newPathName);

        //add to the list of paths
        m_paths.add(newPath);
        // The new path becomes active, so later addToPath calls go to it.
        setActivePath(newPath);
        return newPath;
    }

    /**
     * Indicates with a boolean value whether or not the specified path
     * generates alternate content.
     * @param p Path the genAlts attribute applies to
     * @param genAlts Attribute to set on Path
     */
    public void setGenAlts(Path p, boolean genAlts)
    {
        if (p != null)
            p.setGenAlts(genAlts);
        else
            throw new IllegalArgumentException();
    }

    /**
     *  Sets the active Path to the passed in Path
     *  @param p Path to be made active
     *  @return The Path that was set active
     */
    public Path setActivePath(Path p)
    {
        //TODO - add check to see if in list - for now just set
        m_currentPath = p;
        return p;
    }

    /**
     *  Deletes the passed in Path if that Path exists otherwise no action is taken
     *  @param p Path to be deleted
     *  @return The passed in Path
     */
    public Path deletePath(Path p)
    {
        m_paths.remove(p);
        if (m_currentPath == p)
            m_currentPath = null;

        return p;
    }

    /**
     *  Returns the currently active Path
     *  @return The currently active Path, or null if there is none
     */
    public Path getActivePath()
    {
        return m_currentPath;
    }

    /**
     *  Gets the List of Paths in this PathList
     *  @return An List of this PathLists Paths
     */
    public List getPaths()
    {
        return m_paths;
    }

    /**
     *  Gets an array of HotSpotPathInfo objects describing each position on each Path
     *  where the given HotSpotAnnotation resides
     *  @param hsa HotSpotAnnotation to look up on the Paths
     *  @return An array of HotSpotPathInfo objects, one for each occurrence of <code>hsa</code>
     */
    public HotSpotPathInfo[] getHotSpotPathInfo(HotSpotAnnotation hsa)
    {
        ArrayList al = new ArrayList();
        List paths = getPaths();
        Iterator i = paths.iterator();
        while (i.hasNext())
        {
            Path p = (Path)i.next();
            for (int j = 0; j < p.getNumHotSpots(); j++)
            {
                // This is identity, not compareTo, so only this exact object is reported. A spot
                // that occurs twice in one path yields two entries with different indexes.
                if (p.getHotSpot(j) == hsa)
                {
                    al.add(new HotSpotPathInfo(hsa, p, j));
                }
            }
        }

        HotSpotPathInfo[] hspi = new HotSpotPathInfo[al.size()];
        for (int k = 0; k < al.size(); k++)
        {
            hspi[k] = (HotSpotPathInfo)al.get(k);
        }
        return hspi;
    }

    /**
     * Returns the prefix plus one more than the highest trailing number on default-named paths.
     * For example, existing numbers 2 and 5 give 6, and no such paths give 1. A prefixed name
     * without trailing digits yields -1 and does not affect the maximum.
     */
    protected String createDefaultPathName()
    {
        int maxID = 0;
        Iterator i = m_paths.iterator();
        while (i.hasNext())
        {
            Path p = (Path)i.next();
            String name = p.getName();
            if (name.startsWith(DEFAULT_PATH_NAME))
            {
                int id = getNameID(name);
                maxID = (id > maxID) ? id : maxID;
            } 

            //don't care about other stuff
        }

        return DEFAULT_PATH_NAME + (maxID + 1);
    }

    // reads from the back of the string and gets integer value of string XXX12
    private static int getNameID(String name)
    {
        int index;
        int id = 0;

        // The loop has no body; it only moves index back to the last non-digit. For "X 12" it
        // stops at the space and sub is "12". With no digits, sub is "", and parseInt throws,
        // giving -1. A digit run too long for an int also ends in -1.
        for (index = (name.length() - 1); Character.isDigit(name.charAt(index)); index--);
        String sub = name.substring(index+1,name.length());
        try
        {
            id= Integer.parseInt(sub);
        }
        catch (Exception e)
        {
            id = -1; // no integer value at end
        }
        return id;
    }


    /**
     * This order is the order default labels are handed out: A to Z, then 0 to 9, 36 in all.
     */
    static final char[] LETTER_CHAR_LIST = 
        {
			'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L',
			'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
			'Y', 'Z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
		};

    /**
     * A scratch array reused and fully rebuilt by every getUsedLabelArray call.
     */
    boolean[] m_usedLabelArray = new boolean[LETTER_CHAR_LIST.length];

    protected boolean isCharLabelUsed(char label)
    {
        boolean[] ids = getUsedLabelArray();

        for (int i = 0; i < ids.length; i++)
        {
            if (LETTER_CHAR_LIST[i] == label)
                return ids[i];
        }
        // If we call this function we assume this is a valid character
        throw new IllegalArgumentException(label + " is an invalid label");
    }

    protected char createDefaultLabel()
    {
        boolean[] ids = getUsedLabelArray();

        for (int i = 0; i < ids.length; i++)
        {
            if (ids[i] == false)
                return LETTER_CHAR_LIST[i];
        }
        // '!' means all 36 labels are in use. It is not in LETTER_CHAR_LIST.
        return '!';
    }

    /**
     * Rebuilds the flags from the current hot spots on each call and returns the shared array, so
     * a result holds only until the next call. Only a label's first character counts, and
     * characters outside the list set no flag.
     */
    protected boolean[] getUsedLabelArray()
    {
        boolean[] ids = m_usedLabelArray;

        // default all to false
        for (int ind = 0; ind < ids.length; ind++)
        {
            m_usedLabelArray[ind] = false;
        }

        Iterator i = m_hotSpots.iterator();
        while (i.hasNext())
        {
            HotSpotAnnotation hsa = (HotSpotAnnotation)i.next();
            if (hsa.isShowingLabel() && hsa.getLabel().length() > 0)
            {
                char label = hsa.getLabel().charAt(0);

                for (int j = 0; j < LETTER_CHAR_LIST.length; j++)
                {
                    if (label == LETTER_CHAR_LIST[j])
                        ids[j] = true;
                }
            }
        }

        return m_usedLabelArray;
    }

    /**
     *  Class to store pertinent information for making a path specific Point and also the Path
     *  it is associated with
     */ 
    public class HotSpotPathInfo
    {
        /**
         * m_index is the position in m_path at lookup time. It no longer matches once that path is
         * changed.
         */
        protected HotSpotAnnotation m_hsa;
        protected Path m_path;
        protected int m_index;

        /**
         *  Store the HotSpotAnnotation, Path, and index into the Path in the HotSpotPathInfo
         */
        public HotSpotPathInfo(HotSpotAnnotation hsa, Path p, int i)
        {
            m_hsa = hsa;
            m_path = p;
            m_index = i;
        }

        /**
         *  Gets the Path associated with the HotSpotPathInfo
         */
        public Path getPath()
        {
            return m_path;
        }

        /**
         *  Gets the index where the HotSpotAnnotation resides in Path
         */
        public int getIndex()
        {
            return m_index;
        }

        /**
         * Gets the HotSpotAnnotation associated with this HotSpotPathInfo
         */
        public HotSpotAnnotation getHotSpotAnnotation()
        {
            return m_hsa;
        }
    }
}
