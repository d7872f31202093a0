/*
 * Extracts ids from the two XML payloads the collector groups on: results documents and SVG
 * graphics. Both go through XmlCursor, a pull-parser wrapper that moves to the next start tag of a
 * given name and tracks element depth. Parsing stops quietly at the first error and keeps the ids
 * already read, and each method returns a holder of id sets.
 */
package results;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

abstract class ResultParser {
    /**
     * Reads id, image_id and version from every result element; zero, negative or non-numeric
     * values are ignored, and the last version attribute seen wins.
     */
    public static ResultParser.ParsedResults parseResults(String xmlString) {
        ResultParser.ParsedResults ret = new ResultParser.ParsedResults();
        int firstId = -1;

        try {
            ResultParser.XmlCursor cursor = new ResultParser.XmlCursor(xmlString);
            firstId = -1;

            while (cursor.advanceTo("result")) {
                Integer value = cursor.getIntAttribute("id");
                if (value != null && value > 0) {
                    ret.resultIds.add(value);
                    // firstId keeps the first positive result id for the versionless case below.
                    if (firstId <= 0) {
                        firstId = value;
                    }
                }

                value = cursor.getIntAttribute("image_id");
                if (value != null && value > 0) {
                    ret.imageIds.add(value);
                }

                value = cursor.getIntAttribute("version");
                if (value != null) {
                    ret.version = value;
                }
            }
        } catch (Exception e) {
            // malformed XML: keep whatever was read so far
        }

        // Versions 2 and 3 are expected; any other value only logs a warning.
        if (ret.version != -1) {
            if (ret.version != 2 && ret.version != 3) {
                Log.w(ResultParser.class.getSimpleName(), "Unexpected result xml version");
            }
        } else {
            // no version attribute: the first result id doubles as the image id
            ret.version = 1;
            // E.g. results 7 and 9 with no image_id and no version yield imageIds {7}.
            if (ret.resultIds.size() > 0 && ret.imageIds.size() == 0) {
                ret.imageIds.add(firstId);
            }
        }

        return ret;
    }

    /**
     * Takes the numeric id of the svg element as imageId and the numeric ids of g elements at
     * depth 1 as graphicIds.
     */
    static ResultParser.ParsedSvg parseSvg(String svgXml) {
        ResultParser.ParsedSvg ret = new ResultParser.ParsedSvg();
        int imageId = -1;

        try {
            ResultParser.XmlCursor cursor = new ResultParser.XmlCursor(svgXml);
            if (cursor.advanceTo("svg")) {
                // Depth 0 means the svg element is the document root; a nested svg gives no image
                // id.
                if (cursor.depth == 0) {
                    try {
                        imageId = Integer.valueOf(cursor.getAttribute("id"));
                    } catch (Exception e) {
                        // the root element has no numeric id; the groups are still read
                    }
                }

                while (cursor.advanceTo("g")) {
                    // Depth 1 restricts groups to direct children of the root, so deeper g
                    // elements are passed over.
                    if (cursor.depth == 1) {
                        try {
                            ret.graphicIds.add(Integer.valueOf(cursor.getAttribute("id")));
                        } catch (Exception e) {
                            // groups without a numeric id are skipped
                        }
                    }
                }
            }
        } catch (Exception e) {
            // malformed SVG: keep whatever was read so far
        }

        if (imageId > 0) {
            ret.imageId = imageId;
        }

        // A missing or non-positive id leaves imageId at -1 and only logs a warning.
        if (ret.imageId <= 0) {
            Log.w(ResultParser.class.getSimpleName(), "Bogus DataMan SVG detected: lacks image_id");
        }

        return ret;
    }

    private static class XmlCursor {
        private XmlPullParser parser;
        /**
         * Stays -1 until the first start tag, which sets it to 0 for the root element.
         */
        int depth = -1;

        public XmlCursor(String xml) throws XmlPullParserException {
            this.parser = XmlPullParserFactory.newInstance().newPullParser();
            this.parser.setInput(new StringReader(xml));
        }

        public String getAttribute(String name) {
            return this.parser.getAttributeValue(null, name);
        }

        /**
         * Returns null when the attribute is missing or not an integer.
         */
        public Integer getIntAttribute(String name) {
            try {
                return Integer.valueOf(this.getAttribute(name));
            } catch (Exception e) {
                return null;
            }
        }

        // Moves to the next start tag with the given name, tracking the element depth.
        public boolean advanceTo(String tagName) throws IOException, XmlPullParserException {
            // The first call examines the current event instead of advancing, so a matching root
            // tag is not skipped; later calls first move past the tag last returned.
            int event = this.depth > -1 ? this.parser.next() : this.parser.getEventType();

            // Event codes follow XmlPullParser: 1 is END_DOCUMENT, 2 is START_TAG and 3 is
            // END_TAG.
            while (event != 1) {
                if (event == 2) {
                    String name = this.parser.getName();
                    // Depth rises on each start tag and falls on each end tag, so the root is at 0
                    // and its children at 1.
                    ++this.depth;
                    if (name.equals(tagName)) {
                        return true;
                    }
                } else if (event == 3) {
                    --this.depth;
                }

                event = this.parser.next();
            }

            return false;
        }
    }

    static class ParsedSvg {
        public int imageId = -1;
        public HashSet graphicIds = new HashSet();

        public ParsedSvg() {
        }
    }

    static class ParsedResults {
        public HashSet resultIds = new HashSet();
        public HashSet imageIds = new HashSet();
        public int version = -1;

        public ParsedResults() {
        }
    }
}
