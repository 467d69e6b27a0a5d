/*
 * Checks that the resource ids aapt generates agree with those in the committed R.java that the
 * code compiles against. ids() reads one R.java and takes the body of each nested class. It keys
 * every hex int constant in that body by class and field name. The test compares the aapt map with
 * the committed values for the same names.
 */
package com.melbetia.minidrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

// aapt must give every resource the id that the committed R.java, which the code compiles against, holds.
public class ResourceIdsTest {
	/**
	 * The lazy match runs from a class header to the first newline followed by four spaces and a
	 * closing brace, so it relies on that indentation to end each nested class body.
	 */
	private static final Pattern CLASS = Pattern.compile("class (\\w+) \\{(.*?)\\n    \\}", Pattern.DOTALL);
	private static final Pattern INT = Pattern.compile("int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+);");

	private static Map<String, String> ids(String path) throws Exception {
		Map<String, String> ids = new TreeMap<>();
		Matcher c = CLASS.matcher(new String(Files.readAllBytes(Paths.get(path)), "UTF-8"));
		while (c.find()) {
			Matcher i = INT.matcher(c.group(2));
			while (i.find()) {
				// Hex digits are lower-cased so 0xAB and 0xab compare equal; a name found twice
				// keeps the later value.
				ids.put(c.group(1) + "." + i.group(1), i.group(2).toLowerCase());
			}
		}
		return ids;
	}

	@Test
	public void aaptIdsMatchTheCommittedR() throws Exception {
		Map<String, String> committed = ids("src/main/java/com/melbetia/minidrip/R.java");
		Map<String, String> aapt = ids("target/aapt-r/com/melbetia/minidrip/R.java");
		// Guards against both files parsing to nothing, which would let the equality pass
		// trivially.
		assertTrue(aapt.containsKey("layout.activity_login"));
		// Only aapt's names are compared, so extra entries in the committed file pass, while a
		// name the committed file lacks maps to null and fails the equality.
		Map<String, String> expected = new TreeMap<>();
		for (String name : aapt.keySet()) {
			expected.put(name, committed.get(name));
		}
		assertEquals(expected, aapt);
	}
}
