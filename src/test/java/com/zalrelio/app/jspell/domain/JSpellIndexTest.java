package com.zalrelio.app.jspell.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalrelio.core.util.Phonetics;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JSpellIndexTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Opens a dictionary the way SpellChecker does, with its default options. */
	private JSpellDictionaryLocal open(File file) throws Exception {
		JSpellDictionaryLocal dict = new JSpellDictionaryLocal();
		dict.setDictionaryFileName(file.getPath());
		dict.open();
		dict.setIgnoreFirstCaps(true);
		dict.setIgnoreIrregularCaps(false);
		dict.setIgnoreUpper(true);
		dict.setIgnoreDoubleWords(false);
		dict.setIgnoreWordsWithNumbers(false);
		return dict;
	}

	/** The misspelt words of a text, collected as SpellChecker.checkWords does. */
	private List<String> misspelt(JSpellParser parser, String text) throws Exception {
		parser.setTextString(text);
		List<String> found = new ArrayList<String>();
		for (JSpellErrorInfo e = parser.getError(); e != null; e = parser.getError()) {
			found.add(e.getWord());
		}
		return found;
	}

	/** The profile's copy of the dictionary that ships with the profiles. */
	private File profileDictionary() throws Exception {
		File file = new File(tmp.getRoot(), "SNDSPELL.JDX");
		InputStream in = getClass().getResourceAsStream("/com/ti/eps/util/profiles/resources/SNDSPELL.JDX");
		try {
			Files.copy(in, file.toPath());
		} finally {
			in.close();
		}
		return file;
	}

	@Test
	public void aBuiltIndexKnowsEveryWordAfterReopening() throws Exception {
		String words = "apple banana cherry dingo eagle falcon grape hazel iris jelly kettle lemon mango "
				+ "nutmeg olive pepper quince radish sesame tomato umber vanilla walnut xylophone yam zucchini";
		File list = tmp.newFile("words.txt");
		FileWriter w = new FileWriter(list);
		w.write(words.replace(' ', '\n') + "\r\n");
		w.close();
		File file = new File(tmp.getRoot(), "built.jdx");
		JSpellIndex index = new JSpellIndex(file.getPath());
		index.setVerbose(false);
		index.build(list.getPath());
		index.close();

		JSpellDictionaryLocal dict = open(file);
		assertEquals(new ArrayList<String>(), misspelt(new JSpellParser(dict), words));
		dict.close();
	}

	@Test
	public void theShippedDictionarySuggestsTheRightWord() throws Exception {
		// the dictionary bundle names the shipped dictionary's file
		assertEquals("SNDSPELL.JDX", ResourceBundle.getBundle("resources.SpellingDictionaryBundle").getString("DefaultDictionary"));
		JSpellDictionaryLocal dict = open(profileDictionary());
		JSpellParser parser = new JSpellParser(dict);
		assertEquals(new ArrayList<String>(),
				misspelt(parser, "The quick brown fox jumps over the lazy dog at the author's zoo."));

		parser.setTextString("Which answer did you recieve?");
		JSpellErrorInfo error = parser.getError();
		assertEquals("recieve", error.getWord());
		assertTrue(Arrays.asList(error.getSuggestions()).contains("receive"));
		dict.close();
	}

	@Test
	public void tagsAreSkippedAndALessThanSignEndsAWord() throws Exception {
		JSpellDictionaryLocal dict = open(profileDictionary());
		assertEquals(Arrays.asList("Speling", "teh"),
				misspelt(new JSpellParser(dict), "<div>Speling</div> when 3 < 4 is teh rule"));
		dict.close();
	}

	@Test
	public void aLearntWordIsKnownAfterReopening() throws Exception {
		File file = profileDictionary();
		JSpellDictionaryLocal dict = open(file);
		JSpellParser parser = new JSpellParser(dict);
		parser.setTextString("Solve for zorblax.");
		JSpellErrorInfo error = parser.getError();
		assertEquals("zorblax", error.getWord());
		parser.learnWord(error);
		dict.close();

		dict = open(file);
		assertEquals(new ArrayList<String>(), misspelt(new JSpellParser(dict), "Solve for zorblax."));
		dict.close();
	}

	@Test
	public void soundexCodesLikeWordsAlike() {
		assertEquals("R163", Phonetics.soundex("Robert"));
		assertEquals("R163", Phonetics.soundex("rupert"));
		assertEquals("A261", Phonetics.soundex("Ashcraft"));
		assertEquals("T522", Phonetics.soundex("Tymczak"));
		assertEquals("P236", Phonetics.soundex("Pfister"));
		assertEquals("L000", Phonetics.soundex("Lee"));
		assertEquals("A362", Phonetics.soundex("author's"));
	}
}
