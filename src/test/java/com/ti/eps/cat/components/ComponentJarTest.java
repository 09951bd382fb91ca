package com.ti.eps.cat.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ti.eps.util.jar.BeanDescription;
import com.ti.eps.util.jar.ComponentInfo;
import com.ti.eps.util.jar.JarClassLoader;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import org.junit.Test;

/**
 * The component jar that the build puts into target/components, the folder that the authoring
 * tool's start command names as appExtensionsDir, read as the tool reads it.
 */
public class ComponentJarTest {

    @Test
    public void listsTheEightQuestionTypesByTheirItemTypesWithDistinctSortWeights() throws Exception {
        File[] jars = new File("target/components").listFiles((dir, name) -> name.endsWith(".jar"));
        assertNotNull(jars);
        assertEquals(1, jars.length);
        ComponentInfo info = new JarClassLoader(jars[0].getPath(), getClass().getClassLoader()).loadBeans("Nav-Component");

        Set<String> cids = new TreeSet<>();
        Set<Integer> weights = new HashSet<>();
        for (int i = 0; i < info.getCount(); i++) {
            BeanDescription bd = info.getBeanDescription(info.getName(i));
            cids.add(bd.getProperty("CID"));
            assertNotNull(bd.getProperty("Category"));
            // the pairs as ComponentProxy.setParameters reads them: each name=value
            StringTokenizer st = new StringTokenizer(bd.getProperty("Parameters"), ",");
            Set<String> names = new HashSet<>();
            while (st.hasMoreTokens()) {
                String[] pair = st.nextToken().trim().split("=");
                assertEquals(2, pair.length);
                names.add(pair[0]);
                if (pair[0].equals("SortWeight")) {
                    assertTrue(weights.add(Integer.valueOf(pair[1])));
                }
            }
            assertTrue(names.contains("Name") && names.contains("SortWeight"));
        }
        assertEquals(new TreeSet<>(java.util.Arrays.asList("ConnectPointsQuestion", "Explanation", "FillInBlankQuestion",
                "MCOnImageQuestion", "MultipleChoiceQuestion", "OrderingQuestion", "ShortAnswerQuestion",
                "StandardResponseQuestion")), cids);
        assertEquals(8, weights.size());
    }
}
