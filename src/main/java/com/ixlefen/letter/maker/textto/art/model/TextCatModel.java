/*
 * Plain holder of one sub-category, filled field by field through setters; strings that are never
 * set stay null and id stays 0.
 */
package com.ixlefen.letter.maker.textto.art.model;

/**
 * A sub-category of a status category; cId is the id of that category.
 */
public class TextCatModel {

    private int id;
    /**
     * Set but never read here, since it has no getter.
     */
    private String cId;
    private String title;
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
