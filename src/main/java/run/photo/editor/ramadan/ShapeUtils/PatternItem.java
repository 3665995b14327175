package run.photo.editor.ramadan.ShapeUtils;

/**
 * A text pattern: the drawable that is tiled over the text.
 */
public class PatternItem {

    /**
     * A drawable resource id; StickerTextView.setshader decodes and tiles it.
     */
    private int resourceId;

    public PatternItem(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
