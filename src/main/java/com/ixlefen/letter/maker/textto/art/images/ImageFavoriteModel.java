/*
 * All three values come through the constructor, and only id and row are exposed, so nothing can
 * change a row after it is built.
 */
package com.ixlefen.letter.maker.textto.art.images;

/**
 * One row of the FavoriteImage table: its id, its type and the image address it keeps (decoded,
 * scheme-relative, as "//host/path").
 */
public class ImageFavoriteModel {

    private String id, type, row;

    /**
     * The argument order is id, type, row; all three are strings, so swapping type and row would
     * still compile.
     */
    public ImageFavoriteModel(String id, String type, String row) {
        this.id = id;
        this.type = type;
        this.row = row;
    }

    public String getId() {
        return id;
    }

    public String getRow() {
        return row;
    }
}
