/*
 * Loads the hit rectangles for one puzzle's differences from a raw XML resource and scales them to
 * the displayed image. The constructor sizes the arrays, derives minimum hit sizes from the real
 * dimensions and sets the image-to-screen scale factors. readXML must then be called to parse each
 * difference element into a Rect, pad it and convert it. getRectArray and getShownArray hand out
 * the same arrays the loader fills, so a caller's marks in the shown array stay lined up with
 * those rectangles.
 */
package com.jalritix.findthedifference;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class xmlLoader {

    private DocumentBuilderFactory documentfactory;
    private DocumentBuilder documentbuilder;
    private Document document;
    private Context ctx;
    private Rect[] rectArray;
    private static double hScaleFactor;
    private static double wScaleFactor;
    private boolean[] rectShownArray;

    private static final int offsetKeyA = 32;
    private static final int offsetKeyB = 7;
    private static final int offsetKeyC = 44;
    private static final int offsetKeyD = 71;
    private static int xthreshold;
    private static int ythreshold;
    private static final double xweight = 6.5;
    private static final double yweight = 10.0;

    public xmlLoader(Context context, int numberofdifferences, int imageWidth, int imageHeight, double scaledWidth, double scaledHeight, int realWidth, int realHeight){
        ctx = context;
        rectArray = new Rect[numberofdifferences];
        rectShownArray = new boolean[numberofdifferences];
        // Minimum hit width and height: a real image 1300 wide gives round(1300/6.5) = 200, and
        // one 1000 high gives round(1000/10) = 100.
        xthreshold = (int)(Math.round(realWidth/xweight)); // x2+x threshold
        ythreshold = (int)(Math.round(realHeight/yweight)); // y2+y threshold 

        // Maps image pixels to screen pixels, e.g. a 1080 scaled height over a 720 image height
        // gives 1.5.
        hScaleFactor = scaledHeight / imageHeight;
        wScaleFactor = scaledWidth / imageWidth;
    }
    
    /**
     * Multiplies every edge by its scale factor and truncates, so with wScaleFactor 1.5 a left of
     * 100 becomes 150. It needs every entry already filled by readXML.
     */
    private void convertRectsToCurrentScale(){
    	for (int i=0; i<rectArray.length;i++){
    		rectArray[i].left = (int) (rectArray[i].left * wScaleFactor);
    		rectArray[i].right = (int) (rectArray[i].right * wScaleFactor);
    		rectArray[i].bottom = (int) (rectArray[i].bottom * hScaleFactor);
    		rectArray[i].top = (int) (rectArray[i].top * hScaleFactor);
    	}
    }

    /**
     * Builds a DOM from the raw resource xml_<puzzlenumber>, e.g. xml_3 for puzzle 3, and reads
     * the first rectArray.length difference elements in document order, so the resource needs at
     * least that many. Parse and IO failures are only logged, and scaling runs afterwards in every
     * case.
     */
    public void readXML(int puzzlenumber) {
        documentfactory = DocumentBuilderFactory.newInstance();
        documentfactory.setIgnoringComments(true);
        documentfactory.setIgnoringElementContentWhitespace(true);

        try {
            documentbuilder = documentfactory.newDocumentBuilder();
            String resName = "xml_" + puzzlenumber;
            int resID = ctx.getResources().getIdentifier(resName, "raw", ctx.getPackageName());
            InputStream is = ctx.getResources().openRawResource(resID);
            try {
                document = documentbuilder.parse(is);
                NodeList differences = document.getElementsByTagName("difference");
                int k;
                for (k = 0; k < rectArray.length; k++) {
                    Rect r = new Rect();
                    NodeList children = differences.item(k).getChildNodes();
                    int xoffset = 0;
                    int yoffset = 0;
                    boolean xswap = false;
                    boolean yswap = false;
                    // stored coordinates are shifted by index-dependent offsets; undo them here
                    for (int i = 0; i < children.getLength(); i++) {
                        if (children.item(i).getNodeName().equals("x")) {
                            // Values may be written as decimals; the cast drops the fraction, so
                            // 12.9 becomes 12.
                            int value = (int)Float.parseFloat(children.item(i).getFirstChild().getNodeValue());
                            value -= (offsetKeyA * k);
                            value += 224;
                            r.left = value;
                        }
                      
                        if (children.item(i).getNodeName().equals("y")) {
                            int value = (int)Float.parseFloat(children.item(i).getFirstChild().getNodeValue());
                            value -= (offsetKeyC * k);
                            value += 308;
                            r.top = value;
                        }
                      
                        // x2 is read as a width added to left, so x must come before x2 inside the
                        // element or left is still 0 here; y2 depends on y the same way.
                        if (children.item(i).getNodeName().equals("x2")) {
                            int value = (int)Float.parseFloat(children.item(i).getFirstChild().getNodeValue());
                            value -= (offsetKeyB * k);
                            value += 1408;
                            int width = value;
                            if (width < 0) {
                                xswap = true;
                            }
                            // A width narrower than xthreshold gets half the shortfall on each
                            // side: width 120 with threshold 200 gives (200-120)/2 = 40, so the
                            // final rect is 200 wide. Integer division runs before Math.round, so
                            // an odd shortfall loses a pixel.
                            if (Math.abs(width) < xthreshold) {
                                xoffset = Math.round((xthreshold - Math.abs(width)) / 2);
                            }
                            r.right = r.left + width;
                        }
                      
                        if (children.item(i).getNodeName()
                                .equals("y2")) {
                            int value = (int)Float.parseFloat(children.item(i).getFirstChild().getNodeValue());
                            value -= (offsetKeyA * k);
                            value += 5041; 
                            int height = value;
                            if (height < 0) {
                                yswap = true;
                            }
                            if (Math.abs(height) < ythreshold) {
                                yoffset = Math.round((ythreshold - Math.abs(height)) / 2);
                            }
                            r.bottom = r.top + height;
                        }
                    }
                    // A negative width leaves right before left; swapping puts the edges in order,
                    // e.g. left 300 with width -50 becomes left 250, right 300.
                    if (xswap) {
                        int temp = r.left;
                        r.left = r.right;
                        r.right = temp;
                    }
                    if (yswap) {
                        int temp = r.top;
                        r.top = r.bottom;
                        r.bottom = temp;
                    }
                    // Padding comes after the swap so it always widens the rect outward.
                    r.left -= xoffset;
                    r.top -= yoffset;
                    r.right += xoffset;
                    r.bottom += yoffset;               
                    rectArray[k] = r;
                    // Every difference starts unfound.
                    rectShownArray[k] = false;
                    is.close();
                }
            } catch (SAXException e) {
                Log.i("sax exception", "ex");
            } catch (IOException e) {
                Log.i("io exception", "ex");
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            Log.i("parsrexception", "ex");
        }
        convertRectsToCurrentScale();
    }

    public Rect[] getRectArray() {
        return rectArray;
    }
    
    /**
     * Returns the live array, not a copy, so an entry a caller sets to true is seen by later
     * calls.
     */
    public boolean[] getShownArray(){
    	return rectShownArray;
    }
}
