/*
 * Turns the XML text returned by the product requests into a list of CertificatedDiamondData.
 * parseXml builds a DOM from the string and takes every Data element in document order. It fills
 * one item per element from that element's child tags, reading each tag's text through
 * getCharacterDataFromElement. Where the setter takes a number, it converts the text with
 * Float.parseFloat or Integer.parseInt. Any failure throws out of parseXml, so one bad Data
 * element loses the whole list rather than just that item.
 */
package com.melvolia.android.apps;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ProductListXmlPaser {
	/**
	 * Throws on malformed XML, on a Data element lacking any of the tags A to AM, and on a numeric
	 * tag whose text is not a valid number. The request tasks catch this and store an empty list.
	 */
	public static ArrayList<CertificatedDiamondData> parseXml(String xml) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Refuse DTDs so the server response cannot pull in external entities
		try {
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			dbf.setExpandEntityReferences(false);
		}
        DocumentBuilder db = dbf.newDocumentBuilder();     		
		// Because the string is wrapped in a character stream, the parser uses the text as given
		// and does not decode bytes by the XML declaration's encoding.
		InputSource is = new InputSource();		
		is.setCharacterStream(new StringReader(xml));
		Document doc = db.parse(is);
	    // Matches Data elements at any depth, in document order, so the list order follows the
	    // XML.
	    NodeList nodes = doc.getElementsByTagName("Data");
	    ArrayList<CertificatedDiamondData> resultList = new  ArrayList<CertificatedDiamondData>();
        for (int i = 0; i < nodes.getLength(); i++) {        	
          Element element = (Element) nodes.item(i);
          CertificatedDiamondData item = new CertificatedDiamondData();
          // item(0) takes the first descendant with that tag name, which may sit inside a nested
          // element. A missing tag gives null, and the helper then throws NullPointerException.
          item.setModelNo(getCharacterDataFromElement((Element) element.getElementsByTagName("A").item(0)));
          item.setPhoto(getCharacterDataFromElement((Element) element.getElementsByTagName("B").item(0)));
          // Numeric tags must hold a number after trimming. For example, <C> 0.5 </C> gives 0.5f,
          // but <C/> reads as "" and Float.parseFloat("") throws NumberFormatException.
          item.setCarat(Float.parseFloat(getCharacterDataFromElement((Element) element.getElementsByTagName("C").item(0))));
          item.setColor(getCharacterDataFromElement((Element) element.getElementsByTagName("D").item(0)));
          item.setClarity(getCharacterDataFromElement((Element) element.getElementsByTagName("E").item(0)));
          item.setCertCode(getCharacterDataFromElement((Element) element.getElementsByTagName("F").item(0)));
          item.setReserved(Float.parseFloat(getCharacterDataFromElement((Element) element.getElementsByTagName("G").item(0))));
          item.setFluorescence(getCharacterDataFromElement((Element) element.getElementsByTagName("H").item(0)));
          item.setCertPhotoNo(getCharacterDataFromElement((Element) element.getElementsByTagName("I").item(0)));
          // These four tags are parsed as int, so a decimal such as "3.0" throws
          // NumberFormatException where the float tags would accept it.
          item.setPolish(Integer.parseInt(getCharacterDataFromElement((Element) element.getElementsByTagName("J").item(0))));
          item.setSymmetry(Integer.parseInt(getCharacterDataFromElement((Element) element.getElementsByTagName("K").item(0))));
          item.setCutGrade(Integer.parseInt(getCharacterDataFromElement((Element) element.getElementsByTagName("L").item(0))));
          item.setCuttingID(Integer.parseInt(getCharacterDataFromElement((Element) element.getElementsByTagName("M").item(0))));
          item.setStnShapeChiDesc(getCharacterDataFromElement((Element) element.getElementsByTagName("N").item(0)));
          item.setStnShapeEngDesc(getCharacterDataFromElement((Element) element.getElementsByTagName("O").item(0)));
          item.setShopEngAddr(getCharacterDataFromElement((Element) element.getElementsByTagName("P").item(0)));
          item.setShopChiAddr(getCharacterDataFromElement((Element) element.getElementsByTagName("Q").item(0)));
          
          item.setRapaPrice(Float.parseFloat(getCharacterDataFromElement((Element) element.getElementsByTagName("R").item(0))));
          item.setUPrice(Float.parseFloat(getCharacterDataFromElement((Element) element.getElementsByTagName("S").item(0))));
          item.setB80_DiscPriceWOMount(Float.parseFloat(getCharacterDataFromElement((Element) element.getElementsByTagName("T").item(0))));
          item.setB80_DiscPriceWOMount_24MthPrice(Float.parseFloat(getCharacterDataFromElement((Element) element.getElementsByTagName("U").item(0))));
          item.setG1CT_DiscPriceWOMount(Float.parseFloat(getCharacterDataFromElement((Element) element.getElementsByTagName("V").item(0))));
          item.setShowPrice(Float.parseFloat(getCharacterDataFromElement((Element) element.getElementsByTagName("W").item(0))));
          item.setShow24MthPrice(Float.parseFloat(getCharacterDataFromElement((Element) element.getElementsByTagName("X").item(0))));
          item.setDataType(Float.parseFloat(getCharacterDataFromElement((Element) element.getElementsByTagName("Y").item(0))));
          item.setShopname(getCharacterDataFromElement((Element) element.getElementsByTagName("Z").item(0))); //get shop name
          
          item.setUSDUPrice(Float.parseFloat(getCharacterDataFromElement((Element) element.getElementsByTagName("AA").item(0))));
          item.setUSDRapaPrice(Float.parseFloat(getCharacterDataFromElement((Element) element.getElementsByTagName("AB").item(0))));
          item.setUSDShowPrice(Float.parseFloat(getCharacterDataFromElement((Element) element.getElementsByTagName("AC").item(0))));
          item.setUSDShow24MthPrice(Float.parseFloat(getCharacterDataFromElement((Element) element.getElementsByTagName("AD").item(0)))); 
          item.setCNYUPrice(Float.parseFloat(getCharacterDataFromElement((Element) element.getElementsByTagName("AE").item(0))));
          item.setCNYRapaPrice(Float.parseFloat(getCharacterDataFromElement((Element) element.getElementsByTagName("AF").item(0))));
          item.setCNYShowPrice(Float.parseFloat(getCharacterDataFromElement((Element) element.getElementsByTagName("AG").item(0))));
          item.setCNYShow24MthPrice(Float.parseFloat(getCharacterDataFromElement((Element) element.getElementsByTagName("AH").item(0))));
          item.setSGDUPrice(Float.parseFloat(getCharacterDataFromElement((Element) element.getElementsByTagName("AI").item(0))));
          item.setSGDRapaPrice(Float.parseFloat(getCharacterDataFromElement((Element) element.getElementsByTagName("AJ").item(0))));
          item.setSGDShowPrice(Float.parseFloat(getCharacterDataFromElement((Element) element.getElementsByTagName("AK").item(0))));
          item.setSGDShow24MthPrice(Float.parseFloat(getCharacterDataFromElement((Element) element.getElementsByTagName("AL").item(0))));   
          item.setShopSCAddr(getCharacterDataFromElement((Element) element.getElementsByTagName("AM").item(0))); 
          resultList.add(item);
        }

        return resultList;
	}
	
	/**
	 * Returns the trimmed text of the element's first child only. An element with no children, or
	 * whose first child is an element, gives "". For text split by a nested element, only the part
	 * before it is kept, e.g. <P>12 <b>x</b> St</P> gives "12".
	 */
	public static String getCharacterDataFromElement(Element e) {
		String result = "";
		// A null element throws NullPointerException here.
		Node child = e.getFirstChild();
		// CharacterData covers text and CDATA sections, so <B><![CDATA[a.jpg]]></B> reads as
		// "a.jpg". It also matches a comment node.
		if (child instanceof CharacterData) {
		   CharacterData cd = (CharacterData) child;
		   result = cd.getData().trim();
		}
		return result;
	}	
}
