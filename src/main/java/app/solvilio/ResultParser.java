/*
 * Turns a ResultBatch into ReadResults: parse takes the first READ_XML entry and walks it with a
 * pull parser, making one ReadResult per result element. Image and graphics entries from the same
 * batch are joined to each result by its image_id. Without XML, the first READ_STRING entry
 * becomes one text-only result. The batch and output list are fields reset by parse, so the
 * private helpers only work during a parse call.
 */
package app.solvilio;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import command.DataSelection;

import app.solvilio.AbstractReader.SymbologyType;

import results.ResultBatch;
import results.ResultEntry;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

final class ResultParser {
	private ResultBatch response;
	private ArrayList<ReadResult> parsedResults;
	
	
	/**
	 * Linear scan for the first entry whose key has both this type and this id; null when none
	 * matches, which callers treat as no image.
	 */
	private ResultEntry findResult(DataSelection type, int id) {
        for (ResultEntry result : (List<ResultEntry>) response.getItems()) {
            if (result.getKey().getType().equals(type) && result.getKey().getId() == id) {
            	return result;
            }
        }
        
        return null;
    }
	
	
	/**
	 * Collects every entry of one type in batch order; an empty list, not null, when there is
	 * none.
	 */
	private List findResults(DataSelection type) {
		List results = new ArrayList();
		
        for (ResultEntry result : (List<ResultEntry>) response.getItems()) {
            if (result.getKey().getType().equals(type)) {            
                results.add(result);
            }
        }
        
        return results;
    }
	
	private void parseXml(final String results) throws IOException, XmlPullParserException {
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(new StringReader(results));
		int eventType = parser.getEventType();
		StringBuilder sb = new StringBuilder();
		// The flags track which section the parser is inside, and name holds the current start tag
		// so TEXT events know which field they belong to.
		boolean inGeneral = false;
		boolean inValidation = false;
		boolean inResult = false;
		String name = null;
		String encoding = null;
		ReadResult readResult = null;
		// readResult receives the fields being read; parentResult is the first result seen, and it
		// gets the whole document as its XML.
		ReadResult parentResult = null;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {			
				name = parser.getName();
				encoding = parser.getAttributeValue(null, "encoding");
				
				if ("general".equals(name)) {
					inGeneral = true;
				} else if ("validation".equals(name)) {
					inValidation = true;
				} else if ("result".equals(name)) {
					readResult = new ReadResult();
					
					if (parentResult == null) {
						parentResult = readResult;
						
						readResult.setXml(results);
					} else {
						/* Nested results collect their own XML fragment */
						sb.setLength(0);
						
						// Every result after the first, nested or not, takes this branch and
						// records its own tags and text in sb.
						inResult = true;
					}
					
					/* Get image from results */
					try {
						// A missing or non-numeric image_id throws here and is only logged; the
						// result is still added below, just without image or graphics.
						final int imageId = Integer.valueOf(parser.getAttributeValue(null, "image_id"));
						
						ResultEntry image = findResult(DataSelection.IMAGE, imageId);
						if (image != null) {
							try {
								// Cast and compression failures are caught as Throwable, so a bad
								// image does not drop the result.
								readResult.setImage((Bitmap)image.getData());
							} catch (Throwable t) {
								Log.d(ResultParser.class.getSimpleName(), "Failed to get image bitmap", t);
							}
						}
						
						ResultEntry imageGraphics = findResult(DataSelection.IMAGE_GRAPHICS, imageId);	
						if (imageGraphics != null) {
							readResult.setGraphics(imageGraphics.getDataString());
						}
					} catch (Exception e) {
						Log.d(ResultParser.class.getSimpleName(), "Failed to get image_id from result xml", e);
					}
					
					parsedResults.add(readResult);
				}
				
				if (inResult) {
					sb.append("<" + parser.getName() + " ");
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						sb.append(parser.getAttributeName(i) + "=\"" + parser.getAttributeValue(i) + "\" ");
					}	
					sb.append(">");
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				name = parser.getName();
				
				if (inResult) {
					sb.append("</" + parser.getName() + ">");
				}
				
				if ("general".equals(name)) {
					inGeneral = false;
				} else if ("validation".equals(name)) {
					inValidation = false;
				} else if ("result".equals(name)) {
					if (inResult) {
						readResult.setXml(sb.toString());
						
						inResult = false;
					}
					
					// Focus goes back to the parent, so text after a nested result closes fills
					// the parent's fields.
					readResult = parentResult;
				}
				
				// Clearing name makes whitespace between an end tag and the next start tag match
				// no field.
				name = null;
			} else if (eventType == XmlPullParser.TEXT) {	
				if (inResult) {
					sb.append(parser.getText());
				}
				
				// A field seen before any result leaves readResult null; the NullPointerException
				// lands in this catch and is logged.
				try {
					if (inGeneral) {
						if ("status".equals(name)) {
							// Only the exact text GOOD READ marks the result ready; any other
							// status sets it to false.
							if ("GOOD READ".equals(parser.getText())) {
								readResult.setReady(true);
							} else {
								readResult.setReady(false);
							}
						} else if ("full_string".equals(name)) {
							String result = parser.getText();
							// Text is stored only when the element's encoding is base64; any other
							// or absent encoding leaves it unset.
							if (encoding != null) {
								if ("base64".equals(encoding)) {
									readResult.setText(new String(Base64.decode(result.getBytes(), Base64.DEFAULT)));
								} 
							}
						} else if ("symbology".equals(name)) {
							readResult.setSymbology(parseSymbology(parser.getText()));					
						}
					} else if (inValidation) {
						if ("status".equals(name)) {
						} else if ("error".equals(name)) {
						}
					}
				} catch (Exception e) {
					Log.w(ReadResult.class.getSimpleName(), "Failed to parse xml result value " + name + ":" + parser.getText(), e);
				}
			}
		
			eventType = parser.next();
		};
	}
	
	
	private SymbologyType parseSymbology(String symbology) {		
		for (SymbologyType type : SymbologyType.values()) {
			// Matches the display name, not the command code, and is case-sensitive: Code 128
			// gives C128, and anything unmatched gives UNKNOWN.
			if (type.getDisplayName().equals(symbology)) {				
				return type;
			}
		}
		
		return SymbologyType.UNKNOWN;
	}
	
	
	ReadResults parse(final ResultBatch response) {
		this.response = response;
		this.parsedResults = new ArrayList<ReadResult>();
		
		String xml = null;
		
		// XML output wins; the READ_STRING path runs only when the batch has no READ_XML entry.
		List results = findResults(DataSelection.READ_XML);
		if (results.isEmpty()) {			
            List stringResults = findResults(DataSelection.READ_STRING);
            if (!stringResults.isEmpty()) {            	
            	ReadResult result = new ReadResult();
            	
            	result.setText(
            			((ResultEntry) stringResults.get(0)).getDataString());
            	
            	parsedResults.add(result);
            }
		} else {
			ResultEntry entry = (ResultEntry)results.get(0);
			xml = entry.getDataString();

			// A parse failure is dropped, and results added before it are still returned.
			try {
				parseXml(xml);
			} catch (Exception e) {

			}
		}
				
		return new ReadResults(parsedResults, xml);
	}
	
}
