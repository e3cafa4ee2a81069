package com.garrenor.imagepicker;

/**
 * The settings of the photo picker (AlbumActivity), set by the screen that opens it: one photo or
 * several, whether the picked photo is cropped, and the size in pixels of the cropped output. The
 * picker answers with the extra "extra_result_items" (ArrayList of bean.ImageItem).
 */
public class ImagePicker {

    private static ImagePicker instance;

    private boolean multiMode = true;
    private boolean crop = true;
    private int outPutX = 800;
    private int outPutY = 800;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }
}
