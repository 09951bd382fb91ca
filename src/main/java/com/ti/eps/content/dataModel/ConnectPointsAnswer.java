package com.ti.eps.content.dataModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

/**
 * The answer of a connect-the-points question: the target points by id ("ID0", "ID1", ...) and
 * the paths that connect them, each path a vector of point ids with optional alternatives.
 */
public class ConnectPointsAnswer extends Answer {

    private static final long serialVersionUID = 1L;

    private HashMap m_allPoints = new HashMap();
    private Vector m_paths = new Vector();

    public ConnectPointsAnswer() {
    }

    /** point id to TargetPoint */
    public HashMap getAllPoints() { return m_allPoints; }
    public void setAllPoints(HashMap idToPoint) { m_allPoints = idToPoint; }

    /** The points sorted by their id. */
    public SortedMap getAllPointsInOrder() {
        return new TreeMap(m_allPoints);
    }

    /** Vector of Path */
    public Vector getPaths() { return m_paths; }
    public void setPaths(Vector paths) { m_paths = paths; }

    /** Copies the points and paths into new objects of the copy. */
    public Object clone() {
        ConnectPointsAnswer c = (ConnectPointsAnswer) super.clone();
        if (m_allPoints != null) {
            c.m_allPoints = new HashMap();
            for (Iterator it = m_allPoints.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                TargetPoint p = (TargetPoint) e.getValue(), q = c.new TargetPoint();
                q.m_id = p.m_id;
                q.m_text = p.m_text;
                q.m_x = p.m_x;
                q.m_y = p.m_y;
                c.m_allPoints.put(e.getKey(), q);
            }
        }
        if (m_paths != null) {
            c.m_paths = new Vector();
            for (Iterator it = m_paths.iterator(); it.hasNext();) {
                Path p = (Path) it.next(), q = c.new Path();
                q.m_userPath = DataModel.deepCopy(p.m_userPath);
                q.m_genPaths = DataModel.deepCopy(p.m_genPaths);
                c.m_paths.add(q);
            }
        }
        return c;
    }

    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;
        ConnectPointsAnswer a = (ConnectPointsAnswer) obj;
        return Objects.equals(m_allPoints, a.m_allPoints) && Objects.equals(m_paths, a.m_paths);
    }

    /** A path through the points, as the author drew it, with generated alternatives or none. */
    public class Path implements Serializable {

        private static final long serialVersionUID = 1L;

        private Vector m_userPath = new Vector();
        private Vector m_genPaths;

        public Path() {
        }

        /** Vector of point ids */
        public Vector getUserPath() { return m_userPath; }
        public void setUserPath(Vector pointIds) { m_userPath = pointIds; }
        /** Vector of Vectors of point ids, null for none */
        public Vector getGenPaths() { return m_genPaths; }
        public void setGenPaths(Vector alternatives) { m_genPaths = alternatives; }

        public boolean hasGenPaths() {
            return m_genPaths != null && !m_genPaths.isEmpty();
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof Path))
                return false;
            Path p = (Path) obj;
            return Objects.equals(m_userPath, p.m_userPath) && Objects.equals(m_genPaths, p.m_genPaths);
        }

        public int hashCode() {
            return Objects.hash(m_userPath, m_genPaths);
        }
    }

    /** A point to connect, at image pixel coordinates, with a label ("" when unlabelled). */
    public class TargetPoint implements Serializable {

        private static final long serialVersionUID = 1L;

        private String m_id = "";
        private String m_text = "";
        private int m_x;
        private int m_y;

        public TargetPoint() {
        }

        public String getID() { return m_id; }
        public void setID(String id) { m_id = DataModel.str(id); }
        public String getText() { return m_text; }
        public void setText(String label) { m_text = DataModel.str(label); }
        public int getX() { return m_x; }
        public void setX(int x) { m_x = x; }
        public int getY() { return m_y; }
        public void setY(int y) { m_y = y; }

        public boolean equals(Object obj) {
            if (!(obj instanceof TargetPoint))
                return false;
            TargetPoint p = (TargetPoint) obj;
            return m_id.equals(p.m_id) && m_text.equals(p.m_text) && m_x == p.m_x && m_y == p.m_y;
        }

        public int hashCode() {
            return Objects.hash(m_id, m_text, m_x, m_y);
        }
    }
}
