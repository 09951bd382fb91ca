/*
 * Stores a dictionary as a phonetic trie in a random-access file and answers spelling lookups
 * against it. A word's Phonetics.soundex code picks the path. Its first character indexes the
 * in-memory root's child table. Each following character, taken as a digit, indexes a 32-byte node
 * of seven child offsets plus a data offset, and the node where the code ends heads a linked list
 * of the words sharing that code. All offsets are relative to baseOffset, zero means absent, and
 * the header int logicalOffset marks where the next record is appended and is rewritten after each
 * allocation. Building deletes the file, writes a header via initIndex and adds words line by
 * line; searching walks the same path, and the public search layers case rules, a typo table and a
 * leading-article split on top.
 */
package com.zalrelio.app.jspell.domain;

import com.zalrelio.core.data.Node_D;
import com.zalrelio.core.data.Node_R;
import com.zalrelio.core.data.Node_S;
import com.zalrelio.core.util.Messages;
import com.zalrelio.core.util.OrderedVector;
import com.zalrelio.core.util.Phonetics;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JOptionPane;

public class JSpellIndex {
  /**
   * Cooperative flag only read and written through getLocked/setLocked; nothing in the index
   * checks it, so callers such as main must pair it with their own synchronization.
   */
  private boolean locked = false;	  
  File indexFile;
  RandomAccessFile jdx;
  private boolean indexReady = false;
  /**
   * Header magic of 12 characters, written one byte each by initIndex; its length fixes
   * baseOffset.
   */
  public final static String version = "sndspell1.1\032";
  public final static String defaultName = "../dict/SNDSPELL.JDX";
  public final static String defaultName2 = "./SNDSPELL.JDX";
  String indexName;
  /**
   * Seven zero ints, written by newNode as a fresh node's child table before its zero data offset.
   */
  byte nullNode[] = new byte[28];
  /**
   * The 12-byte version plus the 4-byte logicalOffset gives 16, the absolute position of relative
   * offset 0, where the root sits.
   */
  public static int baseOffset = version.length() + 4;	// 4 integer offset to start of the index
  /**
   * Relative offset of the end of written data; each new node or data record is placed here, and
   * the value is then advanced and saved by writeOffset.
   */
  int logicalOffset;	// location where data will be written
  /**
   * Cache of Node_S by relative offset; entries are never evicted and are the same objects add
   * mutates, so later reads see pointer changes already made.
   */
  Hashtable nodeBuffer;	// buffer of known node data
  /**
   * Cache of Node_D records keyed by offset, pruned by addNode_DBuffer once it reaches
   * dataBufferCap.
   */
  Hashtable dataBuffer;	// buffer of known data
  int dataBufferCap = 1000;
  /**
   * Recency window: when the data cache is full, records stamped more than this many accesses ago
   * are dropped.
   */
  int dataBufferLimit = 100;
  float buffertime;
  /**
   * Access counter used as the lastAccess stamp of cached data records; each pruning sweep resets
   * it.
   */
  int bufferNumber = 0;
  /**
   * Kept in memory for the whole session; add writes back only the child slots it changes.
   */
  Node_R root;
  /**
   * Set when the file could only be opened for reading; the public add refuses to write then.
   */
  boolean readOnly = false;
  boolean verbose = true;

/**
 * Opens the index at the relative path defaultName.
 */
public JSpellIndex(){
  this(defaultName);
}
/**
 * Opens an existing file read-write, falling back to read-only, then reads the append offset from
 * the header and the root's child offsets from baseOffset. A missing file leaves indexReady false
 * and jdx null, and a failure while loading the root ends the process.
 */
public JSpellIndex(String name){
  for (int i=0; i<10; i++){
    nullNode[i] = 0;
  }

   nodeBuffer = new Hashtable(1000);
   dataBuffer = new Hashtable(dataBufferCap);
   buffertime = 0.0f;
   indexFile = new File(name);
   if (indexFile.exists()){
      try{
	 try{
	    jdx = new RandomAccessFile(indexFile, "rw");
	 }
	 catch(Exception rafe){
	    jdx = new RandomAccessFile(indexFile, "r");
	    readOnly = true;
	 }
	 // The saved logicalOffset sits in the four bytes just before the root.
	 jdx.seek(baseOffset-4);
	 logicalOffset = jdx.readInt();
	 root = new Node_R();
	 root.nodeOffset = 0;

	 /* *** Load the root node *** */
	 try{
	    jdx.seek(baseOffset);
	    for (int i=0; i<root.child.length; i++){
	       root.child[i] = jdx.readInt();
	    }
	 }
	 catch(Exception e){
	    e.printStackTrace();  Messages.error(e);  System.exit(-1);
	 }
	 indexReady = true;
      }
      catch(Exception e){ e.printStackTrace(); Messages.error(e); }
   }
   else{
        System.out.println("Index is not ready, due to inability to open file");
        indexReady = false;
   }
   // indexName is recorded only for a file that opened and loaded.
   if (indexReady){
     indexName = name;
   }
}
public boolean getReadOnly(){
  return readOnly;
}
/**
 * Marks the index unusable before closing, so isIndexReady reports false even if the close fails.
 */
public final void close(){
   indexReady = false;
   try{
      jdx.close();
   }
   catch(IOException e){
      Messages.error(e);
   }
}
//Public methods
public final boolean isIndexReady(){
  return indexReady;
}
public final boolean getLocked(){
  return locked;
}
public final void setLocked(boolean newValue){
  locked = newValue;
}
public final void setVerbose(boolean newValue){
  verbose = newValue;
}
public final boolean getVerbose(){
  return verbose;
}

/**
 * Public entry for learning a word: the word's soundex code chooses the trie path, and the word
 * itself is stored in the list at its end. Any exception, such as a code character that indexes
 * past a child table, shows a warning dialog instead of propagating.
 */
public final void add(String word){
  try{
      if (!readOnly){
	 add(word, Phonetics.soundex(word), root);
      }
      else {
	 System.out.println("Invalid attempt to add a word "+
	       "to the dictionary, and the dictionary is 'read-only'.");
      }
  }
  catch(Exception e){
     JOptionPane.showMessageDialog(null,
	   "The word \""+word+"\" could not be added to the dictionary.\n"+
	   "This word is considered an invalid word, and can not be learned.",
	   "Cannot Learn Word", JOptionPane.WARNING_MESSAGE);
  }
}
/**
 * Consumes one code character per level, taking it as a digit ('0' gives child 0). A missing child
 * is allocated at logicalOffset. The pointer is set first because newNode then advances
 * logicalOffset by 32, and updateNode writes just that one slot. With the code used up, the word
 * joins this node's data list.
 */
private final void add(String origWord, String word, Node_S baseNode){
   if (word.length()>0){
      char curchar = word.charAt(0);
      int charval = (int)curchar - 0x30;
      if (baseNode.child[charval]==0){
	 baseNode.child[charval] = logicalOffset;
	 newNode(baseNode.child[charval]);
	 updateNode(baseNode, charval);
      }
      // Reading the child through readNode returns the cached instance, which is the one later
      // updates modify.
      add(origWord, word.substring(1), readNode(baseNode.child[charval]));
   }
   else{
      addDataNode(baseNode, origWord);
   }
}
/**
 * Root level of the same walk, where the first code character is a letter ('A' gives child 0, 'R'
 * gives 17). An empty code rewrites the whole root and stores no word.
 */
private final void add(String origWord, String word, Node_R baseNode){
  if (word.length()>0){
    char curchar = word.charAt(0);
    int charval = (int)curchar - 0x41;
    if (baseNode.child[charval]==0){
      baseNode.child[charval] = logicalOffset;
      newNode(baseNode.child[charval]);
      updateNode(baseNode, charval);
    }
    add(origWord, word.substring(1),readNode(baseNode.child[charval]));
  }
  else{
    updateNode(baseNode);
  }
}
/**
 * Writes a data record at its own offset as a UTF string followed by the next-record offset; for
 * example, "cat" takes 2+3+4 = 9 bytes. Rewriting a tail record to relink it fits in place because
 * its string, and so its length, is unchanged.
 */
private final void addNode_D(Node_D node) throws IOException {
   bufferNumber++;
   node.lastAccess = bufferNumber; 
   addNode_DBuffer(node);
   jdx.seek(baseOffset+node.nodeOffset);
   jdx.writeUTF(node.dataElement);
   jdx.writeInt(node.nextNodeOffset);
}
/**
 * Returns the cached record if present; otherwise reads it from the file, stamps it with the next
 * access number and offers it to the cache.
 */
private final Node_D getNode_D(int offset) throws IOException{
   Node_D resultNode = new Node_D();
   if (dataBuffer.containsKey(new Integer(offset))) {
      resultNode = (Node_D)dataBuffer.get(new Integer(offset));
   }
   else{
      jdx.seek(baseOffset+offset);
      resultNode = new Node_D();
      resultNode.nodeOffset = offset;
      resultNode.dataElement = jdx.readUTF();
      resultNode.nextNodeOffset = jdx.readInt();
      bufferNumber++;
      resultNode.lastAccess = bufferNumber; 
      addNode_DBuffer(resultNode);
   }
   return resultNode;
}
/**
 * Below dataBufferCap the record is simply stored. At the cap, a sweep drops each record stamped
 * before bufferNumber - dataBufferLimit (with bufferNumber 1500, those below 1400). It then
 * renumbers the survivors 1..n in key enumeration order and makes n the new counter.
 */
private final void addNode_DBuffer(Node_D node) {
   if (dataBuffer.size() < dataBufferCap ) {
      dataBuffer.put(new Integer(node.nodeOffset), node);
   }
   else{
      Enumeration e = dataBuffer.keys();
      int newBufferNumber = 0;
      while (e.hasMoreElements()) {
         Integer offsetkey = (Integer)e.nextElement();
         Node_D bufferNode = (Node_D)dataBuffer.get(offsetkey);
         if (bufferNode.lastAccess < bufferNumber - dataBufferLimit) {
            dataBuffer.remove(offsetkey);
         }
         else {
            newBufferNumber++;
            bufferNode.lastAccess = newBufferNumber;
         }
      }
      bufferNumber = newBufferNumber;
   }
}
  
/**
 * Walks the list at node looking for origWord, and leaves a word already present alone. Otherwise
 * the new record goes at logicalOffset and is linked either as the list head, saved by rewriting
 * node, or after the last record walked, which is rewritten with its new link. Returns true even
 * when an IOException was reported.
 */
public final boolean addDataNode(Node_S node,String origWord){
   try{
      Node_D resultNode = null;
      int nextOffset = node.dataOffset;
      boolean found = false;
      while(nextOffset != 0 && !found){
	 resultNode = getNode_D(nextOffset);
         if (resultNode.dataElement.equals(origWord)){
            found = true;
         }
         else{
            nextOffset = resultNode.nextNodeOffset;
         }
      }
      if (!found) {
         if (node.dataOffset==0){
            node.dataOffset = logicalOffset;
	    node.lastAccess = System.currentTimeMillis(); 
            updateNode(node);
         }
         else{
            resultNode.nextNodeOffset = logicalOffset;
            addNode_D(resultNode);
         }		
         Node_D newNode_D = new Node_D();
         newNode_D.nodeOffset = logicalOffset;
         newNode_D.dataElement = origWord;
         newNode_D.nextNodeOffset = 0;

         addNode_D(newNode_D);
         // The new record was written last, at the end of the data, so the file pointer after it
         // is the next free position; a 9-byte record at relative 136 leaves the pointer at
         // absolute 161, giving 145.
         logicalOffset = (int)(jdx.getFilePointer() - baseOffset);
         writeOffset();
      }
   }
   catch (IOException i){
      Messages.error(i);
   }
   return true;
}
/**
 * Fills every slot with an empty string rather than null, which stops the suggestion loops that
 * test for "" and keeps the article fallback in search from running.
 */
public final void clearArray(String stringArray[]){
  for (int i=0; i<stringArray.length; i++){
    stringArray[i] = "";
  }
}
/**
 * Decides whether original is spelled correctly, returning true for a match and otherwise leaving
 * any suggestions in the caller's array. Upper-case input, or forceUpperCase, is checked through
 * its lower-case and all-caps forms, and its suggestions come back upper-cased. Other input is
 * checked against the typo table, then exactly, then through a first-letter case change, with
 * specialCase asking for capitalized forms.
 */
public final boolean search(String original, String suggestions[], boolean specialCase, boolean forceUpperCase)
  throws IOException {
  boolean isProper = JSpellWordBundle.isProper(original);
  String lowerFirst = JSpellWordBundle.getLower_FirstCharOnly(original);
  String soundexCode = Phonetics.soundex(original);
  int max = suggestions.length;
  
  // Any string with no lower-case letters lands here, so "A" or "42" also takes this route.
  if (forceUpperCase || original.equals(original.toUpperCase())){
    clearArray(suggestions);
    if (original.equals(original.toUpperCase())){
      // ** 1st check all caps
      if (search(soundexCode, original.toLowerCase(), suggestions)){
        // *** SPELLED IN ALL CAPS
        return true;
      }
      // ** then check as written
      if (search(soundexCode, original.toUpperCase(), suggestions)){
        // *** SPELLED IN ALL CAPS	
        return true;
      }
    }
    else{
      // Forced upper case on mixed-case input: a lower-case match is reported as the all-caps
      // form, still returning false.
      if (search(soundexCode, original.toLowerCase(), suggestions)){
        clearArray(suggestions);
        suggestions[0] = original.toUpperCase(); // ** UPPERCASE SUGGESTION
      }
    }
    // Stops at the first null or empty slot, so only filled suggestions are upper-cased.
    for (int i=0; (i<max && suggestions[i]!=null && !suggestions[i].equals(""));i++){
      suggestions[i] = suggestions[i].toUpperCase();
    }
    return false;
  }
  else{
    // ** Known keyboard mistakes are suggested directly
    String suggest = (String)mistakeHash.get(original);
    if (suggest != null){
      if (specialCase){
	suggest = JSpellWordBundle.getProper(suggest);
      }
      clearArray(suggestions);
      suggestions[0] = suggest;
      return false;
    }
    // specialCase wants a capitalized result: an exact match counts only if original is already
    // proper; otherwise its proper form is offered.
    if (specialCase){
      if (search(soundexCode, original, suggestions)){
        if (isProper){
	  // *** 1st name, no suggestions
	  return true;        }
        else{
	  clearArray(suggestions);
	  suggestions[0] = JSpellWordBundle.getProper(original); 
	  // ^ Proper suggestion
        }
        return false;
      }
      else{
	// A proper word not found as written may still be correct when its lower-first form is stored;
	// failing that, the suggestions gathered are capitalized.
	if (isProper){
	  if (search(soundexCode, lowerFirst, suggestions)){
	    return true;
	  }
	  else{
	    for (int i=0; (i<max && suggestions[i]!=null && !suggestions[i].equals(""));i++){
	      if (suggestions.length>1){
	        suggestions[i] = JSpellWordBundle.getProper(suggestions[i]);
	      }
	      else {
		suggestions[i] = Character.toUpperCase(suggestions[i].charAt(0))+"";
	      }
	    }
	  }
	}
	else{
	  // Suggestions from the exact-form lookup are capitalized to match the requested case.
	  for (int i=0; (i<max && suggestions[i]!=null && !suggestions[i].equals(""));i++){
	    if (suggestions.length>1){
	      suggestions[i] = JSpellWordBundle.getProper(suggestions[i]);
	    }
	    else {
	      suggestions[i] = Character.toUpperCase(suggestions[i].charAt(0))+"";
	    }
	  }
	}
      }
    }
    else{
      // *** Exact match first, without collecting suggestions
      if (search(soundexCode, original, suggestions, false)){
	return true;
      }
      else{
        // A capitalized word also counts as correct in its lower-first form, so "Table" passes
        // when "table" is stored.
        if (isProper){
	  if (search(soundexCode, lowerFirst, suggestions)){
	    return true;
	  }
	}
	else{
	  // 2nd upper case 1st letter
	  String upperFirst = JSpellWordBundle.getUpper_FirstCharOnly(original);
	  // Found only with a capital first letter, the capitalized form becomes the one suggestion.
	  if (search(soundexCode, upperFirst, suggestions)){
	    clearArray(suggestions);
	    suggestions[0] = upperFirst;
	    return false;
	  }
	}
      }
    }
    // Runs only when slot 0 was never written; an empty string left by clearArray is not null and
    // skips it. Articles are tried in array order: "theirhouse" matches "their" before "the",
    // "house" is looked up exactly, and a hit suggests "their_house".
    if (suggestions[0] == null){
      String dummy[] = new String[suggestions.length];
      for (int i=0; i<articles.length;i++){
	int articleLen = articles[i].length();
	if (articles[i].charAt(0) == lowerFirst.charAt(0) && lowerFirst.length()>articleLen){
	  String articleTest = lowerFirst.substring(0,articleLen);
	  if (articleTest.equals(articles[i])){
	    String possibleCompound = lowerFirst.substring(articleLen);
	    // The remainder gets its own code, since its trie path differs from the whole word's.
	    soundexCode = Phonetics.soundex(possibleCompound);
	    if (search(soundexCode, possibleCompound, dummy, false)){
	      clearArray(suggestions);
	      if (specialCase){
		suggestions[0] = JSpellWordBundle.getProper(articleTest+"_"+possibleCompound);
	      }
	      else {
		suggestions[0] = (articleTest+"_"+possibleCompound);
	      }
	      return false;
	    }
	  }
	}
      }
    }
  }
  return false;
}
/**
 * Same lookup with suggestion gathering switched on.
 */
public boolean search(String soundex, String original, String suggestions[])
  throws IOException{
  return search(soundex, original, suggestions, true);
}
/**
 * Follows the root child of the first code letter, then digit children as far as they exist. A
 * code whose full path is absent is matched at its deepest stored prefix: "R163" with no child for
 * '3' uses the list at "R16". The head of that node's list is compared with original, and the rest
 * is walked until an exact match.
 */
public boolean search(String soundex, String original, String suggestions[],boolean getSuggestions)
  throws IOException{
  char curchar = soundex.charAt(0);
  int charval = (int)curchar - 0x41;
  int index = 1;
  boolean foundFlag = false;
  Node_S phonNode;
  try{
    if (root.child[charval]!=0){
      phonNode = readNode(root.child[charval]);
      while ((index<soundex.length()) && (phonNode.child[ (int)(soundex.charAt(index)) - 0x30 ]!=0)){
	phonNode = readNode(phonNode.child[ (int)(soundex.charAt(index)) - 0x30 ]);
	index++;
      }
      if (phonNode.dataOffset != 0) {
	int found = 0;
	Node_D dataNode = getNode_D(phonNode.dataOffset);
	if (dataNode.dataElement.equals(original)){
	  foundFlag = true;
	}
	else {
	  // Near words scoring at least eqscore are collected, then copied into the array, up to its
	  // length, in the order OrderedVector yields them; those collected before an exact match are
	  // copied too.
	  if (getSuggestions) {
	    OrderedVector orderedSuggestions = new OrderedVector();
	    int len = original.length();
	    double eqscore;
	    // Longer words need a closer phonetic score: "receive" (7 letters) needs 0.45, and "cat"
	    // needs 0.30.
	    if (len>5) {
	      eqscore = .45;
	    }
	    else {
	      eqscore = .30;
	    }

	    double score = Phonetics.eqscore(dataNode.dataElement, original);
	    if (score>=eqscore){
	      orderedSuggestions.addElement(new ScoredSuggestion(dataNode.dataElement,score));
	      found++;
	    }
	    // The head was already compared, so the walk starts at its successor.
	    while (dataNode.nextNodeOffset!=0 && !foundFlag) {
	      dataNode = getNode_D(dataNode.nextNodeOffset);
	      if (dataNode.dataElement.equals(original)){
	        foundFlag = true;
	      }
	      else{
	        score = Phonetics.eqscore(dataNode.dataElement, original);
		if (score>=eqscore){
	          orderedSuggestions.addElement(new ScoredSuggestion(dataNode.dataElement,score));
		  found++;
		}
	      }
	    }
	    Enumeration e = orderedSuggestions.elements();
   	    for (int i=0;e.hasMoreElements() && i< suggestions.length;i++) {
	      ScoredSuggestion s = (ScoredSuggestion)e.nextElement();
	      suggestions[i]=s.getSuggestion();
	    }
	  }
	  else {
	    while (dataNode.nextNodeOffset!=0 && !foundFlag) {
	      dataNode = getNode_D(dataNode.nextNodeOffset);
	      if (dataNode.dataElement.equals(original)){
	        foundFlag = true;
	      }
	    }
	  }
	}
      }
    }
  }
  catch(ArrayIndexOutOfBoundsException aiob){
    // A code character outside a child table's range, such as a non-letter first character, means
    // the word cannot be in the index.
    foundFlag = false;
  }
  return foundFlag;
}
/**
 * Replaces the index file with a fresh one built from a word-per-line text file. The old handle is
 * closed before deleting. Each word is added under its soundex code, and an exception, such as an
 * unindexable word, ends the process rather than skipping the word.
 */
public final boolean build(String dict){
  if (jdx != null){
    try{
      jdx.close();
    }
    catch(IOException e){
      Messages.error(e);
    }
  }
  indexFile.delete();
  int i = 0;
  int j = 0;
  initIndex();
  // *** Read one word per line and add it to the index
  try{
    FileInputStream f = new FileInputStream(dict);
    BufferedInputStream b = new BufferedInputStream(f);
    DataInputStream d = new DataInputStream(b);

    // Each pass gathers one word; a pass that ends with nothing read means the input is used up.
    while (true) {
      boolean wordRead = false;
      String word = "";
      // A CR or LF ends a word, and blank lines are skipped. Bytes are read as unsigned values,
      // so 0x80-0xFF become U+0080-U+00FF.
      while (!wordRead && d.available() > 0) {
	byte byteRead = d.readByte();
	switch (byteRead) {
	  case 0x0A :
	  case 0x0D :
	    if (!word.equals("")) { wordRead = true; } 
	    break;
          default   :
            word += (char)(byteRead & 0xFF);
            break;
	}
      }
      if (word.equals("")) { break; }
      add(word, Phonetics.soundex(word), root);
      // Progress every 100 words: i counts to 100 and resets while j keeps the total, so messages
      // report words 100, 200 and so on.
      if (verbose) {
	j++;
	if (++i == 100){
	  Messages.info("Word "+j+" "+word); 
	  i = 0;
	}
      }
    }
    d.close();
  }
  catch(Exception e){
    e.printStackTrace();  Messages.error(e);  System.exit(-1);
  }
  indexReady = true;
  return true;
}
/**
 * Writes the header of a new or emptied file: the version string, a zero append offset, then a
 * zeroed root table, after which logicalOffset points past the root and is saved. build closes any
 * earlier handle before calling this.
 */
public final void initIndex(){
  try{
    jdx = new RandomAccessFile(indexFile, "rw");
    jdx.seek(0);
    jdx.writeBytes(version);
    logicalOffset = 0;
    writeOffset();
    root = new Node_R();
    root.nodeOffset = 0;
    // *** Leave space for the root (it will be written later)
    try{
      jdx.seek(baseOffset);
      for (int i=0; i<root.child.length; i++){
	 jdx.writeInt(0);
      }
      // The 104-byte root is reserved, so the first Node_S lands at relative offset 104, absolute
      // 120.
      logicalOffset = logicalOffset + root.child.length*4;
      writeOffset();
    }
    catch(Exception e){
      Messages.error(e); System.exit(-1);
    }
  }
  catch(Exception e){
    Messages.error(e); System.exit(-1);
  }
}
/**
 * Writes one child pointer of the root, the only root change add needs; 'R' (17) goes to absolute
 * 16 + 0 + 68 = 84.
 */
public final boolean updateNode(Node_R node, int charval){
  try{
    jdx.seek(baseOffset + node.nodeOffset+(4*charval));
    jdx.writeInt(node.child[charval]);
  }
  catch(Exception e){
    Messages.error(e); System.exit(-1);
  }
  return true;
}
/**
 * Rewrites the whole root table in place.
 */
public final boolean updateNode(Node_R node){
  try{
    jdx.seek(baseOffset + node.nodeOffset);
    for (int i=0; i<node.child.length; i++){
      jdx.writeInt(node.child[i]);
    }
  }
  catch(Exception e){
    Messages.error(e); System.exit(-1);
  }
  return true;
}
/**
 * Writes one child pointer of a phonetic node at its slot, leaving the rest of the record alone.
 */
public final boolean updateNode(Node_S node, int charval){
  try{
    jdx.seek(baseOffset + node.nodeOffset+(4*charval));
    jdx.writeInt(node.child[charval]);
  }
  catch(Exception e){
     Messages.error(e); System.exit(-1);
  }
  return true;
}
/**
 * Rewrites a full 32-byte phonetic node, seven child offsets then the data-list offset, in the
 * layout readNode expects.
 */
public final boolean updateNode(Node_S node){
  try{
    jdx.seek(baseOffset + node.nodeOffset);
    for (int i=0; i<7; i++){
      jdx.writeInt(node.child[i]);
    }
    jdx.writeInt(node.dataOffset);
  }
  catch(Exception e){
     Messages.error(e); System.exit(-1);
  }
  return true;
}
/**
 * Lays down a zeroed 32-byte node and advances logicalOffset by that size, so callers must pass
 * the current logicalOffset or the saved end would not match the file.
 */
public final boolean newNode(int offset){
   try{
    jdx.seek(baseOffset + offset);
    jdx.write(nullNode);
    jdx.writeInt(0);
    logicalOffset = logicalOffset + 32;
    writeOffset();
   }
   catch(Exception e){
     Messages.error(e); System.exit(-1);
   }
   return true;
}
/**
 * Returns the cached instance when there is one, so callers share and mutate a single object per
 * offset. Otherwise it reads seven children and the data offset and caches the result. A read
 * failure ends the process.
 */
public final Node_S readNode(int offset){
  Node_S resultNode;
  if (nodeBuffer.containsKey(new Integer(offset))) {
    // *** NODE IS IN BUFFER
    resultNode =
      (Node_S)nodeBuffer.get(new Integer(offset));
  }
  else {
    resultNode = new Node_S();
    try{
      jdx.seek(baseOffset + offset);
      for (int i=0; i<7; i++){
        resultNode.child[i] = jdx.readInt();
      }
      resultNode.dataOffset = jdx.readInt();
      resultNode.nodeOffset = offset;
    }
    catch(IOException e){
      Messages.error(e); System.exit(-1);
    }
    nodeBuffer.put(new Integer(offset), resultNode);
  }
  return resultNode;
}
/**
 * Saves logicalOffset in the header just before the root, so a reopened index resumes appending at
 * the same place.
 */
public final void writeOffset(){
  try{
  	jdx.seek(baseOffset-4);
  	jdx.writeInt(logicalOffset);
  }
  catch(Exception e){
     Messages.error(e); System.exit(-1);
  }
}

/* ************************** */
/* The main program for test! */
/* ************************** */

public static void main(String[] args){
// args[0] = DictionaryFile
// args[1] = Index Name
// OR
// args[0] = Search String
  if (args.length==1){
    // With one argument, looks the word up in SNDSPELL.JDX in the working directory and prints
    // each suggestion up to the first null slot.
    JSpellIndex si = new JSpellIndex("SNDSPELL.JDX");
    boolean result = false;

    // Follows the locking protocol: wait while another holder has set locked, hold the flag during
    // the search, then clear it and wake one waiter.
    synchronized(si){
      try{
	if (si.getLocked()){
	  si.wait();
	}
      }
      catch(InterruptedException ie){
	ie.printStackTrace();
      }
      si.setLocked(true);
      
      try{
	String suggestions[] = new String[10];
	boolean capsCheck = false;
	result = si.search(args[0], suggestions, capsCheck, false);
	for (int i=0;i<suggestions.length && (suggestions[i]!=null);i++){
	  System.out.println(suggestions[i]);
	}
      } catch (IOException e){
	 e.printStackTrace();
      }

      si.setLocked(false);
      si.notify();	  
    }
  } else if (args.length==2){
    // Two arguments: the dictionary text file first, the index path second.
    String dictFile = args[0];
    String index = args[1];
    Messages.info("Building: "+index+" using: "+dictFile);
    new JSpellIndex(index).build(dictFile);
  } else {
    Messages.info("Usage: ");
    Messages.info(" java com/zalrelio/app/jspell/domain/JSpellIndex [source] [jspell index]");
    System.exit(-1);
  }
  Messages.info("-- Done");
}

/**
 * Tried in this order by the compound fallback in search; each article that is a prefix of
 * another, such as "an" or "a", comes after the longer one.
 */
static String articles[] = {"because","and","their","about","with","that","the",
			    "for","an","of","in","to","it","is","a"
};

// The following is a list of common keyboard mistake pairs
// The misspelling precedes its correction; mistakeHash maps each
// misspelling (and its proper-case form) to the correction
static String mistakes[][] = 
  {{"abouta","about a"}, {"aboutit","about_it"}, {"aboutthe","about_the"}, {"accordingto","according_to"}, {"acn","can"}, {"addtional","additional"}, {"adn","and"}, {"afterthe","after_the"}, {"ahppen","happen"}, {"ahve","have"}, {"almots","almost"}, 
   {"alot","a_lot"}, {"alwasy","always"}, {"alwats","always"}, {"alway","always"}, {"amde","made"}, {"Ameria","America"}, {"amke","make"}, {"amkes","makes"}, {"anbd","and"}, {"andone","and_one"}, {"andthe","and_the"}, {"anothe","another"},
  {"approrpiate","appropriate"}, {"approrpriate","appropriate"}, {"asdvertising","advertising"}, {"asthe","as_the"}, {"atthe","at_the"}, {"availalbe","available"}, {"baout","about"}, {"bcak","back"}, {"becausea","because_a"}, {"becauseof","because_of"}, 
  {"becausethe","because_the"}, {"becauseyou","because_you"}, {"boxs","boxes"}, {"butthe","but_the"}, {"bve","be"}, {"calulated","calculated"}, {"catagory","category"}, {"chaneg","change"}, {"chanegs","changes"}, {"comany","company"}, {"commadn","command"},
  {"comntain","contain"}, {"conected","connected"}, {"coudl","could"}, {"coudln't","couldn't"}, {"coudn't","couldn't"}, {"couldthe","could_the"}, {"cutsomer","customer"}, {"cutsomers","customers"}, {"cxan","can"}, {"deptartment","department"},
  {"diaplay","display"}, {"difefrent","different"}, {"directer","director"}, {"dispaly","display"}, {"docuemnt","document"}, {"documetn","document"}, {"doens't","doesn't"}, {"doign","doing"}, {"efel","feel"}, {"ehr","her"}, {"enought","enough"}, 
  {"esle","else"}, {"exchagne","exchange"}, {"exchagnes","exchanges"}, {"exhcange","exchange"}, {"exhcanges","exchanges"}, {"eyt","yet"}, {"fidn","find"}, {"finalyl","finally"}, {"firts","first"}, {"follwo","follow"}, {"fora","for_a"}, {"forthe","for_the"}, 
  {"foudn","found"}, {"foward","forward"}, {"fowards","forwards"}, {"fromthe","from_the"}, {"furneral","funeral"}, {"gettin","getting"}, {"goign","going"}, {"hadbeen","had_been"}, {"hasbeen","has_been"}, {"havebeen","have_been"}, {"hearign","hearing"}, 
  {"hesaid","he_said"}, {"hewas","he_was"}, {"hge","he"}, {"hismelf","himself"}, {"hte","the"}, {"htere","there"}, {"htese","these"}, {"htey","they"}, {"hting","thing"}, {"htink","think"}, {"htis","this"}, {"hwich","which"}, {"ihs","his"}, 
  {"indecate","indicate"}, {"indenpendence","independence"}, {"indenpendent","independent"}, {"infomation","information"}, {"insted","instead"}, {"inteh","in_the"}, {"interum","interim"}, {"inthe","in_the"}, {"inwhich","in_which"}, {"isthe","is_the"},
  {"itis","it_is"}, {"ititial","initial"}, {"itnerest","interest"}, {"itneresting","interesting"}, {"itnerests","interests"}, {"itwas","it_was"}, {"iwll","will"}, {"iwth","with"}, {"jugment","judgment"}, {"knowlege","knowledge"}, {"lastyear","last_year"},
  {"learnign","learning"}, {"libary","library"}, {"liek","like"}, {"loev","love"}, {"lookign","looking"}, {"morgage","mortgage"}, {"mroe","more"}, {"mysefl","myself"}, {"myu","my"}, {"negotiaing","negotiating"}, {"nkow","know"}, {"nothign","nothing"}, 
  {"ofits","of_its"}, {"ofthe","of_the"}, {"oging","going"}, {"omre","more"}, {"oneof","one_of"}, {"onepoint","one_point"}, {"onthe","on_the"}, {"oppotunities","opportunities"}, {"oppotunity","opportunity"}, {"outof","out_of"}, {"overthe","over_the"},
  {"owrk","work"}, {"owuld","would"}, {"partof","part_of"}, {"paymetn","payment"}, {"paymetns","payments"}, {"peolpe","people"}, {"percentof","percent_of"}, {"percentto","percent_to"}, {"perhasp","perhaps"}, {"pleasent","pleasant"}, {"postition","position"},
  {"presance","presence"}, {"ptogress","progress"}, {"puting","putting"}, {"quater","quarter"}, {"quaters","quarters"}, {"quesion","question"}, {"quesions","questions"}, {"questiosn","questions"}, {"quetion","question"}, {"quetions","questions"}, {"realyl","really"},
  {"reconize","recognize"}, {"remeber","remember"}, {"reommend","recommend"}, {"resorces","resources"}, {"reult","result"}, {"rwite","write"}, {"saidhe","said_he"}, {"saidit","said_it"}, {"saidthat","said_that"}, {"saidthe","said_the"}, 
  {"sercumstances","circumstances"}, {"shesaid","she_said"}, {"shoudl","should"}, {"shoudln't","shouldn't"}, {"showinf","showing"}, {"somethign","something"}, {"soudn","sound"}, {"soudns","sounds"}, {"stopry","story"}, {"strentgh","strength"}, 
  {"struggel","struggle"}, {"strugle","struggle"}, {"suprise","surprise"}, {"suprised","surprised"}, {"swiming","swimming"}, {"talkign","talking"}, {"tghe","the"}, {"tghis","this"}, {"thansk","thanks"}, {"thatthe","that_the"}, {"thecompany","the_company"}, 
  {"thefirst","the_first"}, {"thegovernment","the_government"}, {"thenew","the_new"}, {"thesame","the_same"}, {"thetwo","the_two"}, {"thgat","that"}, {"thge","the"}, {"thigsn","things"}, {"thisyear","this_year"}, {"tje","the"}, {"tjhe","the"},
  {"tothe","to_the"}, {"towrad","toward"}, {"transfered","transferred"}, {"tryed","tried"}, {"tthe","the"}, {"udnerstand","understand"}, {"unessecery","unnecessary"}, {"UnitedStates","United_States"}, {"usualyl","usually"}, {"watn","want"}, 
  {"willbe","will_be"}, {"witha","with_a"}, {"withe","with"}, {"withthe","with_the"}, {"wokr","work"}, {"woudl","would"}, {"woudln't","wouldn't"}, {"wouldbe","would_be"}, {"ytou","you"}
};

/**
 * Declared after mistakes and filled by the static block below it, since static initializers run
 * in source order.
 */
protected static Hashtable mistakeHash = new Hashtable();
static {
  for (int i=0; i<mistakes.length; i++){
    mistakeHash.put(mistakes[i][0], mistakes[i][1]);
    // The proper forms come from JSpellWordBundle.getProper, the same conversion search applies
    // for specialCase; a key equal to an earlier one replaces its value.
    mistakeHash.put(JSpellWordBundle.getProper(mistakes[i][0]), JSpellWordBundle.getProper(mistakes[i][1]));
  }
}
}
