package app.solvilio;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

import app.solvilio.AbstractReader.SymbologyType;

/**
 * One decoded symbol; only the parser sets its fields.
 */
public class ReadResult implements Serializable {
	private boolean ready;
	private String text;
	private byte[] image;
	private String graphics;
	private String xml;
	private SymbologyType symbology;
	
	
	/**
	 * Fields start null or false until ResultParser fills them.
	 */
	ReadResult() {		
	}
	
	
	/**
	 * Gets the read text
	 * @return The read text
	 */
	public String getText() {
		return text;
	}
	
	
	/**
	 * Gets the read symbology
	 * @return The read symbology
	 */
	public SymbologyType getSymbology() {
		return symbology;
	}

	
	/**
	 * Checks if the result is ready or not
	 * @return True if the result is ready, false if not
	 */
	public boolean isReady() {
		return ready;
	}
	
	
	void setReady(final boolean ready) {
		this.ready = ready;
	}
	
	
	/**
	 * The bitmap is stored as PNG bytes so the object stays Serializable; a null bitmap leaves any
	 * earlier image in place.
	 */
	void setImage(final Bitmap image) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		
		if (image != null) {
			// Quality 100 is ignored by PNG, which is lossless.
			image.compress(Bitmap.CompressFormat.PNG, 100, stream);
			
			this.image = stream.toByteArray();
		}
	}
	
	
	void setGraphics(final String graphics) {
		this.graphics = graphics;
	}

	
	void setText(final String text) {
		this.text = text;
	}
	
	
	void setSymbology(final SymbologyType symbology) {
		this.symbology = symbology;
	}

	
	void setXml(final String xml) {
		this.xml = xml;
	}

	
}
