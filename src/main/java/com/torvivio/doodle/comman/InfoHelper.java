/*
 * Keeps a per-stage play record in an XML file on external storage. init creates the file with an
 * empty debug root when it is absent. After that, infoEnter, infoSuccess and infoFail each start a
 * background thread that takes this instance's lock, parses the whole file, finds or appends the
 * level element for the map's stageNo, changes it and writes the whole tree back. Enter increments
 * the level's playTime counter. Success and fail each append a child recording time or steps used,
 * the score, the three star lines and a timestamp. Any exception is printed and that update is
 * dropped.
 */
package com.torvivio.doodle.comman;

import android.annotation.SuppressLint;
import android.os.Environment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.badlogic.gdx.utils.XmlWriter;
import com.torvivio.doodle.domain.TargetType;
import com.torvivio.doodle.domain.target.Target;
import com.torvivio.doodle.ui.screen.game.GameMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

@SuppressLint("SimpleDateFormat")
public class InfoHelper {
	
	// debug starts
	File dst;
	/**
	 * A single parser is reused by every update thread, which is one reason the threads lock on
	 * this instance.
	 */
	XmlReader reader;
	
	public InfoHelper() {
		// The file name is fixed, so every InfoHelper instance points at the same file, while each
		// thread locks only its own instance.
		dst = new File(Environment.getExternalStorageDirectory(), "candy_v3.xml");
		reader = new XmlReader();
	}
	
	public void init() {
		try {
			if (!dst.exists()) {
				// init must run before the first update, because parsing a missing or empty file
				// throws and that update is lost. The new file holds only an empty debug element,
				// which findLevelElement then fills with level children.
				dst.createNewFile();
				XmlWriter writer = new XmlWriter(new FileWriter(dst));
				writer.element("debug").pop();
				writer.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void infoEnter(final GameMap gameMap) {
		new Thread(){
			public void run() {
				// One update at a time: the parser and the file are shared.
				synchronized (InfoHelper.this) {
				try {
					// Threads take the lock in no set order, so records from calls made close
					// together may be stored in a different order from the calls.
					Element root = reader.parse(new FileInputStream(dst));
					
					// find level Element
					Element levelElement = findLevelElement(root, gameMap.stageNo);
					
					increasePlayTime(levelElement);
					
					// FileWriter truncates the file, and the tree from the parse above is written
					// back as text, so each update rewrites the full record.
					XmlWriter writer = new XmlWriter(new FileWriter(dst));
					writer.write(root.toString());
					writer.close();
					Gdx.app.log("devdebug", "debug info enter successfully!");
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
			}
		}.start();
	}
	
	public void infoSuccess(final GameMap gameMap) {
		new Thread(){
			public void run() {
				// One update at a time: the parser and the file are shared.
				synchronized (InfoHelper.this) {
				try {
					Element root = reader.parse(new FileInputStream(dst));
					
					// find level Element
					Element levelElement = findLevelElement(root, gameMap.stageNo);
					
					success(levelElement, gameMap);
					
					XmlWriter writer = new XmlWriter(new FileWriter(dst));
					writer.write(root.toString());
					writer.close();
					Gdx.app.log("devdebug", "debug info success successfully!");
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
			}
		}.start();
	}
	
	public void infoFail(final GameMap gameMap) {
		new Thread(){
			public void run() {
				// One update at a time: the parser and the file are shared.
				synchronized (InfoHelper.this) {
				try {
					Element root = reader.parse(new FileInputStream(dst));
					
					// find level Element
					Element levelElement = findLevelElement(root, gameMap.stageNo);
					
					fail(levelElement, gameMap);
					
					XmlWriter writer = new XmlWriter(new FileWriter(dst));
					writer.write(root.toString());
					writer.close();
					Gdx.app.log("devdebug", "debug info fail successfully!");
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
			}
		}.start();
	}
	
	private void success(Element levelElement, GameMap gameMap) {
		// The parent given to the constructor is only recorded; the addChild at the end is what
		// makes this child appear in the written file.
		Element successElement = new Element("success", levelElement);
		
		Target target = gameMap.getTarget();
		if (target.getType() == TargetType.scoreTime) {
			// The cast drops any fraction, so a useTime of 12.7 is stored as 12.
			successElement.setAttribute("useTime", "" + (int)target.useTime);
			successElement.setAttribute("totalTime", "" + target.getTimeLimit());
		} else {
			successElement.setAttribute("useStep", "" + target.useStep);
			successElement.setAttribute("totalStep", "" + target.getStepLimit());
		}
		
		successElement.setAttribute("score", "" + target.getRecentScore());
		
		// stars
		successElement.setAttribute("star1", "" + target.getStar1Line());
		successElement.setAttribute("star2", "" + target.getStar2Line());
		successElement.setAttribute("star3", "" + target.getStar3Line());
		
		// The timestamp becomes the element's text, so each attempt is stamped with the moment it
		// was written.
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd- HH:mm:ss");
		successElement.setText(format.format(new Date()));
		
		levelElement.addChild(successElement);
	}
	
	/**
	 * Builds the same record as success under a "fail" element, and writes useTime without the int
	 * cast.
	 */
	private void fail(Element levelElement, GameMap gameMap) {
		Element failElement = new Element("fail", levelElement);
		
		Target target = gameMap.getTarget();
		if (target.getType() == TargetType.scoreTime) {
			failElement.setAttribute("useTime", "" + target.useTime);
			failElement.setAttribute("totalTime", "" + target.getTimeLimit());
		} else {
			failElement.setAttribute("useStep", "" + target.useStep);
			failElement.setAttribute("totalStep", "" + target.getStepLimit());
		}
		
		failElement.setAttribute("score", "" + target.getRecentScore());
		
		// stars
		failElement.setAttribute("star1", "" + target.getStar1Line());
		failElement.setAttribute("star2", "" + target.getStar2Line());
		failElement.setAttribute("star3", "" + target.getStar3Line());
		
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd- HH:mm:ss");
		failElement.setText(format.format(new Date()));
		
		levelElement.addChild(failElement);
	}
	
	private void increasePlayTime(Element levelElement) {
		// New level elements start at "0", so the first enter stores 1 and the next stores 2. A
		// missing or non-numeric playTime throws, and that update is dropped.
		int playTime = Integer.parseInt(levelElement.getAttribute("playTime"));
		levelElement.setAttribute("playTime", "" + (playTime+1));
	}
	
	private Element findLevelElement(Element root, int no) {
		Array<Element> levelElements = root.getChildrenByName("level");
		Iterator<Element> iterator = levelElements.iterator();
		Element element;
		while (iterator.hasNext()) {
			element = iterator.next();
			// Compares as strings, so stage 7 matches no="7" but not "07"; the first matching
			// element wins.
			if (element.getAttribute("no").equals("" + no)) {
				return element;
			}
		}
		
		// no level element found, need to add
		element = new Element("level", root);
		element.setAttribute("no", "" + no);
		element.setAttribute("playTime", "0");
		root.addChild(element);
		return element;
	}
	// debug ends
}
