// Stand-in for FBReader's FBReaderApp (the e-book engine's application object): keeps the view
// options the reader's panels set (text and background colour, base line spacing) and hands them to
// the view widget, which repaints the page with them.
package org.geometerplus.fbreader.fbreader;

public class FBReaderApp {

    /** An option of the engine: a value the panels set and the widget reads. */
    public static class Option<T> {
        private T value;

        public Option(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }

        public void setValue(T value) {
            this.value = value;
        }
    }

    public static class ColorProfile {
        public final Option<String> RegularTextOption = new Option<>("#333333");
        public final Option<String> BackgroundOption = new Option<>("#FFFFFF");
    }

    public static class BaseStyle {
        public final Option<Integer> LineSpaceOption = new Option<>(10);
    }

    public static class TextStyleCollection {
        private final BaseStyle baseStyle = new BaseStyle();

        public BaseStyle getBaseStyle() {
            return baseStyle;
        }
    }

    public static class Options {
        private final ColorProfile colorProfile = new ColorProfile();
        private final TextStyleCollection textStyles = new TextStyleCollection();

        public ColorProfile getColorProfile() {
            return colorProfile;
        }

        public TextStyleCollection getTextStyleCollection() {
            return textStyles;
        }
    }

    /** Where the page is drawn; repaint draws it again with the current options. */
    public interface ViewWidget {
        void repaint();
    }

    public final Options ViewOptions = new Options();
    private final ViewWidget widget;

    public FBReaderApp(ViewWidget widget) {
        this.widget = widget;
    }

    /** Drops the laid-out text; the stand-in lays out nothing ahead, so the next repaint uses the options. */
    public void clearTextCaches() {
    }

    public ViewWidget getViewWidget() {
        return widget;
    }
}
