/*
 * Carries one name, which is exposed only through a getter.
 */
package com.ixlefen.letter.maker.textto.art.images;

/**
 * A selected GIF category; its name is the subject of a shared image.
 */
public class GifCatModel {

    private String name;

    public String getName() {
        return name;
    }
}
