/*
 * Prints the transitive set of non-java/ classes that the named classes depend on. go parses each
 * argument through a BCEL ClassPath, then drains the dependents worklist: each class pulled off is
 * parsed and its constant-pool class references are queued in turn, until no unparsed reference
 * remains. minClasses ends up holding every parsed class, and it is printed sorted as slash names
 * ending in ".class".
 */
package com.ti.eps.tool;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

import org.apache.bcel.classfile.ClassParser;
import org.apache.bcel.classfile.Constant;
import org.apache.bcel.classfile.ConstantClass;
import org.apache.bcel.classfile.ConstantPool;
import org.apache.bcel.classfile.ConstantUtf8;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.util.ClassPath;

public class ListDependentClasses {

	public static void main(String[] args) {
		ListDependentClasses instance = new ListDependentClasses();
		try {
			instance.go(args);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}

	}

	ClassPath classPath = new ClassPath();

	/**
	 * Parsed classes keyed by slash-separated name; a key here is never queued or parsed again.
	 */
	TreeMap minClasses = new TreeMap();
	/**
	 * Worklist of referenced names, each mapped to the last class seen referring to it.
	 */
	TreeMap dependents = new TreeMap();
	/**
	 * Names that could not be loaded, mapped to the class that referred to them.
	 */
	TreeMap notFound = new TreeMap();

	void go(String[] args) throws IOException {
		for (int i = 0; i < args.length; i++) {
			String clName = args[i];
			if (clName.endsWith(".class")) {
				// For example, com.x.Foo.class becomes com.x.Foo, then com/x/Foo below.
				clName = clName.substring(0, clName.length() - 6);
			}
			clName = clName.replace('.', '/');
			JavaClass clazz = new ClassParser(classPath.getInputStream(clName),
					clName).parse();
			addDependents(clazz);
		}
		if (minClasses.isEmpty())
			return;

		while (!dependents.isEmpty()) {
			String name = (String) dependents.firstKey();
			String from = (String) dependents.remove(name);

			if (minClasses.get(name) == null) {
				JavaClass clazz;
				try {
					InputStream is = classPath.getInputStream(name);
					clazz = new ClassParser(is, name).parse();
					addDependents(clazz);
				} catch (IOException e) {
					notFound.put(name, from);
				}

			}

		}

		printDependentClasses();
	}

	void printDependentClasses() {
		ArrayList names = new ArrayList(minClasses.keySet());
		Collections.sort(names);
		for (int i = 0; i < names.size(); i++) {
			String cl = (String) names.get(i);
			System.out.println(cl + ".class");
		}
	}

	void addDependents(JavaClass clazz) throws IOException {
		String name = clazz.getClassName().replace('.', '/');
		minClasses.put(name, clazz);
		ConstantPool pool = clazz.getConstantPool();
		// Index 0 of a class-file constant pool is unused, so the scan starts at 1.
		for (int i = 1; i < pool.getLength(); i++) {
			Constant cons = pool.getConstant(i);
			// tag 7 is CONSTANT_Class
			if (cons != null && cons.getTag() == 7) {
				int idx = ((ConstantClass) pool.getConstant(i)).getNameIndex();
				String clas = ((ConstantUtf8) pool.getConstant(idx)).getBytes();
				addClassString(clas, name);
			}
		}
	}

	void addClassString(String clas, String from) throws IOException {
		if (clas.startsWith("[")) {
			if (clas.length() == 2) {
				// we don't care - it's a primitive array
			} else if ('L' == clas.charAt(1)) {
				addClassString(clas.substring(2, clas.length() - 1), from);
			} else if ('[' == clas.charAt(1)) {
				addClassString(clas.substring(1), from);
			} else {
				throw new IOException("Can't recognize class name =" + clas);
			}
			return;
		}
		if (clas.startsWith("java/")) {
			// we don't care
			return;
		}
		if (minClasses.get(clas) == null) {
			dependents.put(clas, from);
		}
	}

}
