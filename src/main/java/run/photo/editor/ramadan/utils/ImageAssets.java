package run.photo.editor.ramadan.utils;

import run.photo.editor.ramadan.R;

/**
 * Drawable ids of the frames, shape masks and sticker categories, and the names used when saving
 * and sharing. Each thumbnail array has one entry per item of its full-size array.
 */
public class ImageAssets {

    /**
     * Keep frames and frameThumbnails in the same order as well as the same length: thumbnail i
     * stands for frame i, and a tap on item i of the frame list picks by that position.
     */
    public static Integer[] frames = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4};
    public static Integer[] frameThumbnails = {R.drawable.frame_thumb1, R.drawable.frame_thumb2,
            R.drawable.frame_thumb3, R.drawable.frame_thumb4};

    /**
     * Masks are opaque inside the shape and transparent outside, for a DST_IN cut.
     */
    public static Integer[] shapeMasks = {R.drawable.shape1, R.drawable.shape2, R.drawable.shape3,
            R.drawable.shape4, R.drawable.shape5, R.drawable.shape6};
    /**
     * Six masks, six thumbnails; adding a shape means adding to both arrays at the same position.
     */
    public static Integer[] shapeThumbnails = {R.drawable.shape_thumb1, R.drawable.shape_thumb2,
            R.drawable.shape_thumb3, R.drawable.shape_thumb4, R.drawable.shape_thumb5, R.drawable.shape_thumb6};

    /**
     * Eight categories of three stickers each; a picked sticker is reported by category and
     * position within it.
     */
    public static Integer[] stickerCategory1 = {R.drawable.sticker1_1, R.drawable.sticker1_2, R.drawable.sticker1_3};
    public static Integer[] stickerCategory2 = {R.drawable.sticker2_1, R.drawable.sticker2_2, R.drawable.sticker2_3};
    public static Integer[] stickerCategory3 = {R.drawable.sticker3_1, R.drawable.sticker3_2, R.drawable.sticker3_3};
    public static Integer[] stickerCategory4 = {R.drawable.sticker4_1, R.drawable.sticker4_2, R.drawable.sticker4_3};
    public static Integer[] stickerCategory5 = {R.drawable.sticker5_1, R.drawable.sticker5_2, R.drawable.sticker5_3};
    public static Integer[] stickerCategory6 = {R.drawable.sticker6_1, R.drawable.sticker6_2, R.drawable.sticker6_3};
    public static Integer[] stickerCategory7 = {R.drawable.sticker7_1, R.drawable.sticker7_2, R.drawable.sticker7_3};
    public static Integer[] stickerCategory8 = {R.drawable.sticker8_1, R.drawable.sticker8_2, R.drawable.sticker8_3};

    /**
     * Folder under external storage that holds the saved creations.
     */
    public static String folderName = "Ramadan Photo Editor";
    /**
     * Text sent along with a shared creation.
     */
    public static String shareText = "Made with Ramadan Photo Editor";
}
