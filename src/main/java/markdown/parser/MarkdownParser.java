package markdown.parser;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

/**
 * Turns Markdown text into HTML (CommonMark). A null text gives an empty page.
 */
public class MarkdownParser {

    private final Parser parser = Parser.builder().build();
    private final HtmlRenderer renderer = HtmlRenderer.builder().build();

    public String parse(String markdown) {
        return renderer.render(parser.parse(markdown == null ? "" : markdown));
    }
}
