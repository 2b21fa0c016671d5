package io.jalrivik.basic.util.widget;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Handles the list tags that Html.fromHtml leaves out on older systems: each <li> starts on a new
 * line with a bullet, and a closing </ul> ends the list with a line break.
 */
public class UlTagHandler implements Html.TagHandler {

    private static final String BULLET = "\u2022 ";

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("li")) {
            if (opening) {
                startNewLine(output);
                output.append(BULLET);
            }
        } else if (tag.equalsIgnoreCase("ul") && !opening) {
            startNewLine(output);
        }
    }

    private void startNewLine(Editable output) {
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append("\n");
        }
    }
}
