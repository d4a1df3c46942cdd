// Stand-in for the cocos2d-android engine (not available here): plain nodes, nothing is drawn.
package org.cocos2d.nodes;

public class CCLabel extends CCSprite {
    public final String text;
    public final String fontName;
    public final int fontSize;

    private CCLabel(String text, String fontName, int fontSize) {
        super("label:" + text);
        this.text = text;
        this.fontName = fontName;
        this.fontSize = fontSize;
    }

    public static CCLabel makeLabel(String text, String fontName, int fontSize) {
        return new CCLabel(text, fontName, fontSize);
    }
}
