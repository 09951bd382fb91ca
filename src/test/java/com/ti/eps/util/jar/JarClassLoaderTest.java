package com.ti.eps.util.jar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JarClassLoaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static Attributes section(String marked) {
		Attributes a = new Attributes();
		a.putValue("Nav-Component", marked);
		return a;
	}

	@Test
	public void listsTheMarkedBeansOfAJarWithTheirAttributesAndMakesThem() throws Exception {
		File src = tmp.newFolder("beans");
		File gauge = new File(src, "Gauge.java");
		File helper = new File(src, "Helper.java");
		Files.writeString(gauge.toPath(), "package beans; public class Gauge { public String toString() { return \"gauge\"; } }");
		Files.writeString(helper.toPath(), "package beans; public class Helper { }");
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", tmp.getRoot().getPath(),
				gauge.getPath(), helper.getPath()));

		Manifest mf = new Manifest();
		mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		Attributes g = section("True");
		g.putValue("Category", "Questions");
		g.putValue("CID", "gauge-1");
		g.putValue("Parameters", "min=0;max=10");
		mf.getEntries().put("beans/Gauge.class", g);
		mf.getEntries().put("beans/Helper.class", section("False"));
		File jar = new File(tmp.getRoot(), "components.jar");
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), mf);
		for (String name : new String[] { "Gauge", "Helper" }) {
			out.putNextEntry(new JarEntry("beans/" + name + ".class"));
			out.write(Files.readAllBytes(new File(tmp.getRoot(), "beans/" + name + ".class").toPath()));
		}
		out.close();

		JarClassLoader loader = new JarClassLoader(jar.getPath(), getClass().getClassLoader());
		ComponentInfo info = loader.loadBeans("Nav-Component");
		assertEquals(1, info.getCount());
		assertEquals("beans.Gauge", info.getName(0));
		BeanDescription bd = info.getBeanDescription("beans.Gauge");
		assertEquals("Questions", bd.getProperty("Category"));
		assertEquals("gauge-1", bd.getProperty("CID"));
		assertEquals("min=0;max=10", bd.getProperty("Parameters"));
		Object bean = bd.newInstance();
		assertEquals("gauge", bean.toString());
		assertSame(loader, bean.getClass().getClassLoader());
	}
}
