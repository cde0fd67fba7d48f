/*
 * Style holder that UrlBuilder serializes to JSON; createDefault sets both width and height to the
 * string "0".
 */
package preview;

public class StyleConfig {

    public Style style;

    public static StyleConfig createDefault(){
        StyleConfig result = new StyleConfig();
        Style style = new Style();
        style.width = "0";
        style.height = "0";

        result.style = style;

        return result;
    }

    public static class Style{
        public String width;
        public String height;
    }
}
