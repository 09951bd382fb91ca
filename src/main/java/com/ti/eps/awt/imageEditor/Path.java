package com.ti.eps.awt.imageEditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A named path through hot spots, in the order the author connects them (the user path). A spot
 * may stand more than once; a path that ends on the spot it starts from is closed.
 * <p>
 * When genAlts is set, the other orders that draw the same lines count as correct too: the user
 * path read backwards, and for a closed path the same loop begun at any of its spots, in either
 * direction. The generated paths are these orders without the user path itself and without
 * repeats.
 */
public class Path
{
    private final String m_name;
    private final List m_hotSpots = new ArrayList();
    private boolean m_genAlts = false;

    public Path(String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }

    /**
     * Appends a spot to the user path.
     */
    public void addHotSpot(HotSpotAnnotation hsa)
    {
        m_hotSpots.add(hsa);
    }

    /**
     * Inserts a spot into the user path at <code>index</code>.
     */
    public void addHotSpot(HotSpotAnnotation hsa, int index)
    {
        m_hotSpots.add(index, hsa);
    }

    /**
     * Takes every occurrence of the spot out of the user path.
     */
    public void removeHotSpot(HotSpotAnnotation hsa)
    {
        while (m_hotSpots.remove(hsa))
            ;
    }

    public int getNumHotSpots()
    {
        return m_hotSpots.size();
    }

    public HotSpotAnnotation getHotSpot(int index)
    {
        return (HotSpotAnnotation)m_hotSpots.get(index);
    }

    public void setGenAlts(boolean genAlts)
    {
        m_genAlts = genAlts;
    }

    public boolean isGenAlts()
    {
        return m_genAlts;
    }

    /**
     * @return the spots of the user path in order
     */
    public Iterator getUserPathIterator()
    {
        return Collections.unmodifiableList(m_hotSpots).iterator();
    }

    /**
     * @return the number of generated paths; 0 while genAlts is off
     */
    public int getNumGenPaths()
    {
        return getGenPaths().size();
    }

    /**
     * @return the spots of the generated path <code>index</code> in order
     */
    public Iterator getGenPathIterator(int index)
    {
        return ((List)getGenPaths().get(index)).iterator();
    }

    /**
     * Builds the alternative orders from the current user path.
     */
    protected List getGenPaths()
    {
        List result = new ArrayList();
        if (!m_genAlts || m_hotSpots.size() < 2)
            return result;

        int n = m_hotSpots.size();
        List candidates = new ArrayList();
        if (n > 2 && m_hotSpots.get(0) == m_hotSpots.get(n - 1))
        {
            // a loop of n - 1 spots: begin at each spot, going forwards and backwards
            List loop = m_hotSpots.subList(0, n - 1);
            List backwards = new ArrayList(loop);
            Collections.reverse(backwards);
            for (int start = 0; start < loop.size(); start++)
            {
                candidates.add(rotate(loop, start));
                candidates.add(rotate(backwards, start));
            }
        }
        else
        {
            List backwards = new ArrayList(m_hotSpots);
            Collections.reverse(backwards);
            candidates.add(backwards);
        }

        for (Iterator i = candidates.iterator(); i.hasNext();)
        {
            List order = (List)i.next();
            if (!order.equals(m_hotSpots) && !result.contains(order))
                result.add(order);
        }
        return result;
    }

    /**
     * @return the loop begun at <code>start</code>, closed by its first spot again
     */
    private static List rotate(List loop, int start)
    {
        List order = new ArrayList(loop.subList(start, loop.size()));
        order.addAll(loop.subList(0, start));
        order.add(order.get(0));
        return order;
    }
}
